/*
 * Gives SmartRecyclerView a builder() that wraps the view itself in a SmartRecyclerViewBuilder.
 */
package com.calrinex.common.widgets.smartRecyclerView.ktExt

import com.calrinex.common.widgets.smartRecyclerView.SmartRecyclerView

fun SmartRecyclerView.builder(): SmartRecyclerViewBuilder {
    return SmartRecyclerViewBuilder(
        recyclerView = this
    )
}
