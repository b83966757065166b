/*
 * Does the same paging bookkeeping as the SmartRecyclerView helper, but works on a separate
 * SmartRefreshLayout and adapter passed to init. Pages start at FIRST_PAGE and advance only when a
 * response signals more data. handlePageData fills the list or appends to it, and handlePageError
 * shows the error view or marks load-more as failed. init must run before the other members,
 * because the fields are lateinit.
 */
package com.calrinex.common.widgets.smartRecyclerView.helper

import androidx.recyclerview.widget.RecyclerView
import com.calrinex.common.widgets.smartRecyclerView.adapter.LoadMoreRecyclerViewAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference

class SmartRefreshLayoutHelper(
    pageSize: Int = DEFAULT_PAGE_SIZE
) {

    private lateinit var mAdapter: LoadMoreRecyclerViewAdapter
    // 当前页码
    private var mCurrentPage = FIRST_PAGE

    // 分页条数
    private var mPageSize: Int = 20
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private var isExecuteAuto: Boolean = false

    init {
        mPageSize = pageSize
    }

    fun init(
        refreshLayout: SmartRefreshLayout,
        recyclerView: RecyclerView,
        adapter: LoadMoreRecyclerViewAdapter
    ): SmartRefreshLayoutHelper {
        WeakReference(refreshLayout).apply {
            mRefreshLayout = get()!!
            mAdapter = adapter
            // The refresh layout is handed to the adapter here, before any state view is shown.
            mAdapter.initStateView(mRefreshLayout)
        }
        return this
    }

    val adapter: LoadMoreRecyclerViewAdapter
        get() = mAdapter

    fun setPageSize(pageSize: Int): SmartRefreshLayoutHelper {
        mPageSize = pageSize
        return this
    }

    /**
     * 重置分页数据
     */
    fun resetPage() {
        mCurrentPage = FIRST_PAGE
        mAdapter.loadMoreModule.isEnableLoadMore = false
    }

    /**
     * 获取下一页页码
     */
    fun nextPage(): Int {
        return mCurrentPage++
    }

    /**
     * 获取当前页码
     */
    val currentPage: Int
        get() = mCurrentPage

    /**
     * 当前是否第一页
     */
    val isCurrentFirstPage: Boolean
        get() = mCurrentPage == FIRST_PAGE

    /**
     * 获取分页条数
     */
    val pageSize: Int
        get() = mPageSize

    /**
     * Triggers the layout's own refresh animation and listener; unlike the SmartRecyclerView
     * helper, it shows no adapter loading view.
     */
    fun autoRefresh() {
        mRefreshLayout.autoRefresh()
    }


    /**
     * 设置分页数据
     *
     * @param serverList 后台返回数据
     */
    fun handlePageData(
        serverList: Collection<Any>?,
        hasNextPage: Boolean? = null,
        totalSize: Int? = null
    ) {
        mRefreshLayout.finishRefresh()
        mAdapter.loadMoreModule.isEnableLoadMore = true
        if (mCurrentPage <= FIRST_PAGE) {
            if (isExecuteAuto) {
                isExecuteAuto = false
                mRefreshLayout.setEnableRefresh(true)
            }
            // An empty or missing first page shows the empty view, and setList then still clears
            // the old items.
            if (serverList == null || serverList.isEmpty()) {
                mAdapter.showEmptyView()
            }
            mAdapter.setList(serverList)
        } else {
            if (serverList != null && serverList.isNotEmpty()) {
                mAdapter.addData(serverList)
            }
        }
        // An empty response ends load-more on any page. Otherwise the flag decides, then totalSize
        // against the loaded count, then whether the page is full; for example, 20 items with page
        // size 20 calls loadMoreComplete and moves to page 2.
        if (serverList != null && serverList.isNotEmpty()) {
            if (hasNextPage != null) {
                handlerHasNextPage(hasNextPage)
            } else if (totalSize != null) {
                handlerHasNextPage(mAdapter.data.size < totalSize)
            } else {
                handlerHasNextPage(serverList.size >= mPageSize)
            }
        } else {
            mAdapter.loadMoreModule.loadMoreEnd(false)
        }
    }


    /**
     * @Desc 当请求异常时调用
     */
    fun handlePageError(
        message: String? = null
    ) {
        mRefreshLayout.finishRefresh(false)
        // A first-page failure replaces the content with the error view; later failures keep the
        // loaded items and mark only the load-more footer as failed.
        if (mCurrentPage <= FIRST_PAGE) {
            mAdapter.showErrorView(
                message
            )
        } else {
            mAdapter.loadMoreModule.loadMoreFail()
        }
    }

    private fun handlerHasNextPage(hasNextPage: Boolean) {
        if (hasNextPage) {
            mAdapter.loadMoreModule.loadMoreComplete()
            nextPage()
        } else {
            mAdapter.loadMoreModule.loadMoreEnd(false)
        }
    }

    companion object {
        // 默认分页条数
        const val DEFAULT_PAGE_SIZE = 20

        // 第一页
        const val FIRST_PAGE = 1
    }
}
