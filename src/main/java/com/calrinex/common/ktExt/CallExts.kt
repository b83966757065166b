/*
 * Top-level function and property forwarders to this package's extensions, so callers can use
 * plain calls. Each one passes its argument to the matching extension.
 */
package com.calrinex.common.ktExt

import android.view.View
import android.view.ViewGroup

/**
 * Plain-call and property forms of the extensions in this package, e.g. showToast("..."),
 * hide(view), toForceDouble(text), 10.toPx.
 */
fun showToast(message: String?) = (message ?: "").showToast()

fun <V : View> show(view: V): V = view.show()

fun <V : View> hide(view: V): V = view.hide()

fun inflateLayout(parent: ViewGroup, resource: Int, attachToRoot: Boolean = false): View =
    parent.inflateLayout(resource, attachToRoot)

fun fromResourcesToString(resId: Int): String = resId.fromResourcesToString()

fun toForceDouble(value: String?): Double = value.toForceDouble()

/** dp to px as a Float, for dimension defaults such as TypedArray.getDimension. */
fun toPx(dp: Int): Float = dp.toFloat().toPx()

/**
 * The getter calls the Int toPx() function, giving an Int, while the toPx(dp) function above gives
 * a Float.
 */
val Int.toPx: Int get() = toPx()
