/*
 * Shows a paged private-message thread with one teacher and lets the user send that teacher a new
 * message. loadData puts the pull-to-refresh list into its refreshing state. The pull-down and
 * pull-up callbacks set page and isClear, then loadingData requests one page, and
 * messagetoTeacherOnResponseListener either replaces or appends rows in mCourses, which the
 * adapter reads directly. A message is sent from the enter key or the send button through
 * sendPersonalMessage, and a successful send calls refreshDate to empty the list and reload from
 * page 1.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.PrivateMessageListAdapter;
import com.telsatix.weixuezhubao.personal.helper.ReportHelper;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.Message;
import com.telsatix.weixuezhubao.personal.model.NamedTeacherPrivateMessageBean;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PrivateLetterActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(R.id.ll_send)
    private LinearLayout ll_send;

    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;

    @ViewInject(R.id.tv_tip)
    private TextView tvTip;
    private ListView mListView;

    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear and
     * addAll rather than reassigned; a new list would leave the adapter showing the old one.
     */
    private List<NamedTeacherPrivateMessageBean> mCourses;
    private TeacherHomepageLogic mTeacherHomepageLogic;
    private PrivateMessageListAdapter mPrivateMessageListAdapter;
    private int mTeacherId;

    /**
     * Total count reported by the latest page response; pull-up compares it with page * psize to
     * decide whether another page exists.
     */
    private int mTotalSize;
    /**
     * One-based page index: reset to 1 by pull-down and refreshDate, incremented by pull-up.
     */
    private int page = 1;
    private int psize = 10;

    /**
     * Read from the intent (-1 when absent) and passed unchanged to every sendPersonalMessage
     * call.
     */
    private int isreply;
    /**
     * True only while a pull-down request is in flight, so onSuccess replaces the rows instead of
     * appending them; onFinished sets it back to false.
     */
    private boolean isClear;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_private_letter;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mTeacherId = intent.getIntExtra("teacherId", -1);
        isreply = intent.getIntExtra("isreply", -1);
        String title = intent.getStringExtra("title");
        getCustomTitleView().setText(title);
        mTeacherHomepageLogic = new TeacherHomepageLogic(this);
        // When the logged-in user is the teacher of this thread, the send bar is hidden.
        if(WxApplication.newInstance().getUserInfo().getId() == mTeacherId){
            ll_send.setVisibility(View.GONE);
        }

        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mCourses = new ArrayList<>();
        mPrivateMessageListAdapter = new PrivateMessageListAdapter(this, mCourses,0);
        mListView.setAdapter(mPrivateMessageListAdapter);
        ReportHelper.setItemLongClickListener(mListView);
        et_pravite_message_.setOnKeyListener(onKeyListener);
    }

    private View.OnKeyListener onKeyListener=new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Only the ACTION_DOWN of enter is handled, so one key press sends once rather than
            // once on press and once on release.
            if(keyCode==KeyEvent.KEYCODE_ENTER && keyEvent.getAction()==KeyEvent.ACTION_DOWN){
                if(TextUtils.isEmpty(et_pravite_message_.getText().toString().trim())){
                    showToast("私信内容不能为空");
                }else{
                    // A message of 150 characters or more is refused before the field is cleared,
                    // so the user keeps the text to shorten it.
                    if (et_pravite_message_.getText().toString().length() >= 150) {
                        showToast("已超过限定字数");
                        return true;
                    }
                    mTeacherHomepageLogic.sendPersonalMessage(mTeacherId, et_pravite_message_.getText().toString(),isreply,sendPersonalMessageOnResponseListener);
                }
                // Runs both after a request is issued and after the blank-text toast, so the field
                // empties before any response arrives.
                et_pravite_message_.setText("");
                // Returning true consumes the enter event, so the EditText does not handle it
                // itself.
                return true;
            }
            return false;
        }
    };

    @OnClick({R.id.tv_send_message})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.tv_send_message:
                // The button path tests the untrimmed text and leaves it in the field; onSuccess
                // clears it.
                if (!et_pravite_message_.getText().toString().isEmpty()){
                    if (et_pravite_message_.getText().toString().length() >= 150) {
                        showToast("已超过限定字数");
                        return;
                    }
                    mTeacherHomepageLogic.sendPersonalMessage(mTeacherId, et_pravite_message_.getText().toString(),isreply,sendPersonalMessageOnResponseListener);
                }else {
                    showToast("私信内容不能为空");
                }
                break;
        }
    }

    private ResponseListener<Object>  sendPersonalMessageOnResponseListener = new ResponseListener<Object>() {

        // Created in onStart only when null and set back to null in onFinished, so each request
        // gets its own progress HUD.
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(PrivateLetterActivity.this);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Dismissal is skipped once the activity is finishing, but the reference is dropped in
            // either case.
            if (!isFinishing()) {
                if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int total, Object restData) {
            et_pravite_message_.setText("");
            // Reloads the thread from page 1 after a successful send.
            refreshDate();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    @Override
    public void loadData() {
        // setRefreshing runs after 300 ms; the null check covers onDestroy having cleared the view
        // in the meantime.
        mPullToRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }
        }, 300);
    }

    private ResponseListener<List<NamedTeacherPrivateMessageBean>>messagetoTeacherOnResponseListener = new ResponseListener<List<NamedTeacherPrivateMessageBean>>() {

        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(PrivateLetterActivity.this);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Reset here so the next request appends unless a pull-down sets the flag again.
            isClear = false;
            onRefreshComplete();
            if (!isFinishing()) {
                if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int total, List<NamedTeacherPrivateMessageBean> restData) {
            // The Message event is posted on every successful load, before the null checks, so
            // subscribers receive it even if this activity is already destroyed.
            EventBus.getDefault().post(new Message());
            // onDestroy nulls these fields, so a response that arrives afterwards is ignored here.
            if (mCourses == null || mPrivateMessageListAdapter == null || mPullToRefreshListView == null) {
                return;
            }
            mTotalSize = total;
            if (isClear){
                mCourses.clear();
            }

            if(restData != null && restData.size()>0){
                mCourses.addAll(restData);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            }else {
                // Any null or empty page hides the list and shows tvTip, including a page fetched
                // by pull-up.
                mPullToRefreshListView.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
            }

            mPrivateMessageListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    /**
     * Ends the refresh indicator after 300 ms, checking again that onDestroy has not cleared the
     * view.
     */
    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    private void loadingData() {
        mTeacherHomepageLogic.getMessagetoTeacher(mTeacherId,page, psize,3, messagetoTeacherOnResponseListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example with total 25 and psize 10: on page 1, 25 <= 10 is false, so page 2 loads; on
        // page 2, 25 <= 20 is false, so page 3 loads; on page 3, 25 <= 30 is true and loading
        // stops. Before any response, mTotalSize is 0, so pull-up always stops.
        boolean noMoreData = (mTotalSize <= (page * psize));
        if (noMoreData) {
            // No request follows, so the pull-up indicator has to be ended here.
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        page++;
        loadingData();
    }

    private void refreshDate() {
        // Clears right away so old rows disappear at once; isClear is not set, so the reloaded
        // page is appended to the already-empty list.
        mCourses.clear();
        mPrivateMessageListAdapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        if (mCourses != null) {
            mCourses.clear();
            mCourses = null;
        }
        // Nulling the views makes pending delayed runnables and late callbacks skip their work
        // through their null checks.
        mPullToRefreshListView = null;
        mListView = null;
        mPrivateMessageListAdapter = null;
        super.onDestroy();
        mTeacherHomepageLogic = null;
    }
}
