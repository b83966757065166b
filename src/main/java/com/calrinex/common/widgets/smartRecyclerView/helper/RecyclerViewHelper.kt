/*
 * Wraps a plain RecyclerView and its BaseBinderAdapter for lists without paging. init stores both
 * and must run before any other member, because the fields are lateinit. handleData replaces the
 * whole list and ends the refresh of an optional RefreshRecyclerView, and handleDataToEdit does
 * the same and then widens the view cache.
 */
package com.calrinex.common.widgets.smartRecyclerView.helper

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.calrinex.common.widgets.smartRecyclerView.RefreshRecyclerView
import java.lang.ref.WeakReference

class RecyclerViewHelper {

    private lateinit var mAdapter: BaseBinderAdapter
    private lateinit var rv: RecyclerView
    var refreshRecyclerView: RefreshRecyclerView? = null

    fun init(rv: RecyclerView, adapter: BaseBinderAdapter): RecyclerViewHelper {
        WeakReference(rv).apply {
            this@RecyclerViewHelper.rv = get()!!
            mAdapter = adapter
        }
        return this
    }

    val recyclerView: RecyclerView
        get() = rv

    val adapter: BaseBinderAdapter
        get() = mAdapter

    fun handleData(serverList: Collection<Any>?) {
        mAdapter.setList(serverList)
        refreshRecyclerView?.refreshLayout?.finishRefresh()
    }

    fun handleDataToEdit(serverList: Collection<Any>?) {
        handleData(serverList)
        // The off-screen view cache is sized to the list length, so that many detached item views
        // are kept instead of being recycled and rebound.
        serverList?.let { recyclerView.setItemViewCacheSize(it.size) }
    }

}
