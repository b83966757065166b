/*
 * Shows a teacher's live courses as a paged list inside TeacherHomepageActivity and lets the user
 * start a live broadcast from it. Paging is driven from outside through EventBus: a
 * HomepageLiveEvent with tag 11 reloads from page 1, any other tag loads the next page, and a
 * LiveExitEvent schedules a reload. Each response lands in liveListOnResponseListener, which
 * updates the shared mLiveClass list, the empty tip and the activity's pull-to-refresh view.
 * Starting a course first checks camera and audio permissions, then opens LiveStreamingActivity
 * with the course's fields as extras.
 */
package com.telsatix.weixuezhubao.personal.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.bean.LiveExitEvent;
import com.telsatix.weixuezhubao.livetea.LiveStreamingActivity;
import com.telsatix.weixuezhubao.personal.TeacherHomepageActivity;
import com.telsatix.weixuezhubao.personal.adapter.TeacherHomepageLiveAdapter;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.HomepageLiveEvent;
import com.telsatix.weixuezhubao.utils.IntentUtils;
import com.telsatix.weixuezhubao.widget.WxListView;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomepageLive extends BaseFragment implements TeacherHomepageLiveAdapter.OnStartCourseClickListener {

    private TeacherHomepageActivity activity;
    private TeacherHomepageLogic mTeacherHomepageLogic;
    @ViewInject(R.id.listview)
    private WxListView mWxListView;
    private TeacherHomepageLiveAdapter mTeacherHomepageLiveAdapter;
    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list.
     */
    private List<WikeClass> mLiveClass = new ArrayList<WikeClass>();
    private int mTeacherId;
    /**
     * One-based page number sent to the server; a refresh resets it to 1 and load-more advances
     * it.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * True while the pending request should replace the list rather than append to it.
     */
    private boolean isClear;
    @ViewInject(R.id.tv_tip)
    private RelativeLayout tv_tip;

    private int mTotalSize;

    /**
     * Set when the last page held fewer than psize items, which blocks further load-more requests.
     */
    private boolean mNoMore;
    private SVProgressHUD mProgressHUD;
    /**
     * Course whose start was requested, kept so startLiveActivity can use it after the permission
     * dialog returns.
     */
    private WikeClass mWikeClass;

    @Override
    public void initFragmentView(View parentView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The host must be a TeacherHomepageActivity or this cast fails; its isMyself flag and
        // pull-to-refresh view are used below.
        activity = (TeacherHomepageActivity) getActivity();
        // getArguments must be non-null; a missing teacherId key yields 0.
        mTeacherId = getArguments().getInt("teacherId");
        mTeacherHomepageLogic = new TeacherHomepageLogic(activity);
        mTeacherHomepageLiveAdapter = new TeacherHomepageLiveAdapter(activity, mLiveClass,0,activity.isMyself());
        mTeacherHomepageLiveAdapter.setStartCourseClickListener(this);
        mWxListView.setAdapter(mTeacherHomepageLiveAdapter);
    }

    @Override
    public void loadData() {
        // Asks for page number page with psize items; the result arrives in
        // liveListOnResponseListener.
        mTeacherHomepageLogic.getTeacherLiveList(mTeacherId, "", page, psize, liveListOnResponseListener);
    }

    private ResponseListener<List<WikeClass>> liveListOnResponseListener = new ResponseListener<List<WikeClass>>() {

        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            // The HUD is created only when none exists, so overlapping starts show one indicator;
            // onFinished dismisses it and clears the reference.
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(activity);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onFinished() {
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
            // Resets the refresh flag so the next request appends unless a refresh sets it again.
            if (isClear) {
                isClear = false;
            }
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int dataTotalsize, List<WikeClass> msg) {
            // With psize 10, a page of 7 items sets mNoMore, while a full page of 10 clears it.
            if (msg.size() < psize) {
                mNoMore = true;
            } else {
                mNoMore = false;
            }
            mTotalSize = dataTotalsize;
            Log.e("HomepageLive", "mTotalSize : " + mTotalSize);
            // A refresh replaces the list; load-more appends the new page after the existing
            // items.
            if (isClear) {
                mLiveClass.clear();
            }
            mLiveClass.addAll(msg);
            // An empty list hides the list view and shows tv_tip; otherwise the reverse.
            if (mLiveClass.size() > 0) {
                mWxListView.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            } else {
                mWxListView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }
            mTeacherHomepageLiveAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // A failed refresh leaves page at 1; a failed load-more steps page back.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(msg);
        }
    };

    public void onEventMainThread(HomepageLiveEvent event){
        // Tag 11 means refresh from the first page; every other tag is handled as load-more.
        if(event.tag == 11){
            isClear = true;
            page = 1;
            loadData();
        }else {
            if (mNoMore) {
                Log.e("HomepageLive", "mNoMore");
                onRefreshComplete();
                showToast(R.string.pull_to_refresh_no_more_data);
                return;
            }
            // Example: 25 items in total, page 2, psize 10 gives 25 > 20, so page 3 is fetched; at
            // page 3, 25 <= 30 stops with the no-more toast.
            if (mTotalSize <= page * psize) {
                Log.e("HomepageLive", "(mTotalSize <= page * psize");
                onRefreshComplete();
                showToast(R.string.pull_to_refresh_no_more_data);
                return;
            }

            // page is advanced before the request; a failed request rolls it back, so the
            // next load-more asks for that page again.
            isClear = false;
            page++;
            loadData();
        }

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                isClear = true;
                page = 1;
                loadData();
            }
        };
    };
    public void onEventMainThread(LiveExitEvent event) {
        if (event != null) {
            // Reloads from page 1 through mHandler 1500 ms after the event instead of at once.
            mHandler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    /**
     * Ends the activity scroll view's refresh animation 300 ms later; the view is checked again
     * inside the Runnable because the field may be null by then.
     */
    private void onRefreshComplete() {
        if(activity.mPullToRefreshScrollView != null) {
            activity.mPullToRefreshScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.mPullToRefreshScrollView != null) {
                        activity.mPullToRefreshScrollView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void OnStartCourseClick(WikeClass course) {
        // Stored first because the permission path later calls startLiveActivity without the
        // course as an argument.
        mWikeClass = course;
        if (checkPermissionAllGranted(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        })) {
            startLiveActivity();
        } else {//验证失败，需要申请权限
            // Requested through the host activity, so the answer first reaches the activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            }, MY_PERMISSION_REQUEST_CODE);
        }
    }

    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // A denied entry ends the loop with false and opens the settings prompt instead of
            // starting the live.
            boolean allpermission = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allpermission = false;
                    break;
                } else {//授权通过
                    allpermission = true;
                }
            }
            if (allpermission) {//授权通过
                startLiveActivity();
            } else {//授权不通过
                openAppDetails();
            }
        }
    }

    /**
     * Builds a dialog whose confirm button opens the app's permission settings; cancel just closes
     * it.
     */
    private void openAppDetails() {

        MessageBox.Builder builder = new MessageBox.Builder(activity);
        builder.setMessage("请到设置里打开照相和录音的权限");
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialog) {
                IntentUtils.gotoPermissionSetting(activity);
            }
        });
        builder.create().show();
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有权限
     */
    public boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void startLiveActivity() {
        // Without a stored course nothing is launched.
        if (mWikeClass == null) {
            return;
        }
        if (mProgressHUD == null) {
            mProgressHUD = new SVProgressHUD(activity);
            mProgressHUD.showWithStatus("正在加载数据...");
        }
        // The URL is the record's push URL, taken only when the record and its RTMP URL are both
        // non-null; otherwise the empty string is sent.
        String liveStreamingUrl = "";
        if(mWikeClass.getRecord()!=null){
            if(mWikeClass.getRecord().getRtmpUrl()!=null){
                liveStreamingUrl = mWikeClass.getRecord().getPushUrl();
            }
        }
        int liveType = mWikeClass.getLiveType();
        System.out.println("------------------"+liveType);
        // cId and teacherId are passed as strings, the other fields keep their own types, and the
        // whole course object goes along too.
        this.startActivity(new Intent(activity, LiveStreamingActivity.class)
                .putExtra("liveStreamingUrl", liveStreamingUrl)
                .putExtra("liveCourseBean", mWikeClass)
                .putExtra("cId", String.valueOf(mWikeClass.getcId()))
                .putExtra("teacherId", String.valueOf(mWikeClass.getTeacherId()))
                .putExtra("managerId", mWikeClass.getManagerId())
                .putExtra("cImage", mWikeClass.getFaceUrl())
                .putExtra("liveType", mWikeClass.getLiveType()).
                        putExtra("title", mWikeClass.getcTitle()));
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
        mProgressHUD = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_home_page;
    }
}
