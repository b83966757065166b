/*
 * Maps one category entry from JSON (id, name and icon URL), each nullable and null when its key
 * is missing.
 */
package com.calrinex.common.core.model

import com.google.gson.annotations.SerializedName

class OrgAreaGetcategoriesResponseModel(
        @SerializedName("categoryId")
        val categoryId: String? = null,
        @SerializedName("categoryName")
        val categoryName: String? = null,
        @SerializedName("iconUrl")
        val iconUrl: String? = null
)
