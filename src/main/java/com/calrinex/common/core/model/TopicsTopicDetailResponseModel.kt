/*
 * Gson model for topic details (title, content, counts and face URL), all nullable Strings.
 */
package com.calrinex.common.core.model

import com.google.gson.annotations.SerializedName

/**
 * personNum and thumbUpNum are Strings, so any arithmetic on them needs parsing and a null check.
 */
class TopicsTopicDetailResponseModel(
    @SerializedName("faceUrl")
    val faceUrl: String? = null,
    @SerializedName("personNum")
    val personNum: String? = null,
    @SerializedName("thumbUpNum")
    val thumbUpNum: String? = null,
    @SerializedName("topicContent")
    val topicContent: String? = null,
    @SerializedName("topicId")
    val topicId: String? = null,
    @SerializedName("topicTitle")
    val topicTitle: String? = null
)
