/*
 * Callback giving the positions of the currently selected tags in the layout.
 */
package com.telsatix.weixuezhubao.widget.flowflayout;

import java.util.List;

/**
 * 流式布局Item选择监听器
 */

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
