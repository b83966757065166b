/*
 * Callback a host implements to respond to a tap on the empty-state view.
 */
package com.calrinex.common.widgets.smartRecyclerView.listener;

import android.view.View;

public interface OnSmartEmptyClickListener {
    /**
     * 空页面的点击事件
     *
     * @param view
     */
    void onEmptyClick(View view);
}
