/*
 * Wraps a refresh layout and a RecyclerView, inflated from one layout, into a single view whose
 * adapter supports load-more and state views. Refresh events reach onRefresh and load-more events
 * reach onLoadMore, and each is forwarded to the lambda stored by setRefresh or setLoadMore, so
 * those lambdas can be set at any time after construction. During init the adapter is attached to
 * the RecyclerView and its loading, empty and error views are inflated.
 */
package com.calrinex.common.widgets.smartRecyclerView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.telsatix.weixuezhubao.R
import com.calrinex.common.ktExt.inflateLayout
import com.calrinex.common.widgets.smartRecyclerView.adapter.LoadMoreRecyclerViewAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SmartRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    OnRefreshListener,OnLoadMoreListener {

    /**
     * Stays null until setLoadMore is called, and until then load-more events are ignored.
     */
    private var mOnLoadMoreListener: (() -> Unit)? = null
    private var mOnRefreshListener: ((RefreshLayout) -> Unit)? = null

    /**
     * Property initializers run in declaration order, so the adapter exists before init assigns it
     * to recyclerView.
     */
    val adapter = LoadMoreRecyclerViewAdapter(this)
    val refreshLayout: SmartRefreshLayout

    val recyclerView: RecyclerView


    init {
        // Must come before the findViewById calls, which look up children of this inflated layout.
        inflateLayout(
            R.layout.lib_base_widgets_smart_recycler_view,
            true
        )
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout.setOnRefreshListener(this@SmartRecyclerView)
        recyclerView.adapter = adapter
        adapter.initStateView(this@SmartRecyclerView)
    }
    /**
     * Returns the RecyclerView so callers can chain further configuration.
     */
    fun setLinearLayoutManager(): RecyclerView = recyclerView.apply {
        layoutManager = LinearLayoutManager(recyclerView.context)
    }

    fun setHasFixedSize(hasFixedSize: Boolean) {
        recyclerView.setHasFixedSize(hasFixedSize)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mOnRefreshListener?.invoke(refreshLayout)
    }

    override fun onLoadMore() {
        mOnLoadMoreListener?.invoke()
    }


    /**
     * Only builds the manager, so the caller must still assign it to recyclerView.layoutManager.
     */
    fun getGridLayoutManager(
        context: Context,
        spanCount: Int,
        blockSpanSize: ((Int) -> Pair<Boolean, Int>)? = null
    ): GridLayoutManager {
        return GridLayoutManager(context,spanCount).apply {
            spanSizeLookup = MyGridLayoutManagerSpanSize(spanCount,adapter,blockSpanSize)
        }
    }

    fun setRefresh(listener:(RefreshLayout) -> Unit){
        mOnRefreshListener = listener
    }

    fun setLoadMore(listener:() -> Unit){
        mOnLoadMoreListener = listener
    }

    fun getRefresh(): ((RefreshLayout) -> Unit)? = mOnRefreshListener

    fun getLoadMore(): (() -> Unit)? = mOnLoadMoreListener

    private class MyGridLayoutManagerSpanSize constructor(val spanCount: Int,val adapter: LoadMoreRecyclerViewAdapter, val blockSpanSize: ((Int) -> Pair<Boolean, Int>)?): GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // A callback result of (true, n) returns n. A null or (false, _) result falls through
            // to the view-type check. For example, with spanCount 3, (true, 2) gives 2. One of the
            // four listed types gives 3, and any other type gives 1.
            val blockCallBack = blockSpanSize?.invoke(position)
            if(blockCallBack?.first == true){
                return blockCallBack.second
            }
           // these view types always fill the whole row
           return when (adapter.getItemViewType(position)) {
                0x10000555 -> spanCount
                0x10000333 -> spanCount
                0x10000111 -> spanCount
                0x10000222 -> spanCount
                else -> 1
            }
        }
    }
}
