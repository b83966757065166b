/*
 * Extends a string ObservableField with one reusable change listener. The first call creates a
 * single wrapper callback, and later calls only replace the lambda inside it, so the same wrapper
 * object is registered however often the setter runs.
 */
package com.calrinex.common.binding

import androidx.databinding.Observable
import androidx.databinding.ObservableField

/**
 * 增强 ObservableField<String>，以支持单个的监听
 */
class ObservableString(str: String? = null) : ObservableField<String>(str) {

    // 单个的监听回调，为了不重复添加单个的监听，存储一个监听引用
    private var singleCallback: ObservableOnPropertyChangedCallback? = null

    // 单个的监听
    fun setSingleOnPropertyChangedCallback(callback: ((sender: Observable, propertyId: Int) -> Unit)) {
        if (singleCallback == null) {
            singleCallback = ObservableOnPropertyChangedCallback(callback)
        }
        // This runs on every call, so the newest lambda replaces the earlier one held by the
        // wrapper.
        singleCallback?.callback = callback
        this.addOnPropertyChangedCallback(singleCallback!!)
    }

    private class ObservableOnPropertyChangedCallback(var callback: ((sender: Observable, propertyId: Int) -> Unit)) :
        Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            callback(sender, propertyId)
        }
    }
}
