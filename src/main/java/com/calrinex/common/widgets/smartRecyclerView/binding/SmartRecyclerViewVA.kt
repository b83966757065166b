/*
 * Binding adapters for a SmartRecyclerView, which holds an inner RecyclerView, a refresh layout
 * and a LoadMoreRecyclerViewAdapter. initRefresh works in a fixed order. It initialises the
 * helper, sets the layout manager and lets the caller configure the adapter. It then sets scroll
 * mode, the refresh and load-more callbacks, and the error and empty click handlers. Only after
 * all of that does it start an automatic refresh, so every handler is attached before that first
 * load. The decoration and fixed-size adapters act on the inner RecyclerView or the view itself,
 * in the same way as the plain versions.
 */
package com.calrinex.common.widgets.smartRecyclerView.binding

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinex.common.widgets.smartRecyclerView.SmartRecyclerView
import com.calrinex.common.widgets.smartRecyclerView.adapter.LoadMoreRecyclerViewAdapter
import com.calrinex.common.widgets.smartRecyclerView.decoration.DefaultDecoration
import com.calrinex.common.widgets.smartRecyclerView.helper.SmartRecyclerViewHelper

/**
 * 处理带刷新组件的 RecyclerView
 */
object SmartRecyclerViewVA {
    @JvmStatic
    @BindingAdapter(
        "rv_pageHelper_Dynamic",
        "rv_layoutManager_Dynamic",
        "rv_initAdapter_Dynamic",
        "rv_pureScrollMode_Dynamic",
        "rv_autoRefresh_Dynamic",
        "rv_autoRefresh_startRVLoading_Dynamic",
        "rv_refresh_command_Dynamic",
        "rv_loadMore_command_Dynamic",
        "rv_isDefaultErrorClick_Dynamic",
        "rv_isDefaultEmptyClick_Dynamic",
        "rv_errorClickCommand_Dynamic",
        "rv_emptyClickCommand_Dynamic",
        requireAll = false
    )
    fun initRefresh(
        recyclerView: SmartRecyclerView,

        pageHelper: SmartRecyclerViewHelper?,

        layoutManager: ((recyclerView: SmartRecyclerView) -> RecyclerView.LayoutManager?)?,

        initAdapter: ((adapter: LoadMoreRecyclerViewAdapter) -> Unit)?,

        pureScrollMode: Boolean,

        autoRefresh: Boolean,

        autoRefresh_startRVLoading: Boolean,

        refreshCommand: ((recyclerView: SmartRecyclerView) -> Unit)?,

        moreCommand: ((recyclerView: SmartRecyclerView) -> Unit)?,

        rv_isDefaultErrorClick: Boolean,

        rv_isDefaultEmptyClick: Boolean,

        errorClickCommand: ((view: View) -> Unit)?,

        emptyClickCommand: ((view: View) -> Unit)?
    ) {

        // Unlike the plain version, the helper receives only the view. The adapter is the one the
        // view already owns, so initAdapter runs even when no helper is bound.
        pageHelper?.init(recyclerView)
        // The layout manager is set on the inner RecyclerView. A null factory or a null result
        // falls back to LinearLayoutManager.
        recyclerView.recyclerView.layoutManager = layoutManager?.invoke(recyclerView) ?: LinearLayoutManager(recyclerView.context)
        initAdapter?.invoke(recyclerView.adapter)

        recyclerView.refreshLayout.setEnablePureScrollMode(pureScrollMode)
        // Pure scroll mode hides the load-more footer and turns on over-scroll drag.
        if (pureScrollMode) {
            recyclerView.adapter.hideLoadMoreView()
            recyclerView.refreshLayout.setEnableOverScrollDrag(true)
        }

        // Without a refresh command, pull-to-refresh is switched off. With one, refresh is enabled
        // here only when autoRefresh is false, and the callback is registered either way.
        if (refreshCommand == null) {
            recyclerView.refreshLayout.setEnableRefresh(false)
        } else {
            if(autoRefresh==false){
                recyclerView.refreshLayout.setEnableRefresh(true)
            }
            recyclerView.setRefresh {
                refreshCommand.invoke(recyclerView)
            }
        }

        // A null load-more command registers nothing here.
        if (moreCommand != null) {
            recyclerView.setLoadMore {
                moreCommand.invoke(recyclerView)
            }
        }

        when {
            // Click handling for the error view: if the default flag is set and no command is
            // given, a tap calls pageHelper.autoRefresh(). A tap does nothing if the helper is
            // null. A supplied command always wins. If the flag is false, a command is attached
            // when present; otherwise no handler is set.
            rv_isDefaultErrorClick == true -> {
                if (errorClickCommand == null) {
                    recyclerView.adapter.setErrorClickItem { pageHelper?.autoRefresh() }
                } else {
                    recyclerView.adapter.setErrorClickItem(errorClickCommand)
                }
            }
            errorClickCommand != null -> {
                recyclerView.adapter.setErrorClickItem(errorClickCommand)
            }
        }

        when {
            // The empty view click follows the same rules as the error click above.
            rv_isDefaultEmptyClick == true -> {
                if (emptyClickCommand == null) {
                    recyclerView.adapter.setEmptyClickItem { pageHelper?.autoRefresh() }
                } else {
                    recyclerView.adapter.setEmptyClickItem(emptyClickCommand)
                }
            }
            emptyClickCommand != null -> {
                recyclerView.adapter.setEmptyClickItem(emptyClickCommand)
            }
        }

        // This runs last, once all callbacks and click handlers are attached.
        // autoRefresh_startRVLoading is passed straight to the helper.
        if(autoRefresh==true){
            pageHelper?.autoRefresh(autoRefresh_startRVLoading)
        }
    }

    @JvmStatic
    @BindingAdapter("rv_itemDecoration_Dynamic")
    fun setItemDecoration(
        recyclerView: SmartRecyclerView,
        itemDecoration: DefaultDecoration?
    ) {
        val rv = recyclerView.recyclerView
        // The decoration is added to the inner RecyclerView only when it has none, so rebinding
        // does not stack decorations.
        if(rv.itemDecorationCount==0 && itemDecoration!=null) {
            rv.addItemDecoration(itemDecoration)
        }
    }

    @JvmStatic
    @BindingAdapter("rv_hasFixedSize_Dynamic")
    fun setHasFixedSize(
        recyclerView: SmartRecyclerView,
        hasFixedSize: Boolean
    ) {
        // As in the plain version, false is ignored and never resets the fixed size.
        if(hasFixedSize){
            recyclerView.setHasFixedSize(hasFixedSize)
        }
    }
}
