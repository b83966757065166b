/*
 * Base adapter for picker wheels that shows each item as a centred single-line TextView.
 * Subclasses supply the item count and text. getItem reuses a TextView passed back by the wheel,
 * and data changes reach registered observers through notifyDataChangedEvent. WheelView sizes
 * every row from a freshly built item 0, so the text size and vertical padding set here decide the
 * wheel's row height.
 */
package com.telsatix.weixuezhubao.widget.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以文字显示每一项的滚轮适配器, 子类只需提供getItemsCount和getItemText
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    public static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    /**
     * Created on the first registration; null means nobody has registered yet.
     */
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 返回第index项显示的文字
     */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            // Out-of-range indexes return null, and WheelView skips drawing such rows.
            return null;
        }
        // Anything other than a TextView is replaced by a new one, so every returned row is styled
        // as in createTextView.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        CharSequence text = getItemText(index);
        // Null text becomes empty text, so the row keeps its height.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        view.setSingleLine();
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        // The 8dp top and bottom padding is part of the row height that WheelView measures from
        // item 0.
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new ArrayList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /**
     * 数据变化后调用, 通知滚轮重绘
     */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            // Iterates over a copy, so an observer can unregister itself during the callback
            // without breaking the loop.
            for (DataSetObserver observer : new ArrayList<>(datasetObservers)) {
                observer.onChanged();
            }
        }
    }
}
