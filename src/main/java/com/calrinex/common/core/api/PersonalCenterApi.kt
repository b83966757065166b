/*
 * Declares the payment-side Retrofit calls, returned as RxJava Observables: product lists, order
 * creation for membership or credits, and pay-order lookup. Both order-creation calls share one
 * reply model. getPayOrderInfo takes an order number together with a pay type and a business type.
 */
package com.calrinex.common.core.api

import com.calrinex.common.core.model.CreateBuyMemBerOrderResponseModel
import com.calrinex.common.core.model.GetPayOrderInfoResponseModel
import com.calrinex.common.core.model.RechargeResponseModel
import com.calrinex.common.http.bean.ResponseBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * getMemBerProducts is the only call here without FormUrlEncoded, because it sends no fields;
 * adding a Field parameter to it would also need that annotation. The nullable parameters of the
 * order calls are sent as form fields, and Retrofit leaves out any Field whose value is null.
 */
interface PersonalCenterApi {
    // 创建购买会员订单
    @FormUrlEncoded
    @POST("createbuymemberorder")
    fun createBuyMemBerOrder(@Field("productId")productId:String?): Observable<ResponseBean<CreateBuyMemBerOrderResponseModel>>

    // 创建充值订单
    @FormUrlEncoded
    @POST("createbuycreditsorder")
    fun createbuycreditsorder(
        @Field("productCode") productCode:String?,
        @Field("amount") amount:String?,
        @Field("credits") credits:String?,
        @Field("type") type:String,
        ): Observable<ResponseBean<CreateBuyMemBerOrderResponseModel>>

    // 获取可购买的会员产品列表
    @POST("getmemberproducts")
    fun getMemBerProducts(): Observable<ResponseBean<List<RechargeResponseModel>>>

    // 按类型获取可购买的产品列表
    @FormUrlEncoded
    @POST("getproducts")
    fun getProducts(@Field("productType")productType:Int): Observable<ResponseBean<List<RechargeResponseModel>>>

    // 获取支付订单信息
    @FormUrlEncoded
    @POST("getPayOrderInfo")
    fun getPayOrderInfo(
        @Field("payType")payType:String,
        @Field("orderNo")orderNo:String,
        @Field("busType")busType:String
        ): Observable<ResponseBean<GetPayOrderInfoResponseModel>>


}
