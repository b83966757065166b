// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): refresh states, written from the app's calls.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Only four states here; SmartRefreshLayout's enum also has finish and load-more states.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
