/*
 * Load-more footer for BaseQuickAdapter with no visible content. Its root is a FrameLayout holding
 * four 0×0 views, one per state, each with its own id. The state getters return those views, so
 * the adapter can switch states while the footer shows nothing.
 */
package com.calrinex.common.widgets.smartRecyclerView.loadmore

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Load-more footer with no visible content: every state view is empty, so the footer takes no
 * space while load-more callbacks keep working.
 */
class HideLoadMoreView : BaseLoadMoreView() {

    /**
     * Each id is created per instance and is unique in the process, so the four state views never
     * clash with the adapter's own views.
     */
    private val loadingId = View.generateViewId()
    private val completeId = View.generateViewId()
    private val endId = View.generateViewId()
    private val failId = View.generateViewId()

    override fun getRootView(parent: ViewGroup): View = FrameLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        listOf(loadingId, completeId, endId, failId).forEach { id ->
            addView(View(context).apply { this.id = id }, 0, 0)
        }
    }

    /**
     * holder.getView finds each child by the id given to it in getRootView.
     */
    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(loadingId)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(completeId)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(endId)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(failId)
}
