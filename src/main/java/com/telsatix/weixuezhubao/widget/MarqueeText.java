/*
 * TextView that lowers its scroll offset by one pixel per step, moving its content to the right,
 * by posting itself as a Runnable about every 8 ms. onDraw measures the text width once. When the
 * offset passes minus the view width, run jumps to the text width, hides the view and schedules a
 * task that shows it and restarts after 30 seconds. startScroll clears the stop flag and queues
 * one step. stopScroll sets the flag, so the next step moves once more and posts nothing further.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Scroll TextView
 */
public class MarqueeText extends TextView implements Runnable {
    private boolean isStop = false;
    private boolean isMeasure = false; // 是否已经测量
    private int currentScrollX; // 当前滚动的位置
    private int textWidth;

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is measured only on the first draw, so later text changes keep the old width.
        if (!isMeasure) {// 文字宽度只会测量一次
            getTextWidth();
            isMeasure = true;
        }
    }

    private void getTextWidth() {
        Paint paint = getPaint();
        String str = getText().toString();
        textWidth = (int) paint.measureText(str);
    }

    @Override
    public void run() {
        // 1 px every 8 ms is about 125 px per second.
        currentScrollX -= 1;// 滚动速度
        scrollTo(currentScrollX, 0);
        // The step above still runs after stopScroll. Only the reposting stops.
        if (isStop) {
            return;
        }

        // Example: with a width of 400, the restart happens once scrollX reaches -400, after the
        // text has moved past the right edge.
        if (getScrollX() <= -(this.getWidth())) {
            // An offset of textWidth places the text just beyond the left edge, so the next pass
            // enters from the left.
            scrollTo(textWidth, 0);
            currentScrollX = textWidth;

            setVisibility(View.GONE);
            removeCallbacks(this);
            // The delayed task is a separate anonymous Runnable, so removeCallbacks(this) in
            // startScroll does not cancel it.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.VISIBLE);
                    post(MarqueeText.this);
                }
            }, 1000 * 30);    //隐藏30秒后重新开始滚动

        } else {
            postDelayed(this, 8);
        }
    }

    // 开始滚动
    public void startScroll() {
        isStop = false;
        // Drops a pending step so that a repeated start does not queue a second chain of steps.
        removeCallbacks(this);
        post(this);
    }

    // 停止滚动
    public void stopScroll() {
        isStop = true;
    }

    // 从头开始滚动
    public void startFor0() {
        // Resets the offset so scrolling begins from the unshifted position.
        currentScrollX = 0;
        startScroll();
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        return super.removeCallbacks(action);
    }
}
