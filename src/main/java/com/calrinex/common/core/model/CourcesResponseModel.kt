/*
 * Holds one course entry read by Gson, with each property bound through @SerializedName to the
 * JSON key spelled the same way.
 */
package com.calrinex.common.core.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable Strings that default to null, so an absent key leaves null. Values
 * such as price, vipPrice and lessons arrive as text that callers must parse and null-check.
 */
class CourcesResponseModel(
        @SerializedName("cId")
        val cId: String? = null,
        @SerializedName("cImage")
        val cImage: String? = null,
        @SerializedName("cTitle")
        val cTitle: String? = null,
        @SerializedName("courseType")
        val courseType: String? = null,
        @SerializedName("hots")
        val hots: String? = null,
        @SerializedName("lessons")
        val lessons: String? = null,
        @SerializedName("price")
        val price: String? = null,
        @SerializedName("selectNumber")
        val selectNumber: String? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("upTime")
        val upTime: String? = null,
        @SerializedName("vipPrice")
        val vipPrice: String? = null,
        @SerializedName("selected")
        val selected: String? = null,
        @SerializedName("startTime")
        val startTime: String? = null,
        @SerializedName("ownerId")
        val ownerId: String? = null,
        @SerializedName("isWike")
        val isWike: String? = null
)
