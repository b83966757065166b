/*
 * Top-level forwarders for the HttpExt extensions, for callers that prefer function calls to
 * receiver syntax. Each one only renames or rearranges arguments; behaviour stays in the
 * extensions.
 */
package com.calrinex.common.http.ext

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.calrinex.common.http.bean.ErrorBean
import com.calrinex.common.http.bean.ResponseBean
import io.reactivex.Observable

/**
 * Plain-call forms of the HttpExt extensions, e.g. createApi(TopicsApi::class.java).
 */
fun <T> createApi(clazz: Class<T>): T = clazz.createApi()

/**
 * Passes the same observable and owner on to the rxAll extension.
 */
fun <T : Any> rxAll(observable: Observable<T>, owner: LifecycleOwner): Observable<T> = observable.rxAll(owner)

/**
 * rxSubscribe with the onSuccess / onError / loadingTargetView names.
 */
fun <T : Any> Observable<ResponseBean<T>>.rxSubscribe(
    onSuccess: (ResponseBean<T>) -> Unit,
    onError: ((ErrorBean) -> Unit)? = null,
    loadingTargetView: View? = null
) = rxSubscribe(responseSuccessful = onSuccess, responseError = onError, currentView = loadingTargetView)
