package com.telsatix.weixuezhubao.widget.wheelview;

/**项目提供给滚轮*/
public interface WheelAdapter {
    /**
     * 项目的数量
     * @return 项目计数
     */
    int getItemsCount();
    
    /**
     * 身体项目的索引
     * 
     * @param index 项目的索引
     * @return 项目文本或空如果没有更多的项目
     */
    String getItem(int index);
    
    /**
     * 项目的最大长度,
     * 如果没有using-suitable宽度wheel宽度将是等于WRAP_CONTENT
     * 
     * @return 最大长度
     */
    int getMaximumLength();
}
