/*
 * Order screen for buying either credit products or membership cards, shown in two grids. loadData
 * fetches both lists through PayLogic. Selecting an item in one grid clears the selection in the
 * other, and pay() then creates a credits order or a membership order for whichever is set. Each
 * order listener opens PaymentActivity with the returned Order. The activity registers on EventBus
 * in initView, reloads both lists on a LoginEvent, and unregisters in onDestroy.
 */
package com.telsatix.weixuezhubao.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.pay.adapter.MonthlyCardAdapter;
import com.telsatix.weixuezhubao.pay.adapter.ProductAdapter2;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.pay.logic.PayLogic;
import com.telsatix.weixuezhubao.pay.model.MonthlyCard;
import com.telsatix.weixuezhubao.pay.model.Order;
import com.telsatix.weixuezhubao.pay.model.Product;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.calrinex.page.rechargeMoney.RechargeMoneyActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择金额下单
 */
@Deprecated
public class PayAmountActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.gv_amount)
    private GridView mGridView;                      // 支付列表控件
    @ViewInject(R.id.gv_member_order)
    private GridView gv_member_order;                      // 包月列表控件
    private List<Product> mProducts;
    private List<MonthlyCard> mMonthlyCardProducts;
    private PayLogic mPayLogic;
    private ProductAdapter2 mAdapter;               // 支付适配器
    private MonthlyCardAdapter mMonthlyCardAdapter;
    private Product mProduct;                       // 购买的支付类型
    private MonthlyCard mMonthlyCard;
    private ProductType mProductType;               // 订单类型

    /**
     * Forwards straight to RechargeMoneyActivity; title and type are not passed on.
     */
    public static void openActivity(Context context, String title, int type) {
        RechargeMoneyActivity.openActivity(context);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_pay_amount;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText(getIntent().getStringExtra("title"));
        // Both values come from the launching Intent. productType falls back to 1 when the extra
        // is absent and is mapped through ProductType.valueOf(int).
        mProductType = ProductType.valueOf(getIntent().getIntExtra("productType", 1));

        mProducts = new ArrayList<>();
        mMonthlyCardProducts = new ArrayList<>();
        // Choosing a product clears any chosen membership card and its highlight, which keeps the
        // two grids exclusive. The toast warns that credits are for platform use only and cannot
        // be refunded.
        mAdapter = new ProductAdapter2(this, mProducts, mProductType, (mProduct, position) -> {
            PayAmountActivity.this.mProduct = mProduct;
            mAdapter.setSelected(position);
            mAdapter.notifyDataSetChanged();
            mMonthlyCard = null;
            // mMonthlyCardAdapter is assigned only after this lambda is created. That works
            // because the callback runs on a later tap, once initView has finished.
            mMonthlyCardAdapter.setSelected(-1);
            mMonthlyCardAdapter.notifyDataSetChanged();
            showToast("学币仅限平台使用;一经购买不可退回");
            return null;
        });
        mGridView.setAdapter(mAdapter);
        // 会员商品放到包月列表
        mMonthlyCardAdapter = new MonthlyCardAdapter(this, mMonthlyCardProducts, (mMonthlyCard, position) -> {
            PayAmountActivity.this.mMonthlyCard = mMonthlyCard;
            mMonthlyCardAdapter.setSelected(position);
            mMonthlyCardAdapter.notifyDataSetChanged();
            mProduct = null;
            mAdapter.setSelected(-1);
            mAdapter.notifyDataSetChanged();
            return null;
        });
         gv_member_order.setAdapter(mMonthlyCardAdapter);
        mPayLogic = new PayLogic(this);

        // The check stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // The two requests run independently; only the product request shows a loading HUD.
        mPayLogic.getProducts(mProductType, productCallback);
        mPayLogic.getmemberproducts(monthlyCardCallback);
    }

    @OnClick(R.id.btn_submit)
    public void pay(View v) {
        // The product branch is tried first, so a product wins if both fields are set. parseInt
        // needs getProductCode() to be numeric text, or it throws NumberFormatException; the price
        // is narrowed to float.
        if (mProduct != null) {
            mPayLogic.createBuycreditsOrder(Integer.parseInt(mProduct.getProductCode()), (float) mProduct.getPrice(),mProduct.getCredits(),mProductType, callBack);
        } else if (mMonthlyCard != null) {
            mPayLogic.createbuymemberorder(mMonthlyCard.getProductId(), monthlyCardCallBack);
        } else {
            showToast(R.string.select_pay_amount);
        }
    }

    private ResponseListener<Order> callBack = new ResponseListener<Order>() {

        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            // The HUD is created and shown only while the field is null, that is on this
            // listener's first onStart. It is kept afterwards and only dismissed in onFinished.
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(PayAmountActivity.this);
                mSVProgressHUD.showWithStatus("正在生成订单...");
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

        @Override
        public void onSuccess(int code, Order response) {
            if (!PayAmountActivity.this.isFinishing()) {
                Intent intent = new Intent(PayAmountActivity.this, PaymentActivity.class);
                intent.putExtra("order", response);
                // Credit orders pass the product type's int value with the order; nothing opens if
                // the activity is already finishing.
                intent.putExtra("productType", mProductType.getValue());
                startActivity(intent);
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing() && !isFinishing()) {
                mSVProgressHUD.dismiss();
            }
        }
    };
    private ResponseListener<Order> monthlyCardCallBack = new ResponseListener<Order>() {

        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(PayAmountActivity.this);
                mSVProgressHUD.showWithStatus("正在生成订单...");
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

        @Override
        public void onSuccess(int code, Order response) {
            if (!PayAmountActivity.this.isFinishing()) {
                // 以价格作为支付金额
                response.setAmount(response.getPrice());
                Intent intent = new Intent(PayAmountActivity.this, PaymentActivity.class);
                intent.putExtra("order", response);
                // Membership orders send a fixed payment title instead of the productType extra
                // used for credit orders.
                intent.putExtra("payTitle", "购买会员");
                startActivity(intent);
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing() && !isFinishing()) {
                mSVProgressHUD.dismiss();
            }
        }
    };
    private ResponseListener<List<Product>> productCallback = new ResponseListener<List<Product>>() {

        private SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(PayAmountActivity.this);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onSuccess(int code, List<Product> response) {
            // A null or empty list, or a reply that arrives after the activity began finishing,
            // leaves the products already shown in place.
            if (response != null && response.size() > 0 && !isFinishing()) {
                mProducts.clear();
                mProducts.addAll(response);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }
    };
    private ResponseListener<List<MonthlyCard>> monthlyCardCallback = new ResponseListener<List<MonthlyCard>>() {

        @Override
        public void onSuccess(int code, List<MonthlyCard> response) {
            // The same rule as the product list applies: only a non-empty reply replaces the
            // cards, and no HUD is shown for this request.
            if (response != null && response.size() > 0 && !isFinishing()) {
                mMonthlyCardProducts.clear();
                mMonthlyCardProducts.addAll(response);
                mMonthlyCardAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the adapter's selection callback, this path sets mProduct without clearing
        // mMonthlyCard; pay() still prefers the product.
        mProduct = (Product) parent.getItemAtPosition(position);
        mAdapter.setSelected(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView, so the bus no longer holds this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mProducts != null) {
            mProducts.clear();
            mProducts = null;
        }
        if (mMonthlyCardProducts != null) {
            mMonthlyCardProducts.clear();
            mMonthlyCardProducts = null;
        }
        mAdapter = null;
        mProduct = null;
        callBack = null;
        mGridView = null;
        mPayLogic = null;
        super.onDestroy();
    }

    /**
     * EventBus delivers to methods named onEventMainThread on the main thread, so loadData and the
     * adapter updates it triggers can run here directly. Any non-null LoginEvent reloads both
     * lists.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            //如果是登录 则更新页面数据
            loadData();
        }
    }

}
