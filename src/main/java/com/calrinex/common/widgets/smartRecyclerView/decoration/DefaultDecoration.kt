package com.calrinex.common.widgets.smartRecyclerView.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrinex.common.ktExt.toPx

/**
 * 用于为 RecyclerView 的每个 item 添加内边距（padding）。
 *
 * @param paddingLeft   用于设置每个 item 的左边距
 * @param paddingTop   用于设置每个 item 的上边距
 * @param paddingRight   用于设置每个 item 的右边距
 * @param paddingBottom   用于设置每个 item 的下边距
 */
class DefaultDecoration(
    paddingLeft: Int = 0,
    paddingTop: Int = 0,
    paddingRight: Int = 0,
    paddingBottom: Int = 0,
    private val decorationListener: ((outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) -> Unit)? = null
) : RecyclerView.ItemDecoration() {


    /**
     * Constructor values are in dp and converted once through toPx, so the mPadding fields hold
     * pixels despite the DP suffix; e.g. 8 becomes 24 at density 3.
     */
    private var mPaddingLeftDP: Int = paddingLeft.toPx()
    private var mPaddingTopDP: Int = paddingTop.toPx()
    private var mPaddingRightDP: Int = paddingRight.toPx()
    private var mPaddingBottomDP: Int = paddingBottom.toPx()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Overwrites whatever super left in outRect, so every item gets the same fixed padding
        // before any per-item change.
        outRect.set(mPaddingLeftDP, mPaddingTopDP, mPaddingRightDP, mPaddingBottomDP)
        // Runs last so the listener can override the fixed padding for particular positions or
        // views.
        decorationListener?.invoke(outRect, view, parent, state)
    }

}
