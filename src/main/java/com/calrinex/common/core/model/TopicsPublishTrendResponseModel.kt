/*
 * Reads only trendId from a trend-publishing response; it is null if the key is absent.
 */
package com.calrinex.common.core.model

import com.google.gson.annotations.SerializedName

class TopicsPublishTrendResponseModel(
    @SerializedName("trendId")
    val trendId: String? = null
)
