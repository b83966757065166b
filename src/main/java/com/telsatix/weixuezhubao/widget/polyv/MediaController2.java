/*
 * Adapts the playback control bar from MediaController for a second use. The constructor hides the
 * top bar and the bitrate button and adds a white text button to the bottom bar, whose clicks go
 * to an OnScaleListener. When an OnTouchedListener is set, touches on the bar itself go to that
 * listener and skip the parent class handling.
 */
package com.telsatix.weixuezhubao.widget.polyv;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 直播回放的播放控制条: 在MediaController的基础上多一个"文档"按钮(OnScaleListener),
 * 触摸控制条空白处回调OnTouchedListener. 不显示顶部栏和清晰度.
 */
public class MediaController2 extends MediaController {

    private OnScaleListener mOnScaleListener;
    private OnTouchedListener mOnTouchedListener;

    public MediaController2(Context context, boolean fromXml) {
        super(context, fromXml);
        topbarRelativeLayout.setVisibility(GONE);
        mBitrateButton.setVisibility(GONE);
        isLocalVideo = true;
        TextView scale = new TextView(context);
        scale.setText("文档");
        scale.setTextColor(0xFFFFFFFF);
        scale.setGravity(Gravity.CENTER);
        // 8dp converted to pixels; at density 2.0 this is 16px on each side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        scale.setPadding(padding, 0, padding, 0);
        // Inserting at the current index of btn_boardChange places the new button immediately
        // before it and moves btn_boardChange one slot right; the button's height fills the bar.
        mBottomBar.addView(scale, mBottomBar.indexOfChild(btn_boardChange),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored.
                if (mOnScaleListener != null) {
                    mOnScaleListener.onScale();
                }
            }
        });
    }

    public void setOnScaleListener(OnScaleListener listener) {
        mOnScaleListener = listener;
    }

    public void setOnTouchedListener(OnTouchedListener listener) {
        mOnTouchedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the parent class keeps its normal touch handling.
        if (mOnTouchedListener == null) {
            return super.onTouchEvent(event);
        }
        // Only the down action reports a touch, so one gesture gives one callback. Every event is
        // still consumed by returning true, so the parent class sees none of them while a listener
        // is set.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mOnTouchedListener.onTouched();
        }
        return true;
    }

    /**
     * 文档全屏按钮的回调
     */
    public interface OnScaleListener {
        void onScale();
    }

    /**
     * 控制条被触摸的回调
     */
    public interface OnTouchedListener {
        void onTouched();
    }
}
