/*
 * Retrofit declaration that reports a banner click by posting its id as a form field to
 * clickBanner. The reply body is left untyped.
 */
package com.calrinex.common.core.api

import com.calrinex.common.http.bean.ResponseBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BannerApi {


    @FormUrlEncoded
    @POST("clickBanner")
    fun orgAreaQueryBannerList(
        @Field("bannerId")bannerId:Int,
    ): Observable<ResponseBean<Any>>

}
