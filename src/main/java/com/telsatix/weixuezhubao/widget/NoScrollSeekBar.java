/*
 * SeekBar that, while scrolling is disabled through setIsScroll, ignores touches and does not
 * attach a change listener.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Seek Bar Can't Move
 */
public class NoScrollSeekBar extends SeekBar {

    /**
     * is can scroll
     */
    private Boolean isScroll = true;

    public NoScrollSeekBar(Context context) {
        super(context);
    }

    public NoScrollSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Delegates with the platform seekBarStyle attribute, so XML inflation keeps the standard
     * look.
     */
    public NoScrollSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }


    /**
     * Affects later touches and later listener calls. A listener set before disabling stays
     * attached.
     */
    public void setIsScroll(Boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onTouchEvent(event);
        }
        // Returning false declines the event, so the thumb does not move.
        return false;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // While disabled, the listener is dropped rather than stored, so enabling later does not
        // bring it back.
        if (isScroll) {
            super.setOnSeekBarChangeListener(l);
        }
    }
}
