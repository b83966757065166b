/*
 * Gson model for one trend detail with nested replies. The outer class holds the post and its
 * counters, and each element of the repleList JSON array becomes a RepleList. Properties declared
 * var, such as isFollow, isThumb, loveNum and repleList, can be rewritten after parsing, while the
 * val ones stay fixed.
 */
package com.calrinex.common.core.model

import com.google.gson.annotations.SerializedName

/**
 * browseImage is typed MutableList and can be altered in place, while thumbnailList is a read-only
 * List. Counts such as replyNum and clickNum are text to parse before adding.
 */
class TopicsTrendDetailResponseModel(
        @SerializedName("trendId")
        val trendId: String? = null,
        @SerializedName("accountId")
        val accountId: String? = null,
        @SerializedName("faceUrl")
        val faceUrl: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("isChosen")
        val isChosen: String? = null,
        @SerializedName("isFollow")
        var isFollow: String? = null,
        @SerializedName("topicTitle")
        val topicTitle: String? = null,
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("createTime")
        val createTime: String? = null,
        @SerializedName("browseImage")
        val browseImage: MutableList<String>? = null,
        @SerializedName("thumbnailList")
        val thumbnailList: List<String>? = null,
        @SerializedName("coverUrl")
        val coverUrl: String? = null,
        @SerializedName("videoUrl")
        val videoUrl: String? = null,
        @SerializedName("replyNum")
        var replyNum: String? = null,
        @SerializedName("isThumb")
        var isThumb: String? = null,
        @SerializedName("clickNum")
        var clickNum: String? = null,
        @SerializedName("isLove")
        var isLove: String? = null,
        @SerializedName("loveNum")
        var loveNum: String? = null,
        @SerializedName("repleList")
        var repleList: MutableList<RepleList>? = null
) {

    /**
     * Declared as a nested rather than inner class, so it holds no outer reference and Gson can
     * build each reply on its own. Every field defaults to null.
     */
    class RepleList(
            @SerializedName("accountId")
            val accountId: String? = null,
            @SerializedName("nickName")
            val nickName: String? = null,
            @SerializedName("createTime")
            val createTime: String? = null,
            @SerializedName("replyContent")
            val replyContent: String? = null,
            @SerializedName("faceUrl")
            val faceUrl: String? = null
    )
}
