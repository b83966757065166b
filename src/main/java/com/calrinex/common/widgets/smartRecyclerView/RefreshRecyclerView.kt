/*
 * A FrameLayout that inflates a SmartRefreshLayout around a RecyclerView and registers itself as
 * the layout's refresh listener. Pull-to-refresh events arrive at onRefresh and are forwarded to
 * the lambda given to setRefresh. While no lambda is set, the event is dropped here.
 */
package com.calrinex.common.widgets.smartRecyclerView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.telsatix.weixuezhubao.R
import com.calrinex.common.ktExt.inflateLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class RefreshRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr), OnRefreshListener {

    private var mOnRefreshListener: ((RefreshLayout) -> Unit)? = null

    val refreshLayout: SmartRefreshLayout
    val recyclerView: RecyclerView

    init {

        inflateLayout(this,R.layout.lib_base_widgets_refresh_recycler_view,true)

        refreshLayout=findViewById(R.id.refreshLayout)
        recyclerView=findViewById(R.id.recyclerView)

        // The listener is registered in init, so events reach onRefresh even before a caller
        // supplies a lambda.
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The triggering layout is passed through, so the caller can act on it, for example to
        // finish the refresh.
        mOnRefreshListener?.invoke(refreshLayout)
    }


    /**
     * Replaces any earlier lambda and returns this for chaining.
     */
    fun setRefresh(listener:(RefreshLayout) -> Unit): RefreshRecyclerView {
        this.mOnRefreshListener = listener
        return this
    }
}
