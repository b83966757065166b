/*
 * Adds client headers to every outgoing OkHttp request before passing it down the chain: client
 * type, terminal and app identifiers, channel from app metadata, app version name and API version.
 */
package com.calrinex.common.http.interceptor

import com.telsatix.weixuezhubao.WxApplication
import com.telsatix.weixuezhubao.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.Response
import org.xutils.x

class BasicParamsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.addHeader("clientType", "1")
        request.addHeader("terminalType", "")
        request.addHeader("appId", "com.juxue211.weixue")
        AppUtils.getAppMetaData(x.app(), "UMENG_CHANNEL").let { request.addHeader("channelId", it) }
        AppUtils.getVersionName(x.app()).let { request.addHeader("version", it) }
        request.addHeader("apiVersion", "1.5.8")
        // The token header is added only when the application token is non-null and non-empty.
        WxApplication.newInstance().token?.let {
            if (it.isNotEmpty()) {
                request.addHeader("token", it)
            }
        }
        return chain.proceed(request.build())
    }
}
