/*
 * Gives three view types a builder() entry point, each wrapping its RecyclerView in a
 * RecyclerViewBuilder. Only the RefreshRecyclerView variant also passes itself, so that build()
 * can attach it to the helper.
 */
package com.calrinex.common.widgets.smartRecyclerView.ktExt

import androidx.recyclerview.widget.RecyclerView
import com.calrinex.common.widgets.smartRecyclerView.BounceRecyclerView
import com.calrinex.common.widgets.smartRecyclerView.RefreshRecyclerView

/**
 * 给RecyclerView扩展出RecyclerViewBuilder创建
 */
fun RecyclerView.builder(): RecyclerViewBuilder {
    return RecyclerViewBuilder(
        recyclerView = this
    )
}

/**
 * 给BounceRecyclerView扩展出RecyclerViewBuilder创建
 */
fun BounceRecyclerView.builder(): RecyclerViewBuilder {
    return RecyclerViewBuilder(
        recyclerView = this.recyclerView
    )
}

/**
 * 给RefreshRecyclerView扩展出RecyclerViewBuilder创建
 */
fun RefreshRecyclerView.builder(): RecyclerViewBuilder {
    return RecyclerViewBuilder(
        recyclerView = this.recyclerView,
        refreshRecyclerView = this
    )
}
