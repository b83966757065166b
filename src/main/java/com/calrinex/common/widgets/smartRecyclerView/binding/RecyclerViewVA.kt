/*
 * Data binding adapters for a plain RecyclerView. initRefresh gives an optional RecyclerViewHelper
 * a new BaseBinderAdapter, sets the layout manager, then attaches the helper's adapter and lets a
 * callback configure it. The other two adapters add one item decoration and switch on fixed size.
 */
package com.calrinex.common.widgets.smartRecyclerView.binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.calrinex.common.widgets.smartRecyclerView.helper.RecyclerViewHelper

/**
 * 处理普通的 RecyclerView
 */
object RecyclerViewVA {
    @JvmStatic
    @BindingAdapter(
        "rv_pageHelper_Dynamic",
        "rv_layoutManager_Dynamic",
        "rv_initAdapter_Dynamic",
        requireAll = false
    )
    fun initRefresh(
        recyclerView: RecyclerView,

        pageHelper: RecyclerViewHelper?,

        layoutManager: ((recyclerView: RecyclerView) -> RecyclerView.LayoutManager?)?,

        initAdapter: ((adapter: BaseBinderAdapter) -> Unit)?
    ) {
        // init must run before it.adapter is read below. With no helper, the RecyclerView gets no
        // adapter and initAdapter is never called.
        pageHelper?.init(recyclerView, BaseBinderAdapter())
        // A null factory, or a factory that returns null, falls back to a LinearLayoutManager
        // built from the view's context.
        recyclerView.layoutManager = layoutManager?.invoke(recyclerView) ?: LinearLayoutManager(recyclerView.context)
        pageHelper?.let {
            recyclerView.adapter = it.adapter
            initAdapter?.invoke(it.adapter)
        }
    }

    @JvmStatic
    @BindingAdapter("rv_itemDecoration_Dynamic")
    fun setItemDecoration(
        recyclerView: RecyclerView,
        itemDecoration: RecyclerView.ItemDecoration?
    ) {
        // The decoration is added only while none is present, so repeated binding calls do not
        // stack it. A null value leaves existing decorations as they are.
        if(recyclerView.itemDecorationCount==0 && itemDecoration!=null) {
            recyclerView.addItemDecoration(itemDecoration)
        }
    }

    @JvmStatic
    @BindingAdapter("rv_hasFixedSize_Dynamic")
    fun setHasFixedSize(
        recyclerView: RecyclerView,
        hasFixedSize: Boolean
    ) {
        // False is ignored rather than applied, so binding false never clears a fixed size set
        // earlier.
        if(hasFixedSize){
            recyclerView.setHasFixedSize(hasFixedSize)
        }
    }
}
