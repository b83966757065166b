/*
 * Overlay that shows an inflated loading layout with an optional message. init adds the layout,
 * reads the message and its color from the LoadingView styleable attributes with a gray color
 * resource as the fallback, and hides the message view when the text is empty. It consumes every
 * touch event, so views beneath it get none while it is shown.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;

/**
 * Loading View
 */
public class LoadingView extends RelativeLayout {

    private TextView tvMsg;

    public LoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(view, layoutParams);
        // With attrs null (the one-argument constructor), the values read below fall back to their
        // defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);

        // Index 0 is read as the message and index 1 as its color. A missing message gives null,
        // which setMsg treats as empty.
        String msg = a.getString(0);
        int msgC = a.getColor(1, context.getResources().
                getColor(R.color.color_line_gray));
        tvMsg = (TextView) view.findViewById(R.id.tv_loading_msg);
        setMsgColor(msgC);
        setMsg(msg);
        // Recycled once both values are read.
        a.recycle();
    }

    public void setMsg(String msg) {
        // Null or "" hides the view with GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(GONE);
        } else {
            tvMsg.setVisibility(VISIBLE);
            tvMsg.setText(msg);
        }
    }

    public void setMsgColor(int color) {
        tvMsg.setTextColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes each touch that reaches this view.
        return true;
    }
}
