/*
 * Shows push messages one at a time in a dialog-style activity, taking the list from the intent
 * extra "pushModel". initView shows the first entry and picks a button row: the "next" row while
 * more entries follow, or the "detail" row when only one remains. Each next click shows one more
 * entry. Closing or opening details empties the list returned by WxApplication.getDialogsContent()
 * and finishes the activity. Opening details also posts the PushModel currently on screen to the
 * default EventBus.
 */
package com.telsatix.weixuezhubao.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.push.model.PushModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DialogActivity extends Activity implements View.OnClickListener {

    private ImageView iv_lose;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_detail;
    private ImageView iv_detail2;
    private ImageView iv_next;
    private LinearLayout ll__detail;
    private LinearLayout ll__detail2;
    /**
     * Starts at 1 because initView already shows entry 0; it always holds the position the next
     * "next" click will show.
     */
    private int index = 1;//下一条要显示的推送位置
    private List<String> mDialogsContent;

    private ArrayList<PushModel> mPushContent;
    PushModel pushModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        initView();
    }

    private void initView() {
        iv_lose = (ImageView) findViewById(R.id.iv_lose);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_detail = (ImageView) findViewById(R.id.iv_detail);
        iv_detail2 = (ImageView) findViewById(R.id.iv_detail2);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        ll__detail = (LinearLayout) findViewById(R.id.ll__detail);
        ll__detail2 = (LinearLayout) findViewById(R.id.ll__detail2);
        iv_lose.setOnClickListener(this);
        iv_detail.setOnClickListener(this);
        iv_detail2.setOnClickListener(this);
        iv_next.setOnClickListener(this);

        mDialogsContent = WxApplication.getDialogsContent();
        // When this extra is missing or empty, no text is set, both rows keep the visibility set
        // by the layout, and pushModel stays null.
        mPushContent = getIntent().getParcelableArrayListExtra("pushModel");

        if (mPushContent != null && mPushContent.size() > 0) {
            // Exactly one entry: the "detail" row is shown at once, because there is nothing to
            // step to.
            if (mPushContent.size() == 1) {
                ll__detail.setVisibility(View.GONE);//没有下一步
                ll__detail2.setVisibility(View.VISIBLE);//显示查看详情
            }
            if (mPushContent.size() > 1) {
                ll__detail.setVisibility(View.VISIBLE);//显示下一步
                ll__detail2.setVisibility(View.GONE);//没有查看详情
            }
            pushModel = mPushContent.get(0);
            tv_content.setText(pushModel.getContent());
            tv_title.setText(pushModel.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lose:
                //关闭
                mDialogsContent.clear();
                finish();
                break;
            case R.id.iv_next:
                // The content and title both change to the next push.
                pushModel = mPushContent.get(index);
                tv_content.setText(pushModel.getContent());
                tv_title.setText(pushModel.getTitle());
                index++;
                if (mPushContent.size() == index) {
                    ll__detail.setVisibility(View.GONE);//没有下一步
                    ll__detail2.setVisibility(View.VISIBLE);//显示查看详情
                }
                break;
            case R.id.iv_detail:
            case R.id.iv_detail2:
                mDialogsContent.clear();
                finish();
                // Posted after finish(); finish only asks for the activity to close, so the post
                // still runs within this click.
                EventBus.getDefault().post(pushModel);
                break;
        }
    }
}
