package com.telsatix.weixuezhubao.widget.wheelview;

/**
 * 滚轮事件监听器
 */
public interface OnWheelScrollListener {
    /**
     * 翻页开始
     * @param wheel 滚轮
     */
     void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
