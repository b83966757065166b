/*
 * Shows a blocking alert with the text from the intent extra "errmsg" and two buttons. Confirm
 * starts LoginActivity with "isFromAlert" set to true, then closes the alert. Cancel and the back
 * key both post LoginEvent(true) to the default EventBus, then close the alert.
 */
package com.telsatix.weixuezhubao.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.login.LoginActivity;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;

import de.greenrobot.event.EventBus;

/**
 * 全局Dialog
 * <p/>
 * 1.弹出后点击外部会一直显示
 * 2.点击取消或返回，发送登录事件并关闭当前的弹窗
 * 3.点击确认，跳转到登录页面，关闭当前的弹窗
 */
public class GloableAlertActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置是否显示窗体标题
        setContentView(R.layout.activity_gloable_alert);
        String errmsg = getIntent().getStringExtra("errmsg");
        TextView tvErrmsg = (TextView) findViewById(R.id.tv_alert_msg);
        TextView btnCancel = (TextView) findViewById(R.id.btn_alert_cancel);
        TextView btnSure = (TextView) findViewById(R.id.btn_alert_sure);

        tvErrmsg.setText(errmsg);
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // A touch outside the window is ignored, so the alert closes only through a button or the
        // back key, and each of those calls finish.
        this.setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_alert_sure) {

            // 跳转到登录界面
            reLogin();
        } else if (v.getId() == R.id.btn_alert_cancel) {
            // 点击取消，发送登录事件并关闭弹窗

            postEventBus();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; postEventBus closes the activity with finish
        // instead, so pressing back always posts the login event first.
        postEventBus();
    }

    private void postEventBus() {
        LoginEvent event = new LoginEvent(true);
        EventBus.getDefault().post(event);
        finish();
    }

    private void reLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isFromAlert", true);
        startActivity(intent);
        // The alert is finished right after LoginActivity starts, so it is not left under the
        // login screen.
        finish();
    }
}
