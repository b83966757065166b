/*
 * Static View helpers for Java callers that set size, minimum height, background, selected,
 * enabled and visibility. The background, selected and enabled setters return the same view so
 * calls can be chained.
 */
package com.calrinex.common.widgets.view

import android.view.View

import com.calrinex.common.ktExt.showOrHide

import org.jetbrains.anko.backgroundResource

object ViewVA {
    /**
     * Layout attribute: android:layout_width
     *
     * 这个方式只有设置的宽度有效
     */
    @JvmStatic
    fun setWidth(view: View, width: Int) {
        // Zero or negative widths are ignored, so MATCH_PARENT and WRAP_CONTENT cannot be set
        // here; the view must already have layout params.
        if (width <= 0) return
        view.layoutParams.apply {
            this.width = width
            // Assigning the params back makes the view request a new layout; changing the field
            // alone would not.
            view.layoutParams = this
        }
    }

    /**
     * Layout attribute: android:layout_height
     *
     * 这个方式只有设置的高度有效
     */
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        // Same rule as setWidth: a height of 0 or less leaves the view unchanged.
        if (height <= 0) return
        view.layoutParams.apply {
            this.height = height
            view.layoutParams = this
        }
    }

    /**
     * Layout attribute: android:minHeight
     */
    @JvmStatic
    fun setMiniHeight(view: View, height: Int) {
        view.minimumHeight = height
    }

    /**
     * 设置背景资源
     */
    @JvmStatic
    fun setBackgroundResource(view: View, resId: Int): View = view.apply {
        backgroundResource = resId
    }

    @JvmStatic
    fun setSelected(view: View, isSelected: Boolean): View = view.apply {
        this.isSelected = isSelected
    }

    @JvmStatic
    fun setIsEnabled(view: View, isEnabled: Boolean): View = view.apply {
        this.isEnabled = isEnabled
    }

    @JvmStatic
    fun setVisibility(view: View, visibility: Boolean) {
        // Passes the flag as a lambda, not as a plain Boolean.
        view.showOrHide { visibility }
    }
}
