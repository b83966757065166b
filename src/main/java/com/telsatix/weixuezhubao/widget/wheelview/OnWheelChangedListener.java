package com.telsatix.weixuezhubao.widget.wheelview;

/**
 * 滚轮改变监听器
 */
public interface OnWheelChangedListener {
    /**
     * 回调方法被调用的时候改变
     *
     * @param wheel    滚轮 改变的
     * @param oldValue 现在的值
     * @param newValue 新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
