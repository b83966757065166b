/*
 * Lets the user pay for an order or a quota purchase with Alipay or WeChat Pay, then opens
 * PayResultActivity. initView reads the product type and either a Quota or an Order from the
 * intent, fills the summary, and builds the payment list from three string arrays. loadData
 * enables taps only when a network connection is available. A tap sets mPayType and hands the
 * order number to EasyPay. Its callback passes the outcome to the result screen together with the
 * pay type, the product type, the title and the same model object.
 */
package com.telsatix.weixuezhubao.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.pay.adapter.PaymentAdapter;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.pay.model.Order;
import com.telsatix.weixuezhubao.pay.model.Payment;
import com.telsatix.weixuezhubao.pay.model.Quota;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.xgr.alipay.alipay.AliPay;
import com.xgr.alipay.alipay.AlipayInfoImpli;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;

import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * List positions of the two payment methods; they follow the order of the payment_icon,
     * payment_title and payment_desc arrays.
     */
    private static final int PAY_ALI = 0;
    private static final int PAY_WX = 1;
    @ViewInject(R.id.tv_amount)
    private TextView tvAmount;
    @ViewInject(R.id.tv_product_name)
    private TextView tvProductName;
    @ViewInject(R.id.tv_order_number)
    private TextView tvOrderId;
    @ViewInject(R.id.lv_payment)
    private ListView lvPayment;
    private int mAmount;
    private Order mOrder;
    private Quota mQuota;
    @ViewInject(R.id.tv_credits)
    private TextView tvCredits;
    private ProductType mType;
    private String mPayType;

    private String mOrderId;

    @Override
    public void initView() {
        getCustomTitleView().setText(R.string.select_pay_ment);
        Intent data = getIntent();
        // The type comes from "productType" and defaults to code 1. It decides whether the "quota"
        // extra or the "order" extra is read.
        mType = ProductType.valueOf(data.getIntExtra("productType", 1));
        String amountFormat = getString(R.string.pay_ment_amount);
        if (mType == ProductType.BUY_QUOTA) {
            mQuota = (Quota) data.getSerializableExtra("quota");
            if (mQuota != null) {
                mOrderId = mQuota.getOrderNumber();
                mAmount = (int) (mQuota.getAmount() * 100);
                tvAmount.setText(amountFormat.replace("#pay_ment_amount#", StringUtils.getPriceStr(mQuota.getAmount())));
                tvCredits.setText(String.format(getResources().getString(R.string.quota_count), String.valueOf(mQuota.getMemberCount())));
            }
        } else {
            mOrder = (Order) data.getSerializableExtra("order");
            if (mOrder != null) {
                mOrderId = mOrder.getOrderNumber();
                mAmount = (int) (mOrder.getAmount() * 100);
                // The credits line is filled only for orders with a positive credit count. Quota
                // purchases fill it with their member count instead.
                if (mOrder.getCredits() > 0) {
                    tvCredits.setText(String.format(getResources().getString(R.string.credits_count), String.valueOf(mOrder.getCredits())));
                }
                tvAmount.setText(amountFormat.replace("#pay_ment_amount#", StringUtils.getPriceStr(mOrder.getAmount())));
            }
        }
        // A quota purchase has no mOrder, so its product name always comes from getPayTitle. An
        // order with an empty product name also takes its name from there.
        if (mOrder != null && !TextUtils.isEmpty(mOrder.getProductName())) {
            tvProductName.setText(mOrder.getProductName());
        } else {
            tvProductName.setText(getPayTitle());
        }
        tvOrderId.setText(mOrderId);
        lvPayment.setAdapter(new PaymentAdapter(mContext, initPayment()));
    }

    @Override
    public void loadData() {
        boolean isNetworkConnected = isNetworkConnected();
        // Connectivity is checked once, here. When offline no listener is set, so tapping a
        // payment method does nothing.
        lvPayment.setOnItemClickListener(isNetworkConnected ? this : null);
    }

    private List<Payment> initPayment() {
        List<Payment> list = new ArrayList<>();
        String[] icons = getResources().getStringArray(R.array.payment_icon);
        String[] titles = getResources().getStringArray(R.array.payment_title);
        String[] descs = getResources().getStringArray(R.array.payment_desc);

        // Builds one entry per icon name, so titles and descs need at least as many items. Each
        // icon name is looked up as a mipmap resource of this package, and getIdentifier returns 0
        // when no such resource exists.
        for (int i = 0; i < icons.length; i++) {
            Payment payment = new Payment();
            payment.setIcon(getResources().getIdentifier(icons[i], "mipmap", getPackageName()));
            payment.setTitle(titles[i]);
            payment.setDesc(descs[i]);
            list.add(payment);
        }
        return list;
    }

    private String getPayTitle() {
        String payTitle = getIntent().getStringExtra("payTitle");
        // The caller's "payTitle" is used when present. Only a missing or empty title falls back
        // to a fixed title per product type, and any type not listed gets the student credits
        // title.
        if (TextUtils.isEmpty(payTitle)) {
            switch (mType) {
                case STUDENT_BUY_VIP:
                    payTitle = "学员购买会员（续费）";
                    break;
                case ORG_BUY_CREDITS:
                    payTitle = "机构购买学币";
                    break;
                case ORG_BUY_VIP:
                    payTitle = "机构购买会员（续费）";
                    break;
                case ORG_RELATION:
                    payTitle = "机构关联交费";
                    break;
                case BUY_QUOTA:
                    payTitle = "购买名额";
                    break;
                default:
                    payTitle = "学员购买学币";
                    break;
            }
        }
        return payTitle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions other than PAY_ALI and PAY_WX are ignored.
        switch (position) {
            case PAY_ALI:
                payAliPlay(parent, view, position, id);
                break;
            case PAY_WX:
                payWeChatPay(parent, view, position, id);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tvAmount = null;
        tvProductName = null;
        tvOrderId = null;
        lvPayment = null;
        tvCredits = null;
        mOrder = null;
        mQuota = null;
        mType = null;
        mPayType = null;
        mOrderId = null;
    }

    private void payAliPlay(AdapterView<?> parent, View view, int position, long id) {
        // mPayType is set before paying so that showResult can pass the chosen method on to the
        // result screen.
        mPayType = "ALI_APP";
        AlipayInfoImpli info = new AlipayInfoImpli();
        info.setOrderInfo(mOrderId);
        EasyPay.pay(new AliPay(), this, info, mPayCallback);
    }

    private void payWeChatPay(AdapterView<?> parent, View view, int position, long id) {
        mPayType = "WX_APP";
        WXPayInfoImpli info = new WXPayInfoImpli();
        // WeChat Pay receives the same order number, passed here as the prepay id.
        info.setPrepayId(mOrderId);
        EasyPay.pay(WXPay.getInstance(), this, info, mPayCallback);
    }

    /** Each outcome of the payment opens the result screen with the order that was paid for. */
    private final IPayCallback mPayCallback = new IPayCallback() {
        @Override
        public void success() {
            showResult("success", null);
        }

        @Override
        public void failed(int errorCode, String error) {
            showResult("failed", error);
        }

        @Override
        public void cancel() {
            showResult("cancel", null);
        }
    };

    private void showResult(String result, String reason) {
        // The extras match the keys PayResultActivity reads. The type is sent as its int value,
        // and "order" carries the Quota for quota purchases and the Order for everything else.
        startActivity(new Intent(this, PayResultActivity.class).putExtra("result", result).putExtra("reason", reason)
                .putExtra("payType", mPayType).putExtra("type", mType.getValue()).putExtra("payTitle", getPayTitle())
                .putExtra("order", mType == ProductType.BUY_QUOTA ? mQuota : mOrder));
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_payment;
    }
}
