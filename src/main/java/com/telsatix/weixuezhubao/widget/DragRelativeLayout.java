/*
 * Lets a RelativeLayout be dragged by touch and treated as clicked on a quick tap. Each move adds
 * the raw-screen change since the last event to the view's current position, clamps the result
 * into the mScreenWidth x limitHeight box and places the view with layout(). Down records the
 * time, and up fires the click listener when less than 250 ms have passed.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 可拖动的RelativeLayout(直播小窗口). 拖动范围为 mScreenWidth x limitHeight,
 * 按下到抬起不超过250毫秒视为点击.
 */
public class DragRelativeLayout extends RelativeLayout {

    /**
     * 为true时不响应拖动和点击
     */
    public boolean isNoMove;
    /**
     * 可拖动区域的高度, 由宿主在横竖屏切换时设置
     */
    public int limitHeight;
    /**
     * 可拖动区域的宽度, 由宿主在横竖屏切换时设置
     */
    public int mScreenWidth;

    /**
     * Raw screen coordinates of the previous event; raw values keep the view's own movement from
     * changing the measured finger position.
     */
    private int lastX, lastY;
    private long mDownTime;
    private OnDragRelativeLayoutClickListener listener;

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // Both fields default to the full display until the host sets them.
        limitHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isNoMove) {
            // Returning false leaves the whole gesture to the parent, so neither dragging nor
            // clicking happens.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownTime = System.currentTimeMillis();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                int l = getLeft() + dx;
                int t = getTop() + dy;
                // 限制在可拖动区域内
                l = Math.max(0, Math.min(l, mScreenWidth - getWidth()));
                t = Math.max(0, Math.min(t, limitHeight - getHeight()));
                layout(l, t, l + getWidth(), t + getHeight());
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Only elapsed time is checked, so a fast drag that ends within 250 ms also counts
                // as a click.
                if (System.currentTimeMillis() - mDownTime < 250 && listener != null) {
                    listener.OnDragRelativeLayoutClick(this);
                }
                break;
            default:
                break;
        }
        // Consuming every event is needed to keep receiving MOVE and UP after DOWN.
        return true;
    }

    public void setOnDragRelativeLayoutClick(OnDragRelativeLayoutClickListener l) {
        listener = l;
    }

    public interface OnDragRelativeLayoutClickListener {
        void OnDragRelativeLayoutClick(View v);
    }
}
