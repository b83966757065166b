/*
 * Shows each array element as one wheel row. An element that is already a CharSequence is shown as
 * it is; any other element goes through String.valueOf, so a null element shows as "null".
 */
package com.telsatix.weixuezhubao.widget.wheelview.adapters;

import android.content.Context;

/**
 * 数组数据的滚轮适配器, 每项显示元素的toString()
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0..length-1 gives null instead of throwing. For example, index 3 on a
        // 3-element array returns null.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
