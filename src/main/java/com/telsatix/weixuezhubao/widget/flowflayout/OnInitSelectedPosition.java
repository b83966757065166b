package com.telsatix.weixuezhubao.widget.flowflayout;

/**
 * 可操作默认选中TAG的选择器
 */
public interface OnInitSelectedPosition {

    /**
     * 判断当前item是否选中
     */
    boolean isSelectedPosition(int position);
}
