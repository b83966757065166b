/*
 * Gson model for payment order data, plus a main whose JvmName makes its launch class
 * GetPayOrderInfoResponseModelKt.
 */
@file:JvmName("GetPayOrderInfoResponseModelKt")

package com.calrinex.common.core.model

import com.google.gson.annotations.SerializedName
import com.blankj.utilcode.util.GsonUtils

/**
 * timeStamp and timestamp are distinct keys, since Gson matches names case-sensitively, so each
 * fills its own property.
 */
class GetPayOrderInfoResponseModel(
    @SerializedName("orderInfo")
    val orderInfo: String? = null,
    @SerializedName("appid")
    val appid: String? = null,
    @SerializedName("partnerid")
    val partnerid: String? = null,
    @SerializedName("prepayId")
    val prepayId: String? = null,
    @SerializedName("nonceStr")
    val nonceStr: String? = null,
    @SerializedName("timeStamp")
    val timeStamp: String? = null,
    @SerializedName("sign")
    val sign: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("packageValue")
    val packageValue: String? = null
)

fun main() {
    /**
     * Arguments fill the properties positionally, orderInfo through packageValue, and GsonUtils
     * prints the resulting JSON.
     */
    println(GsonUtils.toJson(GetPayOrderInfoResponseModel("", "", "", "", "", "", "", "", "")))
}
