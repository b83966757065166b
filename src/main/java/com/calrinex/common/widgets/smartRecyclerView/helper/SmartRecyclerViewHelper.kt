/*
 * Tracks paging for a SmartRecyclerView: it keeps a page counter and a page size, and turns each
 * server response or error into calls on the view's refresh layout and on the adapter's load-more
 * and state views. init must run first, and it takes the adapter from the view. A typical cycle is
 * resetPage or autoRefresh, then a request, then handlePageData or handlePageError. The counter
 * advances only when a page reports more data, so mCurrentPage <= FIRST_PAGE marks a first-page
 * response.
 */
package com.calrinex.common.widgets.smartRecyclerView.helper

import com.calrinex.common.widgets.smartRecyclerView.SmartRecyclerView
import com.calrinex.common.widgets.smartRecyclerView.adapter.LoadMoreRecyclerViewAdapter
import java.lang.ref.WeakReference

class SmartRecyclerViewHelper(
    pageSize: Int = DEFAULT_PAGE_SIZE
) {

    private lateinit var mAdapter: LoadMoreRecyclerViewAdapter
    // 当前页码
    private var mCurrentPage = FIRST_PAGE

    // 分页条数
    private var mPageSize: Int = 20
    private lateinit var srv: SmartRecyclerView
    /**
     * True from a loading-view autoRefresh until the next result or error, and pull-to-refresh
     * stays disabled during that time.
     */
    private var isExecuteAuto: Boolean = false

    init {
        mPageSize = pageSize
    }

    fun init(srv: SmartRecyclerView): SmartRecyclerViewHelper {
        WeakReference(srv).apply {
            this@SmartRecyclerViewHelper.srv = get()!!
            mAdapter = srv.adapter
        }
        return this
    }

    val adapter: LoadMoreRecyclerViewAdapter
        get() = mAdapter

    fun setPageSize(pageSize: Int): SmartRecyclerViewHelper {
        mPageSize = pageSize
        return this
    }

    /**
     * 重置分页数据
     */
    fun resetPage() {
        mCurrentPage = FIRST_PAGE
        // Load-more stays off until the next handlePageData turns it back on.
        mAdapter.loadMoreModule.isEnableLoadMore = false
    }

    /**
     * 获取下一页页码
     */
    fun nextPage(): Int {
        // Returns the old value and then advances it, e.g. it returns 1 and leaves 2.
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

    fun autoRefresh(isShowAdapterLoading: Boolean = true) {
        // With the loading view, the refresh callback is called directly instead of through the
        // layout's pull animation, and pull-to-refresh is locked until a result or an error
        // arrives.
        if (isShowAdapterLoading) {
            isExecuteAuto = true
            srv.refreshLayout.setEnableRefresh(false)
            mAdapter.showLoadingView()
            srv.getRefresh()?.invoke(srv.refreshLayout)
        } else {
            srv.refreshLayout.autoRefresh()
        }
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
        srv.refreshLayout.finishRefresh()
        mAdapter.loadMoreModule.isEnableLoadMore = true
        // While still on the first page, the response replaces the list; later pages are appended.
        if (mCurrentPage <= FIRST_PAGE) {
            if (isExecuteAuto) {
                isExecuteAuto = false
                srv.refreshLayout.setEnableRefresh(true)
            }
            if (serverList == null || serverList.isEmpty()) {
                mAdapter.showEmptyView()
            }
            mAdapter.setList(serverList)
        } else {
            if (serverList != null && serverList.isNotEmpty()) {
                mAdapter.addData(serverList)
            }
        }
        // An explicit flag decides first, then totalSize against the adapter's item count (40
        // loaded of 45 means more), then a full page (20 items with page size 20 means more, 15
        // means the end).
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
        srv.refreshLayout.finishRefresh(false)
        if (isExecuteAuto) {
            isExecuteAuto = false
            srv.refreshLayout.setEnableRefresh(true)
        }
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
