/*
 * Draws eight dots around the view's centre as one frame of a burst, with everything driven by
 * currentProgress. An animator sets the value through DOTS_PROGRESS, which calls
 * setCurrentProgress; that invalidates the view, and onDraw recomputes distance, size and alpha.
 * Nothing is drawn at exactly 0 or 1, so the view is blank before and after the run.
 */
package com.telsatix.weixuezhubao.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * 签到成功时的散开圆点动画. 通过属性DOTS_PROGRESS(0到1)驱动:
 * 圆点从中心向外扩散, 后半程逐渐变小并淡出.
 */
public class DotsView extends View {

    private static final int DOTS_COUNT = 8;
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFFF44336};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float currentProgress = 0;

    public static final Property<DotsView, Float> DOTS_PROGRESS = new Property<DotsView, Float>(Float.class, "dotsProgress") {
        @Override
        public Float get(DotsView object) {
            return object.getCurrentProgress();
        }

        @Override
        public void set(DotsView object, Float value) {
            object.setCurrentProgress(value);
        }
    };

    public DotsView(Context context) {
        super(context);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currentProgress <= 0 || currentProgress >= 1) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Half the smaller side keeps the dots inside a non-square view. For a 200x120 view,
        // maxRadius is 60, so dots reach at most 6 px in radius and travel out to 54 px.
        float maxRadius = Math.min(cx, cy);
        float maxDot = maxRadius / 10f;
        // 前70%向外扩散, 之后停在最外圈
        float distance = maxRadius * 0.9f * Math.min(1f, currentProgress / 0.7f);
        // 后半程圆点逐渐缩小、变淡
        float fade = currentProgress < 0.5f ? 1f : 1f - (currentProgress - 0.5f) / 0.5f;
        // At progress 0.75, fade is 0.5, so dots are drawn at 0.7 of full size with alpha 127;
        // near 1 they shrink towards 0.4 of full size.
        float dotRadius = maxDot * (0.4f + 0.6f * fade);
        for (int i = 0; i < DOTS_COUNT; i++) {
            // Angles step by 45 degrees from the positive x axis, and colours cycle through the
            // four entries, so dots i and i+4 share a colour.
            double angle = 2 * Math.PI * i / DOTS_COUNT;
            float x = cx + (float) (distance * Math.cos(angle));
            float y = cy + (float) (distance * Math.sin(angle));
            mPaint.setColor(COLORS[i % COLORS.length]);
            // Order matters here: setColor replaces the alpha, so setting alpha first would draw
            // every dot opaque.
            mPaint.setAlpha((int) (255 * fade));
            canvas.drawCircle(x, y, dotRadius, mPaint);
        }
    }
}
