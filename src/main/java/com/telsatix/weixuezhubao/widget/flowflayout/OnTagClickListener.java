/*
 * Callback for a click on one tag, giving its view and position.
 */
package com.telsatix.weixuezhubao.widget.flowflayout;

import android.view.View;

/**
 * 流式布局Item点击监听器
 */

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
