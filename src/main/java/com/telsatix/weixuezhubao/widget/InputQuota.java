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

/**
 * A quantity stepper held to 1..99. The minus button is disabled at 1 and the plus button at 99.
 */
public class InputQuota extends LinearLayout implements View.OnClickListener, TextWatcher {
    private int mQuota = 1;
    private OnQuotaChangeListener onQuotaChangeListener;

    @ViewInject(R.id.btn_left)
    private TextView tvButtonLeft;
    @ViewInject(R.id.btn_right)
    private TextView tvButtonRight;
    @ViewInject(R.id.et_quota)
    private EditText etQuantity;

    public InputQuota(Context paramContext) {
        super(paramContext);
        init(paramContext);
    }

    public InputQuota(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init(paramContext);
    }

    public InputQuota(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init(paramContext);
    }

    private void init(Context paramContext) {
        View localView = LayoutInflater.from(paramContext).inflate(R.layout.layout_input_quota, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        ViewUtils.inject(this, localView);
        addView(localView, localLayoutParams);
        etQuantity.setText(String.valueOf(mQuota));
        etQuantity.addTextChangedListener(this);
        tvButtonLeft.setOnClickListener(this);
        tvButtonRight.setOnClickListener(this);
        // The quota starts at 1, the minimum, so the minus button starts disabled.
        tvButtonLeft.setEnabled(false);
        etQuantity.setSelection(etQuantity.getText().length());
    }

    public void setOnQuotaChangeListener(OnQuotaChangeListener paramOnQuotaChangeListener) {
        onQuotaChangeListener = paramOnQuotaChangeListener;
    }

    @Override
    public void onClick(View paramView) {
        if (paramView.getId() == R.id.btn_left)
            reduceQuota();
        else if (paramView.getId() == R.id.btn_right)
            addQuota();
    }

    public int getQuota() {
        // Throws NumberFormatException if the field text is not an integer.
        return Integer.valueOf(etQuantity.getText().toString());
    }

    private void reduceQuota() {
        // Reads the field rather than mQuota, so typed edits are included.
        mQuota = Integer.valueOf(etQuantity.getText().toString());
        mQuota = mQuota - 1;
        etQuantity.setText(String.valueOf(mQuota));
        setQuotaText();
    }

    private void addQuota() {
        mQuota = Integer.valueOf(etQuantity.getText().toString());
        mQuota = mQuota + 1;
        etQuantity.setText(String.valueOf(mQuota));
        setQuotaText();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }


    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // Empty input resets the field to 1 and shows the minimum message. The setText call fires
        // this method again, this time with "1".
        if ((paramCharSequence == null) || (paramCharSequence.toString().length() <= 0)) {
            mQuota = 1;
            etQuantity.setText(String.valueOf(mQuota));
            Toast.makeText(getContext(), getContext().getString(R.string.quota_min), 3000).show();
        } else {
            mQuota = Integer.parseInt(paramCharSequence.toString());
            // Values below 1 are raised to 1 and values above 99 are cut to 99.
            if (mQuota < 1) {
                mQuota = 1;
                etQuantity.setText(String.valueOf(mQuota));
                Toast.makeText(getContext(), getContext().getString(R.string.quota_min), 3000).show();
            } else if (mQuota > 99) {
                mQuota = 99;
                etQuantity.setText(String.valueOf(mQuota));
                Toast.makeText(getContext(), getContext().getString(R.string.quota_max), 3000).show();
            }
        }
        setQuotaText();
    }

    private void setQuotaText() {
        // Keeps the cursor at the end after each setText.
        etQuantity.setSelection(etQuantity.getText().length());
        tvButtonRight.setEnabled(mQuota < 99);
        tvButtonLeft.setEnabled(mQuota > 1);
        // The listener is notified on every update, including button presses.
        if (onQuotaChangeListener != null)
            onQuotaChangeListener.onQuotaChange(mQuota);
    }

    public static abstract interface OnQuotaChangeListener {
        public abstract void onQuotaChange(int quota);
    }
}
