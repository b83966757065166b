/*
 * Shows a full-width popup where a viewer picks a red-packet amount for a class's teacher and pays
 * with WeChat or Alipay. The constructor inflates the layout, binds the annotated views and click
 * handlers with xUtils, dims the host Activity and fills in a random amount. The user can then
 * double the amount or type one. Each pay button checks the text (a number from 1 to 200 with at
 * most two decimals) and calls WikeLogic.sendRedPacket with pay type 1 or 0. The matching listener
 * passes the returned pay number and the amount to wechat or aliPay, and dismiss restores the
 * Activity's full opacity.
 */
package com.telsatix.weixuezhubao.live.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.NoDoubleClickUtils;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.telsatix.weixuezhubao.wike.model.SendRedPacketBean;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Keeps the chosen WikeClass for its course id, teacher id and teacher avatar; mContext must be an
 * Activity because setBackgroundAlpha casts it.
 */
public class RedPacketPopupwindow extends PopupWindow {

    @ViewInject(R.id.simpleDraweeView)
    SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.edt_amount)
    EditText edtAmount;
    @ViewInject(R.id.tv_random)
    TextView tvRandom;

    WikeClass mWikeClass;
    Context mContext;
    View mView;
    WikeLogic mWikeLogic;
    InputMethodManager imm;

    public RedPacketPopupwindow(Context context, WikeClass wikeClass) {
        super(context);
        this.mContext = context;
        this.mWikeClass = wikeClass;
        mWikeLogic = new WikeLogic(context);
        mView = LayoutInflater.from(context).inflate(R.layout.popup_window_red_packet, null);
        // Binds the @ViewInject fields and @OnClick methods to views inside mView; it must run
        // before any bound field is used and before performClick, so that tv_random already routes
        // to getRandom.
        ViewUtils.inject(this, mView);

        this.setContentView(mView);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Dims the host window when the popup is built, not when it is shown; dismiss sets the
        // alpha back to 1.
        setBackgroundAlpha(0.5f);
        // Focusable so that edt_amount can take keyboard input inside the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, mWikeClass.getTeacherUrl());
        // Runs getRandom through the bound click handler, so the amount field starts with a value
        // from 1.00 to 9.99.
        tvRandom.performClick();
        context.getString(R.string.production_beeclound_app_key);
        context.getString(R.string.production_beeclound_app_secret);
    }

    /**
     * Restores the host window's alpha before closing, so the dim set in the constructor is undone
     * whenever the popup closes through dismiss.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1);
        super.dismiss();
    }

    @OnClick(R.id.iv_dismiss)
    public void dismissClick(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_random)
    public void getRandom(View view) {
        // nextDouble is in [0, 1), so amount starts in [0, 10); values at or below 1 become 1 and
        // the rest are cut to cents, e.g. 0.42 -> 1 and 7.3456 -> 7.34.
        Random rand = new Random();
        double amount = rand.nextDouble() * 10;
        amount = amount > 1 ? amount : 1;
        amount = Math.floor(amount * 100) / 100;
        edtAmount.setText(decimalFormat(amount));
    }

    /**
     * Doubles the typed amount only while the result stays at or below the 200 cap, e.g. 99.5
     * becomes "199.00" while 120 shows the over-limit toast and stays unchanged; an empty field is
     * left alone.
     */
    @OnClick(R.id.tv_double)
    public void getDouble(View view) {
        if (!TextUtils.isEmpty(edtAmount.getText())) {
            double moneyDouble = Double.parseDouble(edtAmount.getText().toString()) * 2;
            if (moneyDouble > 200) {
                Toast.makeText(mContext, mContext.getString(R.string.live_red_packet_beyond_the_limit), Toast.LENGTH_SHORT).show();
            } else {
                edtAmount.setText(decimalFormat(Double.parseDouble(edtAmount.getText().toString()) * 2));
            }
        }
    }

    /**
     * Formats with exactly two decimals, at least one integer digit and no grouping, e.g. 1 ->
     * "1.00" and 12.5 -> "12.50"; DecimalFormat rounds half-even when more digits are given.
     */
    private String decimalFormat(Double amount) {
        DecimalFormat decimalFormat = new DecimalFormat("#####0.00");

        return decimalFormat.format(amount);
    }

    /**
     * Sets the alpha of the whole host Activity window (0.5 dims it, 1 restores it); the cast
     * throws ClassCastException if mContext is not an Activity.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /** The amount typed, or null with the under-least toast when it is not a number (e.g. empty). */
    private Float typedAmount() {
        try {
            return Float.parseFloat(edtAmount.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(mContext, mContext.getString(R.string.live_red_packet_under_least), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    @OnClick(R.id.tv_wechat_pay)
    public void wechatPayClick(View view) {

        // Returns at once when NoDoubleClickUtils.isDoubleClick() reports a repeat, so quick
        // repeated taps do not each start a request.
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        Float money = typedAmount();
        if (money == null) {
            return;
        }

        // Checks run in order: above 200, below 1, then more than two digits after the point, e.g.
        // "1.234" gives 5 - 1 - 1 = 3 decimals and is refused; the decimal check reads the raw
        // text, not the parsed Float.
        if (money > 200) {
            Toast.makeText(mContext, mContext.getString(R.string.live_red_packet_beyond_the_limit), Toast.LENGTH_SHORT).show();
            return;
        } else if (money < 1) {
            Toast.makeText(mContext, mContext.getString(R.string.live_red_packet_under_least), Toast.LENGTH_SHORT).show();
            return;
        } else if (edtAmount.getText().toString().indexOf(".") >= 0
                && (edtAmount.getText().toString().length() - edtAmount.getText().toString().indexOf(".") - 1) > 2) {
            Toast.makeText(mContext, mContext.getString(R.string.live_red_packet_beyond_the_limit_point), Toast.LENGTH_SHORT).show();
            return;
        }
        // Pay type 1 marks WeChat; the listener keeps money so that the later wechat call uses the
        // same checked amount.
        mWikeLogic.sendRedPacket(String.valueOf(mWikeClass.getcId()), 1, money, String.valueOf(mWikeClass.getTeacherId()), new WechatResponseListener(money));

    }

    @OnClick(R.id.tv_ali_pay)
    public void aliPayClick(View view) {

        if (NoDoubleClickUtils.isDoubleClick())
            return;
        Float money = typedAmount();
        if (money == null) {
            return;
        }

        // Same checks as wechatPayClick with the two bound tests swapped; 0 is the Alipay pay type
        // passed below.
        if (money < 1) {
            Toast.makeText(mContext, mContext.getString(R.string.live_red_packet_under_least), Toast.LENGTH_SHORT).show();
            return;
        } else if (money > 200) {
            Toast.makeText(mContext, mContext.getString(R.string.live_red_packet_beyond_the_limit), Toast.LENGTH_SHORT).show();
            return;
        } else if (edtAmount.getText().toString().indexOf(".") >= 0
                && (edtAmount.getText().toString().length() - edtAmount.getText().toString().indexOf(".") - 1) > 2) {
            Toast.makeText(mContext, mContext.getString(R.string.live_red_packet_beyond_the_limit_point), Toast.LENGTH_SHORT).show();
            return;
        }

        mWikeLogic.sendRedPacket(String.valueOf(mWikeClass.getcId()), 0, money, String.valueOf(mWikeClass.getTeacherId()), new AliPayResponseListener(money));

    }

    /**
     * Turns the amount into whole hundredths by formatting to two decimals and dropping the point,
     * e.g. 12.5 -> "12.50" -> 1250.
     */
    private void aliPay(String txPayNo, float money) {
        int price = Integer.parseInt(decimalFormat(Double.valueOf(money)).replace(".", ""));


    }

    /**
     * Same conversion to hundredths as aliPay, paired with the bill number the server returned.
     */
    private void wechat(String billno, float money) {
        int total_fee = Integer.parseInt(decimalFormat(Double.valueOf(money)).replace(".", ""));


    }

    /**
     * Carries the amount of one Alipay request into aliPay once the server returns its pay number;
     * a failure shows the server's error text.
     */
    private class AliPayResponseListener extends ResponseListener<SendRedPacketBean> {
        float money;

        public AliPayResponseListener(float money) {
            this.money = money;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }

        @Override
        public void onSuccess(int status, SendRedPacketBean datas) {
            aliPay(datas.getPayNo(), money);
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * WeChat counterpart of AliPayResponseListener, which hands the pay number and amount to
     * wechat; it does not override onFinished.
     */
    private class WechatResponseListener extends ResponseListener<SendRedPacketBean> {
        float money;

        public WechatResponseListener(float money) {
            this.money = money;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int status, SendRedPacketBean datas) {
            wechat(datas.getPayNo(), money);
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds an OnSendRedPacketClickListener set from outside, whose callback receives a pay sign
     * string.
     */
    private OnSendRedPacketClickListener mSendRedPacketClickListener;

    public void setOnSendRedPacketClickListener(OnSendRedPacketClickListener listener) {
        this.mSendRedPacketClickListener = listener;
    }

    public interface OnSendRedPacketClickListener {
        void OnSendRedPacketClick(String paySign);
    }
}
