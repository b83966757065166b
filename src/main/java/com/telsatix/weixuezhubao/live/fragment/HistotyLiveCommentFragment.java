/*
 * Shows the comment area for one class: a praise-rate header, four tabbed comment lists in a
 * ViewPager, a row of label chips and a button that opens the comment editor. The arguments supply
 * the class object and flag, then initFragmentView builds four child list fragments (types 0 to 3)
 * and sends two LiveLogic requests, one for the remark summary and one for the labels. The summary
 * callback records isRemark and rewrites the tab titles with counts. The label callback stores the
 * labels and posts to mHandler, which adds one TextView per label to the FlowLayout. CommentEvents
 * and a successful editor result update the shared WikeClass, and the result also refreshes the
 * summary and reloads the visible list.
 */
package com.telsatix.weixuezhubao.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.model.CommentEvent;
import com.telsatix.weixuezhubao.live.LiveCommentActivity;
import com.telsatix.weixuezhubao.live.bean.ReflushRamarksBean;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.live.widget.FlowLayout;
import com.telsatix.weixuezhubao.material.adapter.ViewPagerAdapter;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.widget.viewpagerindicator.ViewPagerIndicator;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistotyLiveCommentFragment extends BaseFragment {

    /**
     * Request code matched in onActivityResult to recognise the editor's result; it is static, so
     * every instance uses the same value.
     */
    private static int mRequestCode = 10000;
    /**
     * Index i holds the list fragment for comment type i, which is also its ViewPager position;
     * onActivityResult relies on this to find the visible list.
     */
    private List<Fragment> mFragments;
    /**
     * Rebuilt from the string array on every summary response, so the format placeholders are
     * present each time.
     */
    private List<String> mTitle;

    @ViewInject(R.id.tv_comment_rank)
    TextView tvCommentRank;
    @ViewInject(R.id.tv_comment_add)
    TextView tvCommentAdd;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.viewpager_indicator)
    private ViewPagerIndicator mViewPagerIndicator;
    @ViewInject(R.id.flowlayout)
    FlowLayout mFlowLayout;
    @ViewInject(R.id.parent)
    RelativeLayout parent;

    /**
     * Shared state written by both the event handler and onActivityResult; its teacherUrl is what
     * the editor receives.
     */
    WikeClass mWikeClass;
    private LiveLogic mLiveLogic;
    /**
     * Horizontal padding in pixels for each label chip; it is read in initFragmentView, before any
     * label response can arrive.
     */
    private int hPadding;
    private int vPadding;
    /**
     * Copied from each summary response; when it is 1, addCommentClick shows a refusal toast
     * instead of opening the editor.
     */
    private int isRemark;
    // 为 1 时隐藏添加评论按钮
    private int flag;
    /**
     * Stays 0 when no class argument was given; it is turned into a string for every request and
     * child argument.
     */
    private int wikeClassId;
    private CheckLogined mCheckLogined;


    @Override
    public void getFragmentArguments(Bundle args) {
        if (args != null) {
            mWikeClass = (WikeClass) args.getSerializable("wikeClass");
            // Defaults to 0 when the key is absent, which keeps the add button visible.
            flag = args.getInt("flag", 0);
            if (mWikeClass != null) {
                wikeClassId = (int) mWikeClass.getcId();
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, and only after initFragmentView has registered
     * the fragment; it keeps isRemark and teacherUrl on the shared class current.
     */
    public void onEventMainThread(CommentEvent event) {
        if (event != null) {
            Log.e("tracer", "HistotyLiveCommentFragment CommentEvent");
            Log.e("tracer", "HistotyLiveCommentFragment CommentEvent : " + event.getIsRemark());
            Log.e("tracer", "HistotyLiveCommentFragment CommentEvent : " + event.getTeacherUrl());
            mWikeClass.setIsRemark(event.getIsRemark());
            mWikeClass.setTeacherUrl(event.getTeacherUrl());
        }
    }

    @Override
    public void initFragmentView(View root) {
        // EventBus throws if the same subscriber registers twice, so the check protects against
        // the view being built again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (flag == 1) {
            tvCommentAdd.setVisibility(View.GONE);
        }
        mFragments = new ArrayList<>();
        mTitle = new ArrayList<>();

        // The order sets the mapping: position 1 to 3 must line up with the titles formatted with
        // the good, middle and bad counts in reflushRamarks.
        mFragments.add(getFragment(0));
        mFragments.add(getFragment(1));
        mFragments.add(getFragment(2));
        mFragments.add(getFragment(3));

        int dp15 = getResources().getDimensionPixelSize(R.dimen.dp15);
        int dp5 = getResources().getDimensionPixelSize(R.dimen.dp5);
        mFlowLayout.setPadding(dp15, dp5, dp15, dp5);
        hPadding = getResources().getDimensionPixelSize(R.dimen.dp8);
        vPadding = getResources().getDimensionPixelSize(R.dimen.dp5);

        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mFragments));
        // A limit of 4 keeps all four pages alive when they are off screen.
        mViewPager.setOffscreenPageLimit(4);
        mViewPagerIndicator.setVisibleTabCount(4);
        mViewPagerIndicator.setViewPager(mViewPager, 0);
        mLiveLogic = new LiveLogic(getContext());
        // The two requests run independently and may return in either order; neither result
        // depends on the other.
        mLiveLogic.reflushRemarks(String.valueOf(wikeClassId), mResponseListener);
        mLiveLogic.getLabelById(1, String.valueOf(wikeClassId), responseListener);
        mCheckLogined = new CheckLogined(getActivity());

    }

    ResponseListener<List<String>> responseListener = new ResponseListener<List<String>>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int total, List<String> param) {
            // A null or empty list adds no chips.
            if (param != null && param.size() > 0) {
                labels = param;
                // Drawing is handed to mHandler, so the views are created in handleMessage and not
                // in the callback.
                Message msg = Message.obtain();
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFailed(String message) {
            Log.e("log", message);
        }

        @Override
        public void onFinished() {
        }
    };


    List<String> labels;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showCommentLabels();
        }
    };

    /**
     * Each title is formatted from a fresh copy of the array, because formatting an
     * already-formatted title would have no placeholder left; for example, a good-comment count of
     * 12 fills the placeholder at index 1. Index 0 is never formatted, and the array must hold at
     * least four entries.
     */
    private void reflushRamarks(ReflushRamarksBean bean) {
        mTitle.clear();
        mTitle.addAll(Arrays.asList(getResources().getStringArray(R.array.history_live_comment_titles)));

        // Narrowed to int before formatting, so a value such as 97.8 shows as 97.
        int rate = (int) (bean.getHighPraise());
        tvCommentRank.setText(String.format(getString(R.string.history_live_comment_rank), rate));

        mTitle.set(1, String.format(mTitle.get(1), bean.getGoodcomm()));
        mTitle.set(2, String.format(mTitle.get(2), bean.getIncomm()));
        mTitle.set(3, String.format(mTitle.get(3), bean.getBadcomm()));

        mViewPagerIndicator.setTabItemTitles(mTitle);
        synchronized (Thread.currentThread()) {
            try {
                mViewPagerIndicator.notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ResponseListener<ReflushRamarksBean> mResponseListener = new ResponseListener<ReflushRamarksBean>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int total, ReflushRamarksBean param) {
            if (param != null) {
                // Stored before the titles are rebuilt, so the add button sees the latest state as
                // soon as the response lands.
                isRemark = param.getIsRemark();
                reflushRamarks(param);
            }
        }

        @Override
        public void onFailed(String message) {
            Log.e("log", message);
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };

    /**
     * Each child gets its comment type and the course id as arguments, and the list fragment uses
     * both in its page requests.
     */
    private Fragment getFragment(int index) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", index);
        mBundle.putString("cId", String.valueOf(wikeClassId));
        return Fragment.instantiate(getContext(), HistotyLiveCommentListFragment.class.getName(), mBundle);
    }

    @OnClick(R.id.tv_comment_add)
    public void addCommentClick(View view) {
        // A user who is not logged in leaves here without opening anything.
        if (!mCheckLogined.isLogined(false, "登录后才能评论，请您先登录！")) {
            return;
        }
        if (isRemark == 1) {
            showToast(R.string.history_live_comment_refuse);
            return;
        }
        Intent intent = new Intent(getContext(), LiveCommentActivity.class);
        intent.putExtra("cId", String.valueOf(wikeClassId));
        if (mWikeClass != null) {
            intent.putExtra("teacherUrl", mWikeClass.getTeacherUrl());
        }
        // Type 0 opens the editor for a new comment; the list fragment uses type 1 together with a
        // liveRemarks extra to reply.
        intent.putExtra("type", 0);
        startActivityForResult(intent, mRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or an unrelated request code changes nothing.
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK) {
            mLiveLogic.reflushRemarks(String.valueOf(wikeClassId), mResponseListener);
            // Marks the class as remarked at once; the isRemark field itself only changes when the
            // refresh request returns.
            mWikeClass.setIsRemark(1);
            // Only the visible tab is reloaded, and the other tabs keep their current rows.
            HistotyLiveCommentListFragment mHistotyLiveCommentListFragment = (HistotyLiveCommentListFragment) mFragments.get(mViewPager.getCurrentItem());
            mHistotyLiveCommentListFragment.reLoadData();
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_histoty_live_comment;
    }

    /**
     * Runs from the Handler, which may fire after the fragment has detached, so the activity is
     * checked before the loop and on each pass. Chips are appended and never cleared, so each
     * successful label response adds to the row.
     */
    private void showCommentLabels() {
        if (getActivity() == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {

            if (getActivity() == null) {
                return;
            }

            TextView tv = new TextView(getActivity());
            tv.setText(labels.get(i));
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.comment_label_select));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(hPadding, vPadding, hPadding, vPadding);
            tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tv_comment_label_shape));
            mFlowLayout.addView(tv);
        }
    }

    @Override
    public void onDestroy() {
        // Balances the registration done in initFragmentView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }
}
