/*
 * A FrameLayout that inflates a SmartRefreshLayout wrapping a RecyclerView and configures the
 * layout only for elastic overscroll. Both views are looked up once in init and exposed, so
 * callers set the adapter and layout manager directly.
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

class BounceRecyclerView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {


    private var mOnRefreshListener: ((RefreshLayout) -> Unit)? = null
    private var mOnLoadMoreListener: (() -> Unit)? = null

    val refreshLayout: SmartRefreshLayout
    val recyclerView: RecyclerView

    init {
        // Inflation must come first because the findViewById lookups below depend on the inflated
        // children.
        inflateLayout(this@BounceRecyclerView, R.layout.lib_base_widgets_bounce_recycler_view, true)
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        // Pure scroll mode uses the layout for its bounce rather than for refresh or load-more,
        // and over-scroll drag lets the list be pulled past its edges.
        refreshLayout.setEnablePureScrollMode(true)
        refreshLayout.setEnableOverScrollDrag(true)

    }
}
