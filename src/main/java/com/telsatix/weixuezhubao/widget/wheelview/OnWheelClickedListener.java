package com.telsatix.weixuezhubao.widget.wheelview;

/**
 * Wheel item click listener interface
 * 
 */
public interface OnWheelClickedListener {
    /**
     * 回调方法被调用的时候改变
     *
     * @param wheel     项目被点击
     * @param itemIndex 該项目的索引被点击
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
