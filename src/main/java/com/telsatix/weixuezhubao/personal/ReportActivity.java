/*
 * Lets the user pick one of five report reasons and then submit. Tapping any of layout1 to layout5
 * records that a choice was made and shows only that row's check icon. The send control refuses
 * with a toast until a row has been tapped, then shows a success toast and closes the screen.
 */
package com.telsatix.weixuezhubao.personal;

import android.view.View;
import android.view.ViewGroup;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ReportActivity extends BaseActivity {

    @ViewInject(R.id.iconSelect1)
    private View iconSelect1;
    @ViewInject(R.id.iconSelect2)
    private View iconSelect2;
    @ViewInject(R.id.iconSelect3)
    private View iconSelect3;
    @ViewInject(R.id.iconSelect4)
    private View iconSelect4;
    @ViewInject(R.id.iconSelect5)
    private View iconSelect5;
    @ViewInject(R.id.layout1)
    private ViewGroup layout1;
    @ViewInject(R.id.layout2)
    private ViewGroup layout2;
    @ViewInject(R.id.layout3)
    private ViewGroup layout3;
    @ViewInject(R.id.layout4)
    private ViewGroup layout4;
    @ViewInject(R.id.layout5)
    private ViewGroup layout5;
    @ViewInject(R.id.textSend)
    private View textSend;

    /**
     * Becomes true on the first row tap and is never set back to false.
     */
    private boolean isSelected = false;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_report;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText("选择举报原因");

        // The send handler checks only isSelected before showing the success toast and finishing.
        textSend.setOnClickListener(view -> {
            if (!isSelected) {
                showToast("请选择一项再举报");
                return;
            }
            showToast("举报成功");
            finish();
        });
    }

    @OnClick({R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5})
    private void onClick(View view) {
        isSelected = true;

        // All five icons are hidden first so that exactly one is visible after the switch; for
        // example, tapping layout3 after layout1 hides iconSelect1 and shows iconSelect3.
        iconSelect1.setVisibility(View.GONE);
        iconSelect2.setVisibility(View.GONE);
        iconSelect3.setVisibility(View.GONE);
        iconSelect4.setVisibility(View.GONE);
        iconSelect5.setVisibility(View.GONE);

        switch (view.getId()) {
            case R.id.layout1:
                iconSelect1.setVisibility(View.VISIBLE);
                break;
            case R.id.layout2:
                iconSelect2.setVisibility(View.VISIBLE);
                break;
            case R.id.layout3:
                iconSelect3.setVisibility(View.VISIBLE);
                break;
            case R.id.layout4:
                iconSelect4.setVisibility(View.VISIBLE);
                break;
            case R.id.layout5:
                iconSelect5.setVisibility(View.VISIBLE);
                break;
        }
    }
}
