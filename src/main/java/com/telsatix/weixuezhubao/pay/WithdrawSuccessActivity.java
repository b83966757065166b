/*
 * A static confirmation screen whose only action, the confirm button, finishes the activity.
 */
package com.telsatix.weixuezhubao.pay;

import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//提现成功
public class WithdrawSuccessActivity extends BaseActivity {

	@ViewInject(R.id.btn_confirm)
	TextView mbtnConfirm;
	
	@Override
	public int getContentViewLayoutResId() {
		
		return R.layout.activity_withdrawsuccess;
	}

	@Override
	public void initView() {
	
	}

	/**
	 * Registered through xUtils for btn_confirm only, so the switch has a single case, which
	 * closes the screen.
	 */
	@OnClick({R.id.btn_confirm})
	public void onSortClick(View v) {
		switch(v.getId()) {
		case R.id.btn_confirm:
			finish();
			break;			
		}
	}
	
}
