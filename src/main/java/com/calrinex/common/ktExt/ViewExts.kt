/*
 * View helpers for click handling, visibility, selection state and TextView side icons. Clicks go
 * through either a throttled RxBinding click stream or a plain OnClickListener. The visibility and
 * selection helpers return the receiver so calls can be chained. The four icon setters share one
 * pattern: load a drawable, give it bounds, and hand it to a private helper that fills a single
 * side.
 */
package com.calrinex.common.ktExt

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.apkfuns.logutils.LogUtils
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

/**
 * With throttling, the first click passes and further clicks within the window are dropped; the
 * window is 500 by default and is read as milliseconds.
 */
fun <V : View> V.click(
        isThrottle: Boolean = true,
        microseconds: Long = 500,
        manualCloseEnabled: Boolean = false,
        callback: (View) -> Unit
) = apply {
    if (manualCloseEnabled) isEnabled = false
    if (isThrottle) {
        // RxView.clicks installs its own click listener on the view, so, like setOnClickListener
        // in the other branch, it replaces any listener set earlier.
        RxView.clicks(this).throttleFirst(microseconds, TimeUnit.MILLISECONDS)
                .subscribe({ callback(this) }, { error ->
                    LogUtils.e(error)
                    if (manualCloseEnabled) isEnabled = true
                })
    } else {
        setOnClickListener {
            callback(this)
        }
    }
}

// 点击扩展, 默认具有防抖功能
fun <V : View> V.click(f: (View) -> Unit) = click(callback = f)

fun <V : View> V.click2(f: () -> Unit) = click(callback = { f() })

fun <V : View> V.show(): V = apply {
    // Checks first, so an already visible view gets no redundant set call.
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun <V : View> V.hide(): V = apply {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun <V : View> V.hideInvisible(): V = apply {
    // INVISIBLE keeps the view's layout space, unlike hide, which uses GONE.
    visibility = View.INVISIBLE
}

fun <V : View> V.showOrHide(operation: () -> Boolean): V {
    return if (operation()) show() else hide()
}

fun <V : View> V.showOrHide(isShow: Boolean): V {
    return if (isShow) show() else hide()
}

fun <V : View> V.showOrHideInvisible(operation: () -> Boolean): V {
    return if (operation()) show() else hideInvisible()
}

fun <V : View> V.showOrHideInvisible(isShow: Boolean): V {
    return if (isShow) show() else hideInvisible()
}

fun <V : View> V.selected(): V {
    isSelected = true
    return this
}

fun <V : View> V.unSelect(): V {
    isSelected = false
    return this
}

fun <V : View> V.selectedOrUnselect(isShow: Boolean): View {
    isSelected = isShow
    return this
}

fun <V : View> V.selectedOrUnselect(operation: () -> Boolean): View {
    return if (operation()) selected() else unSelect()
}


/**
 * setCompoundDrawables draws each drawable with the bounds it already has, so callers set bounds
 * first; the null passed for the other three sides removes any icon there.
 */
private fun TextView.setCompoundDrawablesLeft(drawable: Drawable?) =
        run { setCompoundDrawables(drawable, null, null, null) }

private fun TextView.setCompoundDrawablesTop(drawable: Drawable?) =
        run { setCompoundDrawables(null, drawable, null, null) }

private fun TextView.setCompoundDrawablesRight(drawable: Drawable?) =
        run { setCompoundDrawables(null, null, drawable, null) }

private fun TextView.setCompoundDrawablesBottom(drawable: Drawable?) =
        run { setCompoundDrawables(null, null, null, drawable) }

//清除图标
fun TextView.clearIcon() {
    setCompoundDrawables(null, null, null, null)
}

//设置左边的图标
fun TextView.setLefIcon(@DrawableRes drawableRes: Int) {
    var drawable = ContextCompat.getDrawable(context, drawableRes)
    // Bounds are set to the drawable's minimum size because its default empty bounds would draw it
    // at zero size; a null drawable skips this and just clears the left icon.
    drawable?.run { setBounds(0, 0, minimumWidth, minimumHeight) }
    setCompoundDrawablesLeft(drawable)
}

//设置顶部的图标
fun TextView.seTopIcon(@DrawableRes drawableRes: Int) {
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    // Same loading as the left icon, here for the top side.
    drawable?.run { setBounds(0, 0, minimumWidth, minimumHeight) }
    setCompoundDrawablesTop(drawable)
}

//设置右边的图标
fun TextView.setRightIcon(@DrawableRes drawableRes: Int) {
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    drawable?.run { setBounds(0, 0, minimumWidth, minimumHeight) }
    // Same loading, for the right side.
    setCompoundDrawablesRight(drawable)
}

//设置底部的图标
fun TextView.setBottomIcon(@DrawableRes drawableRes: Int) {
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    drawable?.run { setBounds(0, 0, minimumWidth, minimumHeight) }
    // Same loading, for the bottom side.
    setCompoundDrawablesBottom(drawable)
}
