/*
 * A gift-sending popup that lets the user pick a gift and a quantity, then passes the choice to a
 * caller-supplied listener. The constructor injects the views and sets up a two-row horizontal
 * grid. It reads the user's credits from the local database and starts an asynchronous gift
 * request, which fills the shared list and selects the first gift. The item-click handler updates
 * the selection fields (id, icon, unit price, bean). The send handlers read those fields, check
 * the balance and call the listener. The popup dims the host activity while it is open and stays
 * registered with EventBus for balance updates until dismiss() restores the dimming and
 * unregisters it.
 */
package com.telsatix.weixuezhubao.live.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.model.UpdateUserInfoEvent;
import com.telsatix.weixuezhubao.live.adapter.PresentAdapter2;
import com.telsatix.weixuezhubao.live.bean.NewPresentBean;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.pay.PayAmountActivity;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup acts as its own adapter click listener, so tapping a gift lands in
 * onRecyclerViewItemClick below.
 */
public class PresentPopupwindow extends PopupWindow implements RecyclerViewAdapter.OnRecyclerViewItemClickListener<NewPresentBean> {
    Context mContext;
    View mView;
    @ViewInject(R.id.edt_amount)
    EditText edtAmount;
    @ViewInject(R.id.recycler_view)
    RecyclerView mRecyclerView;
    WikeLogic mWikeLogic;
    /**
     * This is the same list instance the adapter was given in the constructor. It is filled in
     * place by the load callback, so the adapter only needs notifyDataSetChanged.
     */
    List<NewPresentBean> mPresentBeanList;
    PresentAdapter2 mAdapter;
    UserInfo mUserInfo;
    @ViewInject(R.id.tv_account_balance)
    TextView tvAccountBalance;
    String presentId;
    String presentUrl;
    /**
     * Unit price of the selected gift: its points price when that is nonzero, otherwise its
     * regular price.
     */
    int presentPrice;
    int presentNumber;
    InputMethodManager imm;
    /**
     * Credit balance used by the send checks; a negative stored value is clamped to 0.
     */
    double accountBalance;
    private long mShowtime;
    private NewPresentBean mNewPresentBean;
    @ViewInject(R.id.tv_plus)
    TextView tvPlus;
    @ViewInject(R.id.tv_subtract)
    TextView tvSubtract;

