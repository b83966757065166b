/*
 * Lifecycle and threading helpers for RxJava Observables; each returns a new Observable, so they
 * are chained before subscribe.
 */
package com.calrinex.common.ktExt

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 生命周期管理
 */
fun <T : Any> Observable<T>.rxLifecycle(
        owner: LifecycleOwner,
        event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Observable<T> {
    // The stream ends when the owner reaches the given event, ON_DESTROY by default.
    return this.bindUntilEvent(owner, event)
}

/**
 * Upstream work is subscribed on the io scheduler and emissions are delivered on the main thread.
 */
fun <T : Any> Observable<T>.rxIoMain(): Observable<T> =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
