/*
 * Gson model for one recharge product offering, with every property a nullable String bound to its
 * own JSON key.
 */
package com.calrinex.common.core.model

import com.google.gson.annotations.SerializedName

/**
 * Because each parameter has a default, Kotlin also generates a no-argument constructor that Gson
 * can use, so keys missing from the JSON keep the null defaults. Prices, credits and giveCredits
 * come as text and need parsing before any sum.
 */
class RechargeResponseModel(
        @SerializedName("firstIosProductId")
        val firstIosProductId: String? = null,
        @SerializedName("firstPrice")
        val firstPrice: String? = null,
        @SerializedName("hot")
        val hot: String? = null,
        @SerializedName("memberType")
        val memberType: String? = null,
        @SerializedName("price")
        val price: String? = null,
        @SerializedName("giveCredits")
        val giveCredits: String? = null,
        @SerializedName("credits")
        val credits: String? = null,
        @SerializedName("productCode")
        val productCode: String? = null,
        @SerializedName("productDescription")
        val productDescription: String? = null,
        @SerializedName("productId")
        val productId: String? = null,
        @SerializedName("productName")
        val productName: String? = null,
        @SerializedName("productType")
        val productType: String? = null,
        @SerializedName("status")
        val status: String? = null
)
