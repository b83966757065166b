/*
 * Lets a buyer choose how many quota places to buy, shows the unit price and the running total,
 * and submits the purchase. loadData fetches the quota products and keeps the first one as
 * mProduct; until it arrives, count changes and the pay button have no effect. On pay, a count
 * from 1 to 100 is sent through PayLogic.buyQuota. The returned Quota is then passed to
 * PaymentActivity with the BUY_QUOTA product type.
 */
package com.telsatix.weixuezhubao.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.pay.logic.PayLogic;
import com.telsatix.weixuezhubao.pay.model.Product;
import com.telsatix.weixuezhubao.pay.model.Quota;
import com.telsatix.weixuezhubao.widget.InputQuota;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class QuotaActivity extends BaseActivity implements InputQuota.OnQuotaChangeListener, View.OnClickListener {

    @ViewInject(R.id.tv_current_quota)
    private TextView mCurrentQuotaTextView;

    /** Opens the screen for a buyer who holds quota places now. */
    public static void openActivity(Context context, int quota) {
        context.startActivity(new Intent(context, QuotaActivity.class).putExtra("quota", quota));
    }

    @ViewInject(R.id.input_quota)
    private InputQuota mInputQuota;

    @ViewInject(R.id.tv_price)
    private TextView mPriceTextView;

    @ViewInject(R.id.tv_total)
    private TextView mTotalTextView;

    @ViewInject(R.id.tv_total_amount)
    private TextView mTotalAmountTextView;

    @ViewInject(R.id.btn_pay)
    private Button btnBuyQuota;

    /**
     * First product returned for BUY_QUOTA. Its price drives the displayed price and total, and
     * its code is sent when buying.
     */
    private Product mProduct;
    private String mQuotaStr;
    private String mPrice;
    private PayLogic mPayLogic;

    @Override
    public void initView() {
        getCustomTitleView().setText(R.string.buy_quota);
        mInputQuota.setOnQuotaChangeListener(this);
        btnBuyQuota.setOnClickListener(this);
        mQuotaStr = getResources().getString(R.string.quota);
        mPrice = getString(R.string.quota_price);
        mCurrentQuotaTextView.setText(String.valueOf(0));
        // Number of places the buyer already holds, as passed by openActivity; 0 when the extra is
        // missing.
        int quota = getIntent().getIntExtra("quota", 0);
        SpannableString quotaStr = new SpannableString(String.format(getString(R.string.quota_number), String.valueOf(quota)));
        // Colours every character of the formatted text except the last one.
        quotaStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.quota_number_color)), 0, quotaStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCurrentQuotaTextView.setText(quotaStr);
        // The total label starts at one place, the same count that setTotalAmount(1) prices once
        // the product loads.
        mTotalTextView.setText(String.format(mQuotaStr, 1));
        mPayLogic = new PayLogic(this);
    }

    @Override
    public void loadData() {
        boolean isNetworkConnected = isNetworkConnected();
        // Nothing is fetched while offline, so mProduct stays null and both the count input and
        // the pay button stay without effect.
        if (isNetworkConnected) {
            mPayLogic.getProducts(ProductType.BUY_QUOTA, new ResponseListener<List<Product>>() {
                SVProgressHUD mSVProgressHUD;

                @Override
                public void onStart() {
                    super.onStart();
                    // Each listener creates its progress dialog once, in onStart. onFinished
                    // dismisses it only while it is still showing.
                    if (mSVProgressHUD == null) {
                        mSVProgressHUD = new SVProgressHUD(QuotaActivity.this);
                        mSVProgressHUD.showWithStatus("正在加载数据...");
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                        mSVProgressHUD.dismiss();
                    }
                }

                @Override
                public void onSuccess(int code, List<Product> products) {
                    // A null or empty list leaves mProduct unset; only the first product of a
                    // longer list is used.
                    if (products != null && products.size() > 0) {
                        mProduct = products.get(0);
                        mPriceTextView.setText(String.format(mPrice, mProduct.getPrice()));
                        setTotalAmount(1);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    @Override
    public void onQuotaChange(int quota) {
        // Count changes made before the product loads are ignored, because the total needs the
        // product's price.
        if (mProduct != null) {
            setTotalAmount(quota);
            SpannableString ss = new SpannableString(String.format(mQuotaStr, quota));
            // The first two characters of the formatted count are drawn at 15 dp in grey, so the
            // quota string must be at least two characters long.
            ss.setSpan(new AbsoluteSizeSpan(15, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTotalTextView.setText(ss);
        }
    }

    private void setTotalAmount(int quota) {
        // Multiplies the price by the count and rounds to two decimals through the format. For
        // example, a price of 9.9 and 3 places are shown as "29.70".
        String amount = String.format("%.2f", mProduct.getPrice() * quota);
        mTotalAmountTextView.setText(String.format(mPrice, amount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                if (mProduct != null) {
                    final int quota = mInputQuota.getQuota();
                    // Only counts from 1 to 100 are submitted; any other count shows the quota
                    // error toast.
                    if (quota > 0 && quota <= 100) {
                        // The product code must be a decimal integer string, because
                        // Integer.parseInt throws NumberFormatException otherwise.
                        mPayLogic.buyQuota(Integer.parseInt(mProduct.getProductCode()), quota, new ResponseListener<Quota>() {
                            SVProgressHUD mSVProgressHUD;

                            @Override
                            public void onStart() {
                                super.onStart();
                                if (mSVProgressHUD == null) {
                                    mSVProgressHUD = new SVProgressHUD(QuotaActivity.this);
                                    mSVProgressHUD.showWithStatus("正在提交...");
                                }
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                                    mSVProgressHUD.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess(int code, Quota quota) {
                                // PaymentActivity reads this Quota from the "quota" extra and the
                                // type from "productType". A null reply opens nothing.
                                if (quota != null) {
                                    Intent intent = new Intent(QuotaActivity.this, PaymentActivity.class);
                                    intent.putExtra("quota", quota);
                                    intent.putExtra("productType", ProductType.BUY_QUOTA.getValue());
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailed(String msg) {
                                showToast(msg);
                            }
                        });
                    } else {
                        showToast(R.string.quota_error);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCurrentQuotaTextView = null;
        mInputQuota = null;
        mPriceTextView = null;
        mTotalTextView = null;
        mTotalAmountTextView = null;
        btnBuyQuota = null;
        mProduct = null;
        mQuotaStr = null;
        mPrice = null;
        mPayLogic = null;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_quota;
    }
}
