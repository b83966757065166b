package com.telsatix.weixuezhubao.widget.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/*
 * 滚轮的数据集
 * 
 */
public interface WheelViewAdapter {
    /**
     * Number of items the wheel can show; item indexes passed to getItem run from zero up to one
     * less than this count.
     */
    int getItemsCount();

    /** 返回有一个特定的项目滚轮在某个位置
     * 如果函数的回报则使用转换论点
     * is null,返回的对象大小必须为空滚轮视图项目
     * 您可以使用getEmptyItem（int，意见，ViewGroup)方法在这种情况下
     * 
     * @param index The item index
     * @param convertView The old view to convert，可能是null
     * @param parent The parent view
     * @return View embeded in wheel
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /** 返回一个空的项目滚轮视图
     *
     * @param convertView The old view to convert，可能是null
     * @param parent The parent view
     * @return 空的滚轮项目视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Observers registered here are told when the data set changes; each one should be
     * unregistered when its view no longer uses this adapter.
     */
    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);
}
