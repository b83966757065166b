/*
 * Carries the fields Gson reads from a membership-order creation response, all as nullable Strings
 * that stay null when absent.
 */
package com.calrinex.common.core.model

import com.google.gson.annotations.SerializedName

class CreateBuyMemBerOrderResponseModel(
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("credits")
    val credits: String? = null,
    @SerializedName("orderNumber")
    val orderNumber: String? = null,
    @SerializedName("productCode")
    val productCode: String? = null
)
