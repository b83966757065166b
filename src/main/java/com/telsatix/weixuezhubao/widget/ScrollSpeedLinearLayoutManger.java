/*
 * Replaces smoothScrollToPosition with a LinearSmoothScroller whose speed is fixed at
 * MILLISECONDS_PER_INCH per inch of screen, so programmatic scrolls run slower than the default.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可控制smoothScrollToPosition速度的LinearLayoutManager
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * 滚动一英寸所用的毫秒数, 系统默认为25, 数值越大越慢
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At 480 dpi this is about 0.21 ms, so a 1000 px scroll
                // takes about 210 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
