/*
 * Helpers for making Retrofit calls and handling their results. Values become multipart text
 * parts, API interfaces are created through HttpHelper's shared instance, and rxSubscribe turns an
 * Observable of ResponseBean into a success callback or an ErrorBean callback. Server-side
 * failures and thrown exceptions both end in responseError, so callers deal with a single error
 * shape.
 */
package com.calrinex.common.http.ext

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.apkfuns.logutils.LogUtils
import com.calrinex.common.http.HttpHelper
import com.calrinex.common.http.bean.ErrorBean
import com.calrinex.common.http.bean.ResponseBean
import com.calrinex.common.http.events.HttpEvents
import com.calrinex.common.ktExt.isNullOrEmptyToString
import com.calrinex.common.ktExt.rxIoMain
import com.calrinex.common.ktExt.rxLifecycle
import com.calrinex.common.ktExt.showToast
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

/**
 * Every overload below converts its receiver with toString and ends here, so numbers and flags are
 * sent as text with the multipart/form-data media type; for example, 3.0 becomes "3.0".
 */
fun String.toUploadToRequestBody(): RequestBody = toRequestBody("multipart/form-data".toMediaType())
fun Int.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()
fun Double.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()
fun Float.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()
fun Long.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()
fun Boolean.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()
fun Any.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()

fun <T> Class<T>.createApi(): T = HttpHelper.instance.createApi(this)

/**
 * Applies rxIoMain first, then rxLifecycle with the given owner.
 */
fun <T : Any> Observable<T>.rxAll(owner: LifecycleOwner): Observable<T> = rxIoMain().rxLifecycle(owner)

fun <T : Any> Observable<ResponseBean<T>>.rxSubscribe(responseSuccessful: ((ResponseBean<T>) -> Unit)? = null,
                                                responseError: ((ErrorBean) -> Unit)? = null,
                                                currentView: View? = null,
                                                successCanEnabled: Boolean = true,
                                                errorCanEnabled: Boolean = true,
                                                doExecuteErrorLogic: Boolean = true) {
    // The view is disabled before subscribing so it can't be used again until a result arrives. If
    // successCanEnabled or errorCanEnabled is false, the view stays disabled after that outcome.
    currentView?.isEnabled = false
    this.subscribe({
        // This toast runs before the success check, so a non-empty otherResult is shown for
        // failure responses too.
        it.otherResult.isNullOrEmptyToString()?.let { str ->
            str.showToast()
        }
        if (it.success == 0) {
            responseSuccessful?.invoke(it)
            if (successCanEnabled) currentView?.isEnabled = true
        } else {
            val error = ErrorBean(it.success, it.errormsg ?: "")
            // For account errors the message is replaced, with a fixed text used when errormsg is
            // null. RepeatLogin is posted unless doExecuteErrorLogic is false, and responseError
            // is still called afterwards.
            if (error.isAccountError) {
                error.message = it.errormsg ?: "账号在其他设备登录"
                if (doExecuteErrorLogic) HttpEvents.RepeatLogin(error).postEvent()
            }
            responseError?.invoke(error)
            if (errorCanEnabled) currentView?.isEnabled = true
        }
    }, {
        // Thrown errors map to fixed codes. Codes 9991 and 9993 are each shared by two cases, so
        // only the bracketed suffix in the message tells them apart. Both timeout classes are
        // listed because SocketTimeoutException does not extend the concurrent TimeoutException.
        val error: ErrorBean = when (it) {
            is TimeoutException,
            is SocketTimeoutException -> {
                ErrorBean(9991, "网络连接超时, 请稍后再尝试..", it)
            }
            is java.net.ConnectException -> {
                ErrorBean(9992, "网络连接错误, 请检查当前网络(004)", it)
            }
            is HttpException -> {
                ErrorBean(9993, "网络连接错误, 请检查当前网络(003)", it)
            }
            is ClassCastException -> {
                ErrorBean(9993, "网络连接错误, 请检查当前网络(002)", it)
            }
            else -> {
                ErrorBean(9991, "网络连接错误, 请检查当前网络(001)", it)
            }
        }
        LogUtils.e(it)
        responseError?.invoke(error)
        if (errorCanEnabled) currentView?.isEnabled = true
    })
}
