/*
 * Adds a clear button to an EditText. The view registers itself as its own focus listener and text
 * watcher, and shows a right-hand compound drawable only while it is focused and holds text.
 * Releasing a touch over that drawable empties the text. A caller's TextWatcher, set through
 * setTextWatcher, gets every text callback forwarded; in onTextChanged this happens after the icon
 * update. Replacing the focus listener from outside would stop the icon from following focus.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: 有文字且获得焦点时右侧显示清除按钮, 点击清空内容
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Kept here because the right compound slot is set to null while the icon is hidden.
     */
    private Drawable mClearDrawable;
    /**
     * The last focus state seen by onFocusChange; onTextChanged only updates the icon while this
     * is true.
     */
    private boolean hasFocus;
    private TextWatcher mTextWatcher;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 没有设置右侧图片时使用自绘的清除图标
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = new ClearDrawable();
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // here. For example, a 40 px text size gives a 44 x 44 px icon.
        int size = (int) (getTextSize() * 1.1f);
        mClearDrawable.setBounds(0, 0, size, size);
        // Starts hidden, so even an XML right drawable stays out of view until the field has focus
        // and text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 设置外部的文字监听, 清除按钮的显示仍由本控件处理
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.mTextWatcher = textWatcher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起位置落在清除图标的范围内就清空文字
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon area lies between the total right padding, which includes the drawable, and
            // the plain right padding. For example, width 500, totalPaddingRight 60 and
            // paddingRight 10 accept x strictly between 440 and 490.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        // The event still reaches EditText after clearing, so normal EditText touch handling still
        // runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right slot.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mTextWatcher != null) {
            mTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
        if (mTextWatcher != null) {
            mTextWatcher.onTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mTextWatcher != null) {
            mTextWatcher.afterTextChanged(s);
        }
    }

    /**
     * 灰色圆底加白色叉号
     */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The circle fits the smaller side. For example, 44 x 44 bounds give r = 22, a stroke
            // of 4.4 and cross arms reaching 8.8 px from the centre in each direction.
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX(), cy = b.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFBDBDBD);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(r / 5f);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
