/*
 * Gson target for the version-check response read by UpdateApkHelper; missing keys keep the
 * defaults, 0 for numbers and null for strings.
 */
package com.telsatix.weixuezhubao.updateApk.model

import com.google.gson.annotations.SerializedName

class CheckVersionModel(
    @SerializedName("isMandatory")
    var isMandatory: Int = 0, // 是否强制升级
    @SerializedName("versionCode")
    var versionCode: Int = 0, // 版本号
    @SerializedName("version")
    var version: String?= null, // 版本号描述
    @SerializedName("url")
    var url: String?= null,
    @SerializedName("description")
    var description: String?= null // 版本内容
)
