/*
 * Declares the organization-area Retrofit endpoints as RxJava Observables, each a form-encoded
 * POST whose reply is wrapped in ResponseBean. The banner, config and paged search calls take
 * named fields. The category, course, topic, material and overall-course queries take a FieldMap,
 * so the caller picks which keys are sent and the interface fixes none of them.
 */
package com.calrinex.common.core.api

import com.telsatix.weixuezhubao.course.model.CourseTopics
import com.telsatix.weixuezhubao.material.model.Material
import com.calrinex.common.core.model.CourcesResponseModel
import com.calrinex.common.core.model.OrgAreaGetcategoriesResponseModel
import com.calrinex.common.core.model.OrgAreaQueryBannerListResponseModel
import com.calrinex.common.core.model.OverallOrgCoursesResponseModel
import com.calrinex.common.http.bean.ResponseBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OrgAreaApi {

    /**
     * 获取轮播列表
     */
    @FormUrlEncoded
    @POST("orgarea/queryBannerList")
    fun orgAreaQueryBannerList(
        @Field("bannerPosition") bannerPosition:Int): Observable<ResponseBean<List<OrgAreaQueryBannerListResponseModel>>>


    /**
     * Looks up a public config value by name and type, and reads the server reply as an Int.
     */
    @POST("orgarea/getPublicConfig")
    @FormUrlEncoded
    fun orgareaGetPublicConfig(
        @Field("configName")configName:String,
        @Field("type") type:Int
    ): Observable<ResponseBean<Int>>


    @FormUrlEncoded
    @POST("orgarea/getcategories")
    fun orgAreaGetcategories(
        @FieldMap map: Map<String, String>
    ): Observable<ResponseBean<List<OrgAreaGetcategoriesResponseModel>>>


 @FormUrlEncoded
    @POST("orgarea/getcatecources")
    fun orgAreaGetcateCources(
        @FieldMap map: Map<String, String>
    ): Observable<ResponseBean<List<CourcesResponseModel>>>


    /**
     * Paged keyword search. page and psize are sent as given, so paging arithmetic and the
     * empty-keyword case are left to the caller and the server.
     */
    @FormUrlEncoded
    @POST("orgarea/getcources")
    fun orgAreaGetCources(
        @Field("page")page:Int,
        @Field("psize")psize:Int,
        @Field("keyword")keyword:String
    ): Observable<ResponseBean<List<CourcesResponseModel>>>

    @FormUrlEncoded
    @POST("orgarea/getorgcoursetopics")
    fun orgAreaGetorgcoursetopics(
        @FieldMap map: Map<String, String>
    ): Observable<ResponseBean<List<CourseTopics>>>

    @FormUrlEncoded
    @POST("orgarea/getmats")
    fun orgAreaGetmats(
        @FieldMap map: Map<String, String>
    ): Observable<ResponseBean<List<Material>>>

    @FormUrlEncoded
    @POST("orgarea/getorgmattopics")
    fun orgAreaGetorgmattopics(
        @FieldMap map: Map<String, String>
    ): Observable<ResponseBean<List<CourseTopics>>>

    /**
     * Unlike the other calls here, this path has no orgarea/ prefix, and the reply is a single
     * model rather than a list.
     */
    @FormUrlEncoded
    @POST("overallorgcourses")
    fun overallorgcourses(
        @FieldMap map: Map<String, String>
    ): Observable<ResponseBean<OverallOrgCoursesResponseModel>>


}
