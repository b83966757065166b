/*
 * Declares the topics and posts Retrofit calls, each returning an RxJava Observable of
 * ResponseBean. Media go up through a multipart request made of named text parts plus file parts.
 * The publishing, hot-post and topic-list queries take caller-built FieldMaps, while the detail,
 * like and comment calls take ids as form fields. A comment reply is a single RepleList, the type
 * nested in the post-detail model.
 */
package com.calrinex.common.core.api

import com.calrinex.common.core.model.TopicsPublishTrendResponseModel
import com.calrinex.common.core.model.TopicsTopicDetailResponseModel
import com.calrinex.common.core.model.TopicsTrendDetailResponseModel
import com.calrinex.common.http.bean.ResponseBean
import com.calrinex.common.http.model.ResponsePictureVideoModel
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * In topicsUploadFile, JvmSuppressWildcards keeps the map's value type as plain RequestBody in the
 * Java signature, because Retrofit rejects wildcard parameter types. Each entry in params becomes
 * a part named by its key, and each MultipartBody.Part in files is sent as given.
 * topicsThumpuptrend leaves its reply untyped as Any.
 */
interface TopicsApi {

    /**
     * 上传文件
     */
    @Multipart
    @POST("topics/uploadFile")
    fun topicsUploadFile(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part files: List<MultipartBody.Part>
    ): Observable<ResponseBean<ResponsePictureVideoModel>>


    /**
     * 发布帖子
     */
    @FormUrlEncoded
    @POST("topics/publishtrend")
    fun topicsPublishTrend(@FieldMap map: Map<String, String>): Observable<ResponseBean<TopicsPublishTrendResponseModel>>



    /**
     * 热门帖子
     */
    @FormUrlEncoded
    @POST("topics/gethottopics")
    fun topicsGethottopics(@FieldMap map: Map<String, String>): Observable<ResponseBean<List<TopicsTrendDetailResponseModel>>>


    /**
     * 主题列表
     * topics/gettopiclist
     */
    @FormUrlEncoded
    @POST("topics/gettopiclist")
    fun topicsGettopiclist(@FieldMap map: Map<String, String>): Observable<ResponseBean<List<TopicsTopicDetailResponseModel>>>



    /**
     * 获取帖子详情
     */
    @FormUrlEncoded
    @POST("topics/trendDetail")
    fun topicsTrendDetail(
        @Field("trendId") trendId:Int
    ): Observable<ResponseBean<TopicsTrendDetailResponseModel>>


    /**
     * 获取主题帖子
     */
    @FormUrlEncoded
    @POST("topics/topicsDetail")
    fun topicsTopicsDetail(
        @Field("topicId") topicId:Int
    ): Observable<ResponseBean<TopicsTopicDetailResponseModel>>


    /**
     * 访问点赞接口
     */
    @FormUrlEncoded
    @POST("topics/thumpuptrend")
    fun topicsThumpuptrend(
        @Field("trendId") trendId:Int
        ,@Field("isThumb") isThumb:Int
        ,@Field("busType") busType:Int
    ): Observable<ResponseBean<Any>>



    /**
     * 评论帖子
     * topics/commenttrend
     */
    @FormUrlEncoded
    @POST("topics/commenttrend")
    fun topicsCommentTrend(
        @Field("trendId") trendId:Int
        ,@Field("content") content:String
    ): Observable<ResponseBean<TopicsTrendDetailResponseModel.RepleList>>

}
