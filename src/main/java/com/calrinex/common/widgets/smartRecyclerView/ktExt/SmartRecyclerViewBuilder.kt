/*
 * Gathers SmartRecyclerView options through chained setters and applies them when build() is
 * called. The setters only store values and return the builder. build() creates a
 * SmartRecyclerViewHelper and passes every stored option to SmartRecyclerViewVA.initRefresh. It
 * then sets the item decoration and the fixed-size flag. Automatic refresh and its loading start
 * are always passed as false here, whatever the caller has set.
 */
package com.calrinex.common.widgets.smartRecyclerView.ktExt

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.calrinex.common.widgets.smartRecyclerView.SmartRecyclerView
import com.calrinex.common.widgets.smartRecyclerView.binding.SmartRecyclerViewVA
import com.calrinex.common.widgets.smartRecyclerView.decoration.DefaultDecoration
import com.calrinex.common.widgets.smartRecyclerView.helper.SmartRecyclerViewHelper

/**
 * Holds one SmartRecyclerView; each build() call creates a new helper and re-applies all stored
 * options to that same view.
 */
class SmartRecyclerViewBuilder(private val recyclerView: SmartRecyclerView) {


    /**
     * 列表布局
     */
    private var mLayoutManager: ((SmartRecyclerView) -> RecyclerView.LayoutManager)? = null

    /**
     * 初始化添加Adapter到RecyclerView的回调
     */
    private var mInitAdapter: ((BaseBinderAdapter) -> Unit)? = null

    /**
     * 纯 RecyclerView 模式
     */
    private var mPureScrollMode: Boolean = false

    /**
     * 定义下拉刷新Command命令
     */
    private var mRefreshCommand: (() -> Unit)? = null

    /**
     * 定义上拉加载更多Command命令
     */
    private var mMoreCommand: (() -> Unit)? = null

    /**
     * 是否设置操作错误后的默认点击事件-重新加载
     */
    private var mIsDefaultErrorClick: Boolean = true

    /**
     * 是否设置操作空后的默认点击事件-重新加载
     */
    private var mIsDefaultEmptyClick: Boolean = true

    /**
     *  列表样式
     */
    private var mItemDecoration: DefaultDecoration? = null

    /**
     * 如果您确定在RecyclerView中的内容变化不会改变RecyclerView的大小，
     * 设置这个值为true将使RecyclerView避免在内容变化的时候重新计算（measure）。
     */
    private var mHasFixedSize: Boolean = false

    /**
     * 设置layoutManager
     */
    fun setLayoutManager(layoutManager: (SmartRecyclerView) -> RecyclerView.LayoutManager): SmartRecyclerViewBuilder {
        mLayoutManager = layoutManager
        return this
    }

    /**
     * 初始化添加Adapter到RecyclerView的回调
     */
    fun setInitAdapter(initAdapter: (BaseBinderAdapter) -> Unit): SmartRecyclerViewBuilder {
        mInitAdapter = initAdapter
        return this
    }

    /**
     * 设置是否为纯 RecyclerView 模式
     */
    fun setPureScrollMode(pureScrollMode: Boolean): SmartRecyclerViewBuilder {
        mPureScrollMode = pureScrollMode
        return this
    }


    /**
     * 设置下来刷新的命令
     */
    fun setRefreshCommand(refreshCommand: () -> Unit): SmartRecyclerViewBuilder {
        mRefreshCommand = refreshCommand
        return this
    }

    /**
     * 设置上拉加载更多的命令
     */
    fun setMoreCommand(moreCommand: () -> Unit): SmartRecyclerViewBuilder {
        mMoreCommand = moreCommand
        return this
    }

    /**
     * 是否设置操作错误后的默认点击事件-重新加载
     */
    fun setIsDefaultErrorClick(isDefaultErrorClick: Boolean): SmartRecyclerViewBuilder {
        // The error and empty click defaults start as true, so callers only need these setters to
        // switch the default reload click off.
        mIsDefaultErrorClick = isDefaultErrorClick
        return this
    }

    /**
     * 是否设置操作空后的默认点击事件-重新加载
     */
    fun setIsDefaultEmptyClick(isDefaultEmptyClick: Boolean): SmartRecyclerViewBuilder {
        mIsDefaultEmptyClick = isDefaultEmptyClick
        return this
    }

    /**
     * 设置ItemDecoration
     */
    fun setItemDecoration(itemDecoration: DefaultDecoration): SmartRecyclerViewBuilder {
        mItemDecoration = itemDecoration
        return this
    }

    /**
     * 设置是否设置固定大小
     */
    fun setHasFixedSize(hasFixedSize: Boolean): SmartRecyclerViewBuilder {
        mHasFixedSize = hasFixedSize
        return this
    }

    /**
     * 定义SmartRecyclerView的一系列操作
     */
    fun build(): SmartRecyclerViewHelper {
        // A fresh helper is made on every build(); it is given to initRefresh as pageHelper and
        // then returned to the caller.
        val smartHelper = SmartRecyclerViewHelper()
        // The refresh and more commands are wrapped in new lambdas that read mRefreshCommand and
        // mMoreCommand only when invoked. As a result, initRefresh always receives non-null
        // callbacks, an unset command does nothing, and a command set on this builder after
        // build() is still the one that runs. The last two arguments are passed positionally as
        // null.
        SmartRecyclerViewVA.initRefresh(
            recyclerView = recyclerView,
            pageHelper = smartHelper,
            layoutManager = mLayoutManager,
            initAdapter = mInitAdapter,
            pureScrollMode = mPureScrollMode,
            autoRefresh = false,
            autoRefresh_startRVLoading = false,
            refreshCommand = { mRefreshCommand?.invoke() },
            moreCommand = { mMoreCommand?.invoke() },
            rv_isDefaultErrorClick = mIsDefaultErrorClick,
            rv_isDefaultEmptyClick = mIsDefaultEmptyClick,
            null,
            null
        )


        // mItemDecoration is null unless setItemDecoration was called, and that null is passed
        // through as is.
        SmartRecyclerViewVA.setItemDecoration(recyclerView, mItemDecoration)

        SmartRecyclerViewVA.setHasFixedSize(recyclerView, mHasFixedSize)

        return smartHelper
    }
}
