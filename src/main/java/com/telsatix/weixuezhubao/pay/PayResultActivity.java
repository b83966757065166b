/*
 * Displays the outcome of a payment started from the payment screen and, after a successful
 * payment, calls PayLogic.buyCredits with the paid order's number. initView reads every value from
 * the launching intent, fills the labels, turns the "result" tag into mPayStatus and reads a Quota
 * or an Order depending on the product type. Only after those steps does it call buyCredits, whose
 * reply reaches mCallBack. onDestroy drops the view and model references.
 */
package com.telsatix.weixuezhubao.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.pay.logic.PayLogic;
import com.telsatix.weixuezhubao.pay.model.Order;
import com.telsatix.weixuezhubao.pay.model.Quota;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Shows the outcome of a payment from intent extras: "result" ("success" or else) with its
 * "reason", "payTitle", "payType", "type" and a serialized "order" that is read as a Quota or an
 * Order depending on the product type. A successful payment asks the server to credit the order.
 */
public class PayResultActivity extends BaseActivity {
    @ViewInject(R.id.btn_pay_back)
    private Button btnPayBack;
    @ViewInject(R.id.tv_product)
    private TextView tvProduct;
    private String mPayType;
    @ViewInject(R.id.tv_service_phone)
    private TextView tvServicePhone;
    @ViewInject(R.id.tv_trans_time)
    private TextView tvTransTime;
    @ViewInject(R.id.tv_pay_ment)
    private TextView tvPayMent;
    @ViewInject(R.id.tv_order_id)
    private TextView tvOrderId;
    /**
     * Holds -1 until initView runs. After that it is 1 when the tag is exactly "success" and 0 for
     * any other tag, including "failed", "cancel" or a missing extra.
     */
    private int mPayStatus = -1;
    @ViewInject(R.id.tv_pay_amount)
    private TextView tvPayAmount;
    @ViewInject(R.id.tv_pay_status)
    private TextView tvPayStatus;
    @ViewInject(R.id.tv_title)
    private TextView tvPayTitle;
    private ProductType mType;
    private Order mOrder;
    private Quota mQuota;

    @Override
    public void initView() {

        Intent data = getIntent();
        String phone = getString(R.string.about_activity_phone);
        String tag = data.getStringExtra("result");
        String content = data.getStringExtra("reason");
        mPayType = data.getStringExtra("payType");
        // A missing "type" extra falls back to code 1. PaymentActivity writes this extra from
        // ProductType.getValue().
        mType = ProductType.valueOf(data.getIntExtra("type", 1));
        String payTitle = data.getStringExtra("payTitle");
        getCustomTitleView().setText(payTitle);
        tvPayTitle.setText(payTitle);
        String customService = String.format(getString(R.string.custem_service), phone);
        tvServicePhone.setText(customService);
        tvProduct.setText(payTitle);
        tvPayMent.setText(getPaymentName());
        mPayStatus = "success".equals(tag) ? 1 : 0;
        // On failure the passed reason text is shown, or the generic failed string when there is
        // none. A cancel arrives with a null reason, so it also shows the failed string.
        tvPayStatus.setText(mPayStatus == 1 ? getString(R.string.pay_status_success)
                : content != null ? content : getString(R.string.pay_status_failed));

        if (mType == ProductType.BUY_QUOTA) {
            mQuota = (Quota) data.getSerializableExtra("order");
            if (mQuota != null) {
                // An order time of 0 is treated as unset and replaced by the current time, so a
                // timestamp is always shown.
                tvTransTime.setText(DateUtil.formatDateToString(mQuota.getOrderTime() == 0 ? System.currentTimeMillis() : mQuota.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
                tvOrderId.setText(mQuota.getOrderNumber());
                tvPayAmount.setText(StringUtils.getPriceStr(mQuota.getAmount()));
            }
        } else {
            mOrder = (Order) data.getSerializableExtra("order");
            if (mOrder != null) {
                tvTransTime.setText(DateUtil.formatDateToString(mOrder.getOrderTime() == 0 ? System.currentTimeMillis() : mOrder.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
                tvOrderId.setText(mOrder.getOrderNumber());
                tvPayAmount.setText(StringUtils.getPriceStr(mOrder.getAmount()));
            }
        }
        // Crediting is requested only after a successful payment, and only after the model objects
        // above have been read, because buyCredits uses them.
        if (mPayStatus == 1) {
            buyCredits();
        }

    }

    @OnClick(R.id.btn_pay_back)
    public void payBack(View view) {
        finish();
    }

    /**
     * Sends the paid order's number, mType and mPayType to PayLogic.buyCredits; the server reply
     * goes to mCallBack.
     */
    private void buyCredits() {
        if (mOrder != null) {
            new PayLogic(this).buyCredits(mType == ProductType.BUY_QUOTA ? mQuota.getOrderNumber() : mOrder.getOrderNumber(), mType, mPayType, mCallBack);
        }
    }

    /**
     * A successful reply needs no change on screen; a failure only shows its message as a toast.
     */
    private ResponseListener<Object> mCallBack = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object result) { }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCallBack = null;
        tvPayTitle = null;
        tvServicePhone = null;
        tvPayStatus = null;
        tvPayAmount = null;
        tvProduct = null;
        tvTransTime = null;
        tvPayMent = null;
        tvOrderId = null;
        btnPayBack = null;
        mPayType = null;
        mType = null;
        mOrder = null;
        mQuota = null;
    }

    private String getPaymentName() {
        String[] titles = getResources().getStringArray(R.array.payment_title);
        // Indexes the same payment_title array that PaymentActivity lists, so position 0 must be
        // Alipay and position 1 WeChat. An unknown or null pay type gives an empty label.
        return "ALI_APP".equals(mPayType) ? titles[0] : "WX_APP".equals(mPayType) ? titles[1] : "";
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_pay_result;
    }
}
