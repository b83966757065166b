/*
 * Gson-mapped holder for lists of image and thumbnail names plus cover and original URLs. Each
 * field is nullable and stays null when the JSON omits it.
 */
package com.calrinex.common.http.model

import com.google.gson.annotations.SerializedName

class ResponsePictureVideoModel(
        @SerializedName("imageName")
        val imageName: List<String>?= null,
        @SerializedName("thumbImageName")
        val thumbImageName: List<String>?= null,
        @SerializedName("coverUrl")
        val coverUrl: String? = null,
        @SerializedName("origUrl")
        val origUrl: String? = null
)
