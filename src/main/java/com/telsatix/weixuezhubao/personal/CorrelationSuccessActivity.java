/*
 * Confirmation screen shown after a phone number is bound: it displays the current user's portrait
 * and, on confirm, posts a CorrelationSuccessEvent on EventBus and closes itself.
 */
package com.telsatix.weixuezhubao.personal;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.personal.model.CorrelationSuccessEvent;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;

import de.greenrobot.event.EventBus;

/**
 * 绑定成功界面
 */
public class CorrelationSuccessActivity extends BaseActivity {
    /**
     * Package-private so the ViewBinder in this package can assign it during ButterKnife.bind.
     */
    SimpleDraweeView mSdvUserPortrait;
    Button mBtnConfirm;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_correlationsuccess;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The portrait URL is read from the application's user info and loaded into the view
        // through Fresco.
        String userPortrait = WxApplication.newInstance().getUserInfo().getFace();
        Log.e("devtag", "face : " + userPortrait);
        FrescoImagetUtil.imageViewLoaderSearch(mSdvUserPortrait, userPortrait);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm://确定
                // Posted before finish so subscribers learn of the binding as this screen closes.
                EventBus.getDefault().post(new CorrelationSuccessEvent());
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields after the activity is torn down.
        ButterKnife.unbind(this);
    }
}
