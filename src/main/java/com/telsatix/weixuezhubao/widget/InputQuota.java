/*
 * Quantity stepper: an EditText between a minus button and a plus button, holding an integer in
 * the range 1 to 99. Both buttons read the current text, step it by one and write it back. Each
 * write re-enters onTextChanged, which clamps empty, low or high input and shows a toast.
 * setQuotaText then moves the cursor to the end, enables each button only while a further step
 * stays in range, and notifies the listener.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsatix.weixuezhubao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InputQuota extends LinearLayout implements View.OnClickListener, TextWatcher {
    /**
     * Last accepted quantity. It decides which buttons are enabled and what value the listener
     * receives.
     */
    private int mQuota = 1;
    private OnQuotaChangeListener onQuotaChangeListener;

    @ViewInject(R.id.btn_left)
    private TextView tvButtonLeft;
    @ViewInject(R.id.btn_right)
    private TextView tvButtonRight;
    @ViewInject(R.id.et_quota)
    private EditText etQuantity;

    public InputQuota(Context context) {
        super(context);
        init(context);
    }

    public InputQuota(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputQuota(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_quota, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Injection must come before the lines below, which use the annotated fields.
        ViewUtils.inject(this, contentView);
        addView(contentView, layoutParams);
        // Set before the watcher is attached, so this first value triggers no clamping, no toast
        // and no listener call.
        etQuantity.setText(String.valueOf(mQuota));
        etQuantity.addTextChangedListener(this);
        tvButtonLeft.setOnClickListener(this);
        tvButtonRight.setOnClickListener(this);
        // Minus starts disabled because the initial quantity of 1 is the minimum.
        tvButtonLeft.setEnabled(false);
        etQuantity.setSelection(etQuantity.getText().length());
    }

    public void setOnQuotaChangeListener(OnQuotaChangeListener listener) {
        onQuotaChangeListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left)
            reduceQuota();
        else if (view.getId() == R.id.btn_right)
            addQuota();
    }

    public int getQuota() {
        // Parses the field as shown. Integer.valueOf throws on text that is not a number.
        return Integer.valueOf(etQuantity.getText().toString());
    }

    private void reduceQuota() {
        // Re-reads the text rather than using mQuota, so a value the user typed is the one that
        // gets stepped.
        mQuota = Integer.valueOf(etQuantity.getText().toString());
        mQuota = mQuota - 1;
        etQuantity.setText(String.valueOf(mQuota));
        setQuotaText();
    }

    private void addQuota() {
        mQuota = Integer.valueOf(etQuantity.getText().toString());
        mQuota = mQuota + 1;
        etQuantity.setText(String.valueOf(mQuota));
        // This setText re-enters onTextChanged, which already calls setQuotaText, so the call here
        // notifies the listener a second time. Example: at 98, plus writes 99, plus is disabled,
        // and the listener gets 99 twice.
        setQuotaText();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Empty input resets the field to 1 and shows the minimum message. The setText call fires
        // this method again, this time with "1".
        if ((text == null) || (text.toString().length() <= 0)) {
            mQuota = 1;
            etQuantity.setText(String.valueOf(mQuota));
            Toast.makeText(getContext(), getContext().getString(R.string.quota_min), 3000).show();
        } else {
            mQuota = Integer.parseInt(text.toString());
            // Values below 1 are raised to 1 and values above 99 are cut to 99.
            if (mQuota < 1) {
                mQuota = 1;
                etQuantity.setText(String.valueOf(mQuota));
                Toast.makeText(getContext(), getContext().getString(R.string.quota_min), 3000).show();
            } else if (mQuota > 99) {
                // Example: typing 150 is cut to 99 here, and the rewrite re-enters this method
                // with 99, which passes unchanged.
                mQuota = 99;
                etQuantity.setText(String.valueOf(mQuota));
                Toast.makeText(getContext(), getContext().getString(R.string.quota_max), 3000).show();
            }
        }
        setQuotaText();
    }

    private void setQuotaText() {
        etQuantity.setSelection(etQuantity.getText().length());
        // Plus is enabled below 99 and minus above 1, so at 1 only plus works and at 99 only minus
        // works.
        tvButtonRight.setEnabled(mQuota < 99);
        tvButtonLeft.setEnabled(mQuota > 1);
        if (onQuotaChangeListener != null)
            onQuotaChangeListener.onQuotaChange(mQuota);
    }

    /**
     * Receives each quantity after clamping.
     */
    public static abstract interface OnQuotaChangeListener {
        public abstract void onQuotaChange(int quota);
    }
}
