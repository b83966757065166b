/*
 * WebView whose touch handling can be switched off with setNotTouch. When the flag is set,
 * onTouchEvent logs the action and returns false without passing the event to WebView.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * webview控制
 */
public class NoTouchWebView extends WebView {

    /**
     * Defaults to false, so touches reach the WebView until setNotTouch(true) is called.
     */
    private boolean isNotTouch;

    public void setNotTouch(boolean isNotTouch) {
        this.isNotTouch = isNotTouch;
    }

    public NoTouchWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        // Passes privateBrowsing through to the matching platform WebView constructor.
        super(context, attrs, defStyle, privateBrowsing);
    }

    public NoTouchWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoTouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchWebView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the event action is logged here. The WebView handles each event once, and only
        // when isNotTouch is not set.
        Log.d("touchevent", "touchevent" + ev.getAction());
        if (isNotTouch) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Not registered with any listener by this class. It returns true and does nothing else.
     */
    public boolean onLongClick(View v) {
        return true;
    }


}
