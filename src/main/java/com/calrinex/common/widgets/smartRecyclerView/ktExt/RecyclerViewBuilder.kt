/*
 * Collects RecyclerView setup options through chained setters and applies them all in one build()
 * call. Each setter only stores its argument and returns the same builder, so the view is not
 * touched until build(). build() creates a RecyclerViewHelper and attaches the optional
 * RefreshRecyclerView to it. It then hands the layout manager factory, adapter callback, item
 * decoration and fixed-size flag to RecyclerViewVA, in that order.
 */
package com.calrinex.common.widgets.smartRecyclerView.ktExt

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.calrinex.common.widgets.smartRecyclerView.RefreshRecyclerView
import com.calrinex.common.widgets.smartRecyclerView.binding.RecyclerViewVA
import com.calrinex.common.widgets.smartRecyclerView.helper.RecyclerViewHelper

class RecyclerViewBuilder(
    private val recyclerView: RecyclerView,
    private val refreshRecyclerView: RefreshRecyclerView? = null,
) {

    /**
     * Stays null unless setLayoutManager is called, and build() passes that null on to initRefresh
     * unchanged.
     */
    private var mLayoutManager: ((RecyclerView) -> RecyclerView.LayoutManager)? = null
    private var mInitAdapter: ((BaseBinderAdapter) -> Unit)? = null

    private var mItemDecoration: RecyclerView.ItemDecoration? = null
    private var mHasFixedSize: Boolean = false

    /**
     * 设置layoutManager
     */
    fun setLayoutManager(layoutManager: (RecyclerView) -> RecyclerView.LayoutManager): RecyclerViewBuilder {
        mLayoutManager = layoutManager
        return this
    }

    /**
     * 初始化添加Adapter到RecyclerView的回调
     */
    fun setInitAdapter(initAdapter: (BaseBinderAdapter) -> Unit): RecyclerViewBuilder {
        mInitAdapter = initAdapter
        return this
    }

    /**
     * 设置ItemDecoration
     */
    fun setItemDecoration(itemDecoration: RecyclerView.ItemDecoration): RecyclerViewBuilder {
        mItemDecoration = itemDecoration
        return this
    }

    /**
     * 设置是否设置固定大小
     */
    fun setHasFixedSize(hasFixedSize: Boolean): RecyclerViewBuilder {
        mHasFixedSize = hasFixedSize
        return this
    }

    /**
     * 定义RecyclerView的一系列操作
     */
    fun build(): RecyclerViewHelper {

        val smartHelper = RecyclerViewHelper()

        // Set before initRefresh receives the helper, so the helper already carries the refresh
        // wrapper when it is handed over; it stays null when the builder came from a plain
        // RecyclerView or a BounceRecyclerView.
        smartHelper.refreshRecyclerView = refreshRecyclerView

        RecyclerViewVA.initRefresh(
            recyclerView = recyclerView,
            pageHelper = smartHelper,
            layoutManager = mLayoutManager,
            initAdapter = mInitAdapter,
        )

        RecyclerViewVA.setItemDecoration(recyclerView, mItemDecoration)

        RecyclerViewVA.setHasFixedSize(recyclerView, mHasFixedSize)

        return smartHelper
    }
}
