/*
 * Adapter that combines the library's binder-based adapter with its load-more module and keeps
 * three reusable state views: loading, empty and error. initStateView inflates them into a given
 * parent and caches each one's child tagged "textMessage". The show methods pass one of these
 * views to setEmptyView. A stored background color is applied to state views as they are created
 * and to existing ones when it changes, so the color and the views can be set in either order.
 */
package com.calrinex.common.widgets.smartRecyclerView.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telsatix.weixuezhubao.R
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.inflateLayout
import com.calrinex.common.widgets.smartRecyclerView.loadmore.HideLoadMoreView

import org.jetbrains.anko.backgroundColor

/**
 * The constructor flags are copied into the load-more module and the animation setting once, in
 * init.
 */
class LoadMoreRecyclerViewAdapter(
    loadMoreListener: OnLoadMoreListener,
    _animationEnable: Boolean = false,
    isAutoLoadMore: Boolean = true,
    isEnableLoadMoreIfNotFullPage: Boolean = false
) : BaseBinderAdapter(), LoadMoreModule {

    /**
     * -1 means no color is set, and while it holds, setStateViewBG leaves backgrounds untouched.
     */
    private var mStateBackgroundColor = -1

    private var mEmptyView: View? = null
    private var mLoadingView: View? = null
    private var mErrorView: View? = null

    private var mEmptyViewToMessage: TextView? = null
    private var mLoadingViewToMessage: TextView? = null
    private var mErrorViewToMessage: TextView? = null

    init{
        loadMoreModule.setOnLoadMoreListener(loadMoreListener)
        animationEnable = _animationEnable
        loadMoreModule.isAutoLoadMore = isAutoLoadMore
        loadMoreModule.isEnableLoadMoreIfNotFullPage = isEnableLoadMoreIfNotFullPage
    }

    fun initStateView(viewGroup: ViewGroup?) {
        // With a null parent nothing is inflated and the view fields stay null, so every show and
        // click method below does nothing.
        if (viewGroup == null) return
        initLoadingView(viewGroup.inflateLayout(R.layout.lib_base_state_view_widgets_loading))
        initEmptyView(viewGroup.inflateLayout(R.layout.lib_base_state_view_widgets_empty))
        initErrorView(viewGroup.inflateLayout(R.layout.lib_base_state_view_widgets_error))
    }

    /**
     * findViewWithTag yields null when the layout has no child tagged "textMessage", and the
     * message field then stays null.
     */
    private fun initEmptyView(view: View? = null) {
        setStateViewBG(view)
        this.mEmptyView = view
        this.mEmptyViewToMessage = view?.findViewWithTag("textMessage")
    }

    private fun initLoadingView(view: View? = null) {
        setStateViewBG(view)
        this.mLoadingView = view
        mLoadingViewToMessage = view?.findViewWithTag("textMessage")
    }

    private fun initErrorView(view: View? = null) {
        setStateViewBG(view)
        this.mErrorView = view
        this.mErrorViewToMessage = view?.findViewWithTag("textMessage")
    }

    /**
     * Returns null and changes nothing when the loading view was never created.
     */
    fun showLoadingView() = this.mLoadingView?.let {
        setEmptyView(it)
    }

    fun showEmptyView() = this.mEmptyView?.let {
        setEmptyView(it)
    }

    fun showErrorView(message: String? = null) {
        // Assigns the text even when message is null, so an earlier error message never carries
        // over.
        this.mErrorViewToMessage?.let { it.text = message }
        this.mErrorView?.let {
            setEmptyView(it)
        }
    }

    fun setStateBackgroundColor(colorRes: Int) {
        this.mStateBackgroundColor = colorRes
        // Existing views are updated here, because setStateViewBG runs only when a view is first
        // created.
        mEmptyView?.backgroundColor = colorRes
        this.mLoadingView?.backgroundColor = this@LoadMoreRecyclerViewAdapter.mStateBackgroundColor
        this.mErrorView?.backgroundColor = this@LoadMoreRecyclerViewAdapter.mStateBackgroundColor
    }

    fun hideLoadMoreView(){
        loadMoreModule.loadMoreView = HideLoadMoreView()
    }

    /**
     * Returns null without attaching anything when there is no empty view.
     */
    fun setEmptyClickItem(callback:(View)->Unit): View? {
        return mEmptyView?.click(callback)
    }

    fun setErrorClickItem(callback:(View)->Unit): View? {
        return mErrorView?.click(callback)
    }

    private fun setStateViewBG(view: View?) {
        if (this@LoadMoreRecyclerViewAdapter.mStateBackgroundColor != -1) {
            view?.setBackgroundColor(this@LoadMoreRecyclerViewAdapter.mStateBackgroundColor)
        }
    }
}