    public PresentPopupwindow(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_present, null);
        // Fills every @ViewInject field and binds the @OnClick methods against mView. It must run
        // before mRecyclerView, tvAccountBalance or edtAmount are touched further down.
        ViewUtils.inject(this, mView);
        setContentView(mView);
        mWikeLogic = new WikeLogic(mContext);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // Dims the whole host activity window to half opacity; dismiss() sets it back to 1.
        setBackgroundAlpha(0.5f);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Two spans with horizontal orientation give two rows that scroll sideways. Adapter
        // positions fill column by column: 0 above 1, then 2 above 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mPresentBeanList = new ArrayList<>();
        mAdapter = new PresentAdapter2();
        mAdapter.setItems(mPresentBeanList);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The balance comes from the locally stored user record, not from the server.
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        double credits = mUserInfo.getCredits();
        accountBalance = credits;
        // A negative balance is shown as a formatted 0. Otherwise the raw credits go through
        // getPriceStr, so the two cases use different text formats.
        if (credits < 0) {
            accountBalance = 0;
            tvAccountBalance.setText(String.format(mContext.getString(R.string.live_account_balance), 0));
        } else {
            tvAccountBalance.setText(StringUtils.getPriceStr(credits));
        }
        // Asynchronous request; the list is empty until mListResponseListener.onSuccess fills it.
        mWikeLogic.getPresent(mListResponseListener);
        // The guard keeps a second registration of the same subscriber from being attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private ResponseListener<List<NewPresentBean>> mListResponseListener = new ResponseListener<List<NewPresentBean>>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int total, List<NewPresentBean> result) {
            if (result != null) {
                // Reorders the first eight gifts for the column-first grid. The order
                // 0,4,1,5,2,6,3,7 puts gifts 0–3 across the top row and 4–7 across the bottom row,
                // so column one shows 0 over 4. Gifts from index 8 on are appended in server
                // order.
                if (result.size() >= 8) {
                    mPresentBeanList.add(result.get(0));
                    mPresentBeanList.add(result.get(4));
                    mPresentBeanList.add(result.get(1));
                    mPresentBeanList.add(result.get(5));
                    mPresentBeanList.add(result.get(2));
                    mPresentBeanList.add(result.get(6));
                    mPresentBeanList.add(result.get(3));
                    mPresentBeanList.add(result.get(7));
                    for (int i = 8; i < result.size(); i++) {
                        mPresentBeanList.add(result.get(i));
                    }
                } else {
                    mPresentBeanList.addAll(result);
                }
                // 默认选中第一个礼物
                if (mPresentBeanList != null && mPresentBeanList.size() > 0) {
                    // Clears any select flag the beans already carry and preselects the first
                    // gift, so a send works without a tap. The icon here comes from getSmallIcon,
                    // while a tap uses getPresentIcon.
                    for (int i = 0; i < mPresentBeanList.size(); i++) {
                        mPresentBeanList.get(i).setSelect(false);
                    }
                    mPresentBeanList.get(0).setSelect(true);
                    mNewPresentBean = mPresentBeanList.get(0);
                    presentId = String.valueOf(mPresentBeanList.get(0).getiD());
                    presentUrl = mPresentBeanList.get(0).getSmallIcon();
                    if (mNewPresentBean.getIntegralPric() != 0) {
                        presentPrice = mPresentBeanList.get(0).getIntegralPric();
                    } else {
                        presentPrice = mPresentBeanList.get(0).getPrice();
                    }
                }

            }
            // Runs even when result is null, leaving the grid unchanged.
            mAdapter.notifyDataSetChanged();
        }


        @Override
        public void onFailed(String errorMessage) {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
        }
    };


    /**
     * Every button that closes the popup goes through here. The window alpha is restored and the
     * EventBus subscription is dropped before the window closes.
     */
    public void dismiss() {
        setBackgroundAlpha(1);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }


    @OnClick(R.id.tv_dismiss)
    public void dismissClick(View v) {
        dismiss();
    }

    @Override
    public void onRecyclerViewItemClick(View v, NewPresentBean item, int position) {
        for (int i = 0; i < mPresentBeanList.size(); i++) {
            mPresentBeanList.get(i).setSelect(false);
        }
        mNewPresentBean = item;
        item.setSelect(true);
        presentId = String.valueOf(item.getiD());
        presentUrl = item.getPresentIcon();
        if (item.getIntegralPric() != 0) {
            presentPrice = item.getIntegralPric();
        } else {
            presentPrice = item.getPrice();
        }
        Log.e("matthew", "Interval : " + item.getIntervals());
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(2131296464)
    public void confirmSendPresent(View v) {
        if (TextUtils.isEmpty(edtAmount.getText())) {
            return;
        }
        int amount = Integer.parseInt(edtAmount.getText().toString());
        if (presentPrice * amount > accountBalance) {
            Toast.makeText(mContext, "学币不足", Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.isEmpty(presentId)) {
                // The popup itself is passed along so the caller can close it after sending; the
                // total is unit price times amount.
                mSendPresentClickListener.OnSendPresentnClick(mNewPresentBean, presentId, Integer.parseInt(edtAmount.getText().toString()), presentUrl, presentPrice * amount, this);

            }
        }
    }

    @OnClick(R.id.tv_send_present)
    public void tvSendPresent(View v) {
        if (TextUtils.isEmpty(edtAmount.getText())) {
            return;
        }
        int amount = Integer.parseInt(edtAmount.getText().toString());
        if (mNewPresentBean != null && mNewPresentBean.getIntegralPric() != 0) {
            UserInfo userInfo = WxApplication.newInstance().getUserInfo();
            if (presentPrice > userInfo.getTotalIntegral()) {
                Toast.makeText(mContext, "积分不足", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (presentPrice * amount > accountBalance) {
                Toast.makeText(mContext, "学币不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // An empty presentId means no gift list has loaded yet, so the click is silently ignored.
        if (!TextUtils.isEmpty(presentId)) {
            mSendPresentClickListener.OnSendPresentnClick(mNewPresentBean, presentId, Integer.parseInt(edtAmount.getText().toString()), presentUrl, presentPrice * amount, this);

        }

    }

    /**
     * Set by the caller through setOnSendPresentClickListener; both send handlers call it
     * directly.
     */
    private OnSendPresentClickListener mSendPresentClickListener;

    public void setOnSendPresentClickListener(OnSendPresentClickListener listener) {
        this.mSendPresentClickListener = listener;
    }

    /**
     * 发送礼物的点击事件接口
     */
    public interface OnSendPresentClickListener {
        /**
         * presentNumber is the parsed quantity and totalPresentPrice is unit price times that
         * quantity.
         */
        void OnSendPresentnClick(NewPresentBean presentBean, String presentId, int presentNumber, String presentUrl, int totalPresentPrice, PresentPopupwindow presentPopupwindow);

    }

    /**
     * The context must be an Activity, since it is cast to reach the window.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @OnClick(R.id.tv_top_up)
    public void topUpClick(View v) {
        //充值
        PayAmountActivity.openActivity(mContext, mContext.getResources().getString(R.string.buy_credits), ProductType.STUDENT_BUY_CREDITS.getValue());
    }

    /**
     * Puts the same space on all four sides, so two neighbouring items end up 2 × space apart.
     */
    static class MySpacesItemDecoration extends RecyclerViewAdapter.SpacesItemDecoration {
        private int space;

        public MySpacesItemDecoration(int space) {
            super(space);
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
        }
    }

    @OnClick(R.id.btn_cancel)
    public void cancelCllic(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_subtract)
    public void subtractClick(View view) {
        if (TextUtils.isEmpty(edtAmount.getText())) {
            return;
        }
        int number = Integer.parseInt(edtAmount.getText().toString());
        if (number > 1) {
            edtAmount.setText(String.valueOf(--number));
        }
    }

    @OnClick(R.id.tv_plus)
    public void plusClick(View view) {
        if (TextUtils.isEmpty(edtAmount.getText())) {
            return;
        }
        int number = Integer.parseInt(edtAmount.getText().toString());
        if (number < 999) {
            edtAmount.setText(String.valueOf(++number));
        }
    }


    /**
     * EventBus delivers this on the main thread by its method-name convention. The balance is
     * re-read from the database, clamped at 0, and shown through the live_account_balance format
     * string.
     */
    public void onEventMainThread(UpdateUserInfoEvent event) {
        if (event != null) {
            // 更新学币余额
            mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            double credits = mUserInfo.getCredits();
            accountBalance = credits;
            if (credits < 0) {
                accountBalance = 0;
            }
            tvAccountBalance.setText(String.format(mContext.getString(R.string.live_account_balance), accountBalance));
        }

    }
}
