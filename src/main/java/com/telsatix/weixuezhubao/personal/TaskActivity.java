/*
 * Builds the sign-in task page. It loads the user's sign-in summary, fills a headline with the
 * streak and points and two horizontal lists, and only then loads the task list, which it groups
 * under daily and common headings. A progress dialog opened in initView closes when the task
 * request finishes or the sign-in request fails. When the sign-in adapter triggers
 * onStarSignAnimator, a handler grows a loading bar in 5-pixel steps. A flip, bounce and dots
 * animation follows, then a success popup shows for four seconds, all using the view references
 * stored by that callback.
 */
package com.telsatix.weixuezhubao.personal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.home.model.SignEvent;
import com.telsatix.weixuezhubao.personal.adapter.SignDayAdapter;
import com.telsatix.weixuezhubao.personal.adapter.SignInInfoAdapter;
import com.telsatix.weixuezhubao.personal.adapter.SignTaskInfoAdapter;
import com.telsatix.weixuezhubao.personal.logic.SignInLogic;
import com.telsatix.weixuezhubao.personal.model.SignInInfo;
import com.telsatix.weixuezhubao.personal.model.SignTaskInfo;
import com.telsatix.weixuezhubao.personal.widget.DotsView;
import com.telsatix.weixuezhubao.personal.widget.LoadingView;
import com.telsatix.weixuezhubao.widget.WxListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity implements SignInInfoAdapter.OnStarSignAnimatorListener {
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.rv)
    private RecyclerView mRv;
    @ViewInject(R.id.signin_tv)
    private TextView signinTv;
    @ViewInject(R.id.wx_listview)
    private WxListView wxListview;
    private SignInInfoAdapter signAdapter;
    private SignDayAdapter signDayAdapter;
    private SignTaskInfoAdapter signTaskAdapter;
    private SignInLogic mSignInLogic;
    private List<SignInInfo.SigninDayBean> signInfoList;
    private List<SignTaskInfo> dailySignList;
    private List<SignTaskInfo> commonSignList;
    private List<SignTaskInfo> signTaskList;
    private PopupWindow popupWindow;

    @Override
    public void initView() {
        getCustomTitleView().setText("任务");
        mSignInLogic = new SignInLogic(this);
        signInfoList = new ArrayList<>();
        dailySignList = new ArrayList<>();
        commonSignList = new ArrayList<>();
        signTaskList = new ArrayList<>();
        // The extra sets the animation flag: 0 clears it, 1 sets it, and any other value,
        // including the -1 default, leaves it false.
        int isFirstIn = getIntent().getIntExtra("isfirstIn", -1);
        if (isFirstIn == 0) {
            isfirst = false;
        } else if (isFirstIn == 1) {
            isfirst = true;
            // On a first entry the cached user info's sign-in status is set to 0 and a SignEvent
            // is posted on the default EventBus.
            WxApplication.newInstance().getUserInfo().setStatuSignin(0);
            EventBus.getDefault().post(new SignEvent());
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        //// 设置水平方向
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(llm);
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        //// 设置水平方向
        llm2.setOrientation(RecyclerView.HORIZONTAL);
        llm2.setAutoMeasureEnabled(true);
        mRv.setLayoutManager(llm2);
        wxListview.setFocusable(false);
        signTaskAdapter = new SignTaskInfoAdapter(this, signTaskList);
        wxListview.setAdapter(signTaskAdapter);
        // The dialog stays up across both requests, because the sign-in listener does not override
        // onFinished and the task listener's onFinished is what dismisses it.
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(this);
            mSVProgressHUD.showWithStatus("正在加载数据...");
        }
        loadSignData();

    }

    private SVProgressHUD mSVProgressHUD;

    private void loadSignTaskData() {
        mSignInLogic.getSigninTaskInfo(signTaskResponseListener);
    }

    public void loadSignData() {
        mSignInLogic.getSignInfo(signResponseListener);
    }

    private ResponseListener<SignInInfo> signResponseListener = new ResponseListener<SignInInfo>() {
        @Override
        public void onSuccess(int totalSize, SignInInfo signList) {
            // A zero or negative count is shown as 1, so the headline never reads 0 days and the
            // index passed below is at least 0. For example, a count of 5 displays 5 and passes
            // index 4.
            int signcount = signList.getSigncount() > 0 ? signList.getSigncount() : 1;
            int totalIntegral = signList.getTotalIntegral();
            List<SignInInfo.SigninDayBean> signinDay = signList.getSigninDay();
            // The numbers are wrapped in font tags and parsed as HTML so only they are coloured;
            // API 24 and above uses the mode flag, older versions use the one-argument fromHtml.
            String sign = "您已连续签到<font color='#9465b0'>" + signcount + "</font>天，获得<font color='#9465b0'>" + totalIntegral + "</font>积分";
            Spanned spanned = null;
            if (Build.VERSION.SDK_INT >= 24) {
                spanned = Html.fromHtml(sign, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(sign);
            }
            signinTv.setText(spanned);
            // The adapter gets isfirst and the zero-based index of the current day. This activity
            // is registered as its OnStarSignAnimatorListener, whose onStarSignAnimator starts the
            // sign animation.
            signAdapter = new SignInInfoAdapter(TaskActivity.this, isfirst, (signcount - 1));
            signAdapter.setOnstarSignAnimatorListener(TaskActivity.this);
            mRecyclerView.setAdapter(signAdapter);
            // The same day list feeds two adapters: SignDayAdapter gets it directly, while
            // SignInInfoAdapter gets it through signInfoList, which is appended to rather than
            // replaced.
            signDayAdapter = new SignDayAdapter(TaskActivity.this);
            signDayAdapter.setItems(signinDay);
            mRv.setAdapter(signDayAdapter);
            signInfoList.addAll(signinDay);
            signAdapter.setItems(signInfoList);
            signAdapter.notifyDataSetChanged();
            // The task list is requested only after sign info succeeds, so a failure here leaves
            // the task list empty; onFailed then closes the loading dialog.
            loadSignTaskData();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
            // Without a successful sign-in response the task request is never made, so the dialog
            // must be closed here.
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }
    };
    private boolean isfirst;

    private ResponseListener<List<SignTaskInfo>> signTaskResponseListener = new ResponseListener<List<SignTaskInfo>>() {
        @Override
        public void onSuccess(int totalSize, List<SignTaskInfo> taskInfo) {
            // A null or empty result still gets both headings added below.
            if (taskInfo != null && taskInfo.size() > 0) {
                for (SignTaskInfo info : taskInfo) {
                    // 任务类型为1的归入每日任务，其余归入普通任务
                    if (info.getTaskType() == 1) {
                        dailySignList.add(info);
                    } else {
                        commonSignList.add(info);
                    }
                }
            }
            // The heading rows are plain SignTaskInfo objects with only a title set. The order is
            // daily heading, daily tasks, common heading, common tasks; for example, tasks of
            // types 1, 2, 1 become heading, first, third, heading, second.
            SignTaskInfo signTaskInfo_daily = new SignTaskInfo();
            signTaskInfo_daily.setTaskTitle("每日任务");
            SignTaskInfo signTaskInfp_common = new SignTaskInfo();
            signTaskInfp_common.setTaskTitle("普通任务");
            signTaskList.add(0, signTaskInfo_daily);
            signTaskList.addAll(dailySignList);
            signTaskList.add(signTaskInfp_common);
            signTaskList.addAll(commonSignList);
            signTaskAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }

        @Override
        public void onFinished() {
            // Runs after both success and failure, closing the dialog opened in initView and
            // dropping its reference.
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }
    };
    private LoadingView loadView;
    private ImageView round;
    private TextView signPoints;
    private DotsView vDotsView;
    private AnimatorSet animatorSet;
    private static final int PROGRESS = 3;
    private int mWidth;
    /**
     * Pixels of loading bar drawn so far, advanced by 5 on each handler step.
     */
    private int loadProgress = 0;

    @Override
    public void onStarSignAnimator(final LoadingView loadView, ImageView round, TextView signPoints, DotsView dotsView) {
        this.loadView = loadView;
        this.round = round;
        this.signPoints = signPoints;
        this.vDotsView = dotsView;

        // The bitmap is decoded only to read its width, which becomes the end point of the loading
        // bar.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.round_yellow10);
        mWidth = bm.getWidth();

        loadView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(PROGRESS, 50);

    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==PROGRESS){
                loadProgress+=5;
                // Example: a 100-pixel bitmap gives 20 drawing steps (5 to 100), 50 ms apart. The
                // 21st message reaches 105, exceeds the width and starts the icon animation about
                // a second after the callback.
                if(loadProgress<=mWidth){
                    loadView.updateView(loadProgress);
                    handler.sendEmptyMessageDelayed(PROGRESS,50);

                }else{
                    starSignAnimator();
                }
            }
        }
    };

    /**
     * 签到图标动画
     */
    private void starSignAnimator(){
        loadView.setVisibility(View.GONE);
        // 改变控件状态
        round.setImageResource(R.drawable.round_yellow);
        signPoints.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.color_font_yellow));
        round.bringToFront();
        signPoints.bringToFront();

        // Any earlier set is cancelled before a new one replaces it.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();

        // All six animators start together but with delays. The flip runs from 0 to 500 ms, both
        // scale bounces from 500 to 1000 ms, and the dots from 550 to 2050 ms, so the set ends and
        // the popup opens after about two seconds.
        ObjectAnimator circle_x = ObjectAnimator.ofFloat(round, "rotationY", 0.0F, 180F);
        circle_x.setDuration(500);

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(round, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(round, "scaleY", 1f, 1.5f, 1f);
        bounceAnimX.setDuration(500);
        bounceAnimY.setDuration(500);
        bounceAnimX.setInterpolator(new DecelerateInterpolator());
        bounceAnimY.setInterpolator(new DecelerateInterpolator());
        bounceAnimX.setStartDelay(500);
        bounceAnimY.setStartDelay(500);

        ObjectAnimator textScaleX = ObjectAnimator.ofFloat(signPoints, "scaleX", 1.0f, 1.5f, 1f);
        ObjectAnimator textScaleY = ObjectAnimator.ofFloat(signPoints, "scaleY", 1.0f, 1.5f, 1f);
        textScaleX.setDuration(500);
        textScaleY.setDuration(500);
        textScaleX.setInterpolator(new DecelerateInterpolator());
        textScaleY.setInterpolator(new DecelerateInterpolator());
        textScaleX.setStartDelay(500);
        textScaleY.setStartDelay(500);

        ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(vDotsView, DotsView.DOTS_PROGRESS, 0, 1f);
        dotsAnimator.setDuration(1500);
        dotsAnimator.setStartDelay(550);
        dotsAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet.playTogether(circle_x, bounceAnimX, textScaleX, bounceAnimY, textScaleY, dotsAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                vDotsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                vDotsView.setVisibility(View.GONE);
                // The animation can end after the user has left the page, so the popup is skipped
                // once the activity is finishing.
                if (!isFinishing()) {
                    showpopuwindow();
                }
            }
        });
        animatorSet.start();
    }

    /*
     * 显示签到成功弹框
     */
    private void showpopuwindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_sign_success, null);
        // The popup is focusable, and with outside touch enabled plus a non-null transparent
        // background, a tap outside it dismisses it.
        popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置好参数之后再show
        View parent = LayoutInflater.from(this).inflate(R.layout.activity_task, null);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // A new handler closes the popup after 4 seconds if it is still showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, 4000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed when the activity is destroyed, and any exception from that is
        // ignored so teardown continues.
        try {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
            }
        } catch (Exception e) {

        }

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_task;
    }
}
