/*
 * Shows one live course fetched by the id in the launching intent, and lets a user sign up with
 * credits, follow its teacher, share it, comment on it, evaluate it, and enter the live room or
 * its replay. loadData fills the views and stores the result in mWikeClass, which the click
 * handlers and response listeners later read and change. The channel and the live-file list are
 * fetched alongside only when a user is logged in; they feed the intents that start LiveActivity
 * or HistoryLiveActivity2. Sign-up runs signupClick, then incoursetopic, then either showDialog or
 * a confirm box, then selectWikeClass with onResponseListener, which deducts credits from the
 * locally stored user on success and offers a credit purchase on failure. EventBus events arrive
 * through the onEventMainThread methods while the activity is registered, from initView until
 * onDestroy.
 */
package com.telsatix.weixuezhubao.wike;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.EvaluateActivity;
import com.telsatix.weixuezhubao.course.TopicIntroActivity;
import com.telsatix.weixuezhubao.course.WrongExerciseActivity;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.course.model.DistributBean;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.model.UpdateUserInfoEvent;
import com.telsatix.weixuezhubao.live.HistoryLiveActivity2;
import com.telsatix.weixuezhubao.live.LiveActivity;
import com.telsatix.weixuezhubao.live.bean.EndLiveEvent;
import com.telsatix.weixuezhubao.live.bean.LiveSubscribeEvent;
import com.telsatix.weixuezhubao.live.bean.MoneyNotEnoughEvent;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.pay.PayAmountActivity;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.personal.logic.UserInfoLogic;
import com.telsatix.weixuezhubao.personal.model.Profile;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.telsatix.weixuezhubao.utils.WikeShareUtil;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.telsatix.weixuezhubao.wike.model.ChannelBean;
import com.telsatix.weixuezhubao.wike.model.LiveFilesBean;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.telsatix.weixuezhubao.wike.model.WikeEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class WikeClassDetialActivity extends BaseActivity {

    /**
     * Its label, colour and enabled state are derived from the status and selected values of the
     * loaded class, and are updated again after a successful sign-up.
     */
    @ViewInject(R.id.btn_wike_sure)
    private TextView btnSignup;

    @ViewInject(R.id.tv_wike_price)
    private TextView tvPrice;

    @ViewInject(R.id.tv_wike_desc)
    private TextView tvWikeDesc;

    @ViewInject(R.id.tv_wike_teacher)
    private TextView tvWikeTeacher;

    @ViewInject(R.id.tv_wike_start_time)
    private TextView tvWikeTime;

    @ViewInject(R.id.tv_wike_student)
    private TextView tvStudent;

    @ViewInject(R.id.simple)
    private SimpleDraweeView simpleDraweeView;

    @ViewInject(R.id.iv_livetype)
    private ImageView ivLiveType;

    @ViewInject(R.id.iv_teacher_post)
    private ImageView ivTeacherPost;

    @ViewInject(R.id.iv_focus_on)
    private ImageView iv_focus_on;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_teacher_info)
    private TextView tvTeacherInfo;

    /**
     * Assigned only at the end of a successful detail load and cleared in onDestroy, so it is null
     * before the first answer and after the screen is destroyed; most handlers test for that.
     */
    private WikeClass mWikeClass;
    /**
     * -1 when the launching intent carries no id; it is still sent to the server as the string
     * "-1".
     */
    private long mWikeClassId;
    private boolean isLogined = false;
    private WikeLogic mWikeLogic;
    private int mIsRefresh;
    private CheckLogined mCheckLogined;
    /**
     * Used only while starting LiveActivity or HistoryLiveActivity2 from signupClick.
     */
    private SVProgressHUD mProgressHUD;
    private boolean isLiveCourse;// 是否直播相关课程(前往课堂)
    /**
     * The displayed price, taken from vipPrice for VIP users and from price otherwise. It is set
     * only in the paid branch of the detail load and stays 0 for free courses. onResponseListener
     * subtracts it from the cached credits.
     */
    private double contextPrice;
    /**
     * The credit amount, truncated to an int in signupClick, that is sent to selectWikeClass and
     * shown in the confirm and shortage messages. For example, a vipPrice of 19.9 becomes 19.
     */
    private int price;
    /**
     * Starts as an empty instance so that signupClick can call getRtmpUrl before getChannel
     * answers; a successful answer replaces it.
     */
    private ChannelBean mChannelBean = new ChannelBean();
    /**
     * Created in initView and filled by getLiveFiles; passed as a parcelable list to the live and
     * replay screens.
     */
    private ArrayList<LiveFilesBean> mLiveFilesBeanList;
    /**
     * Both are copied from the loaded class and passed on as extras when entering the live room or
     * the replay.
     */
    private String teacherUrl;
    private String title;



    /**
     * Receives the result of selectWikeClass from both sign-up paths. The HUD belongs to this
     * single listener object, so it is shared across repeated requests: onStart creates and shows
     * one only when none exists, and onFinished clears it so the next request gets a fresh one.
     */
    private ResponseListener<String> onResponseListener = new ResponseListener<String>() {
        SVProgressHUD mSVProgressHUD;
        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(WikeClassDetialActivity.this);
                mSVProgressHUD.showWithStatus("正在报名...");
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Dismissing a dialog while the activity is finishing is skipped, but the reference is
            // dropped in both cases.
            if (!isFinishing()) {
                if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int code, String msg) {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            // Deducts contextPrice from the cached credits, also when the screen closed before the
            // answer came. findUserInfo is dereferenced without a null check here, unlike in
            // onFailed.
            userInfo.setCredits(userInfo.getCredits() - contextPrice);
            DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
            // UpdateUserInfoEvent signals that the credit balance changed.
            EventBus.getDefault().post(new UpdateUserInfoEvent());

            // Everything below touches only this screen's state, which onDestroy nulls out.
            if (mWikeClass == null) {
                return;
            }
            // Marks the class as signed up and adds one student locally instead of fetching the
            // detail again.
            mWikeClass.setSelected(1);
            mWikeClass
                    .setStudents(mWikeClass.getStudents() + 1);

            // Status 1 means the class has not started yet. A status of 1 gives a grey "即将开课"
            // label; any other status gives a purple "进入课堂" label.
            btnSignup.setText(
                    mWikeClass.getStatus() == 1 ? "即将开课" : "进入课堂");
            btnSignup
                    .setBackgroundColor(mWikeClass.getStatus() == 1 ? Color.LTGRAY : Color.parseColor("#603977"));

            tvStudent.setText(mWikeClass.getStudents() + "人已报名");
            if (!TextUtils.isEmpty(msg))
                Toast.makeText(WikeClassDetialActivity.this, msg, Toast.LENGTH_SHORT).show();

            // WikeEvent carries the updated class so other screens can refresh the selected state.
            EventBus.getDefault().post(new WikeEvent(mWikeClass));
        }

        @Override
        public void onFailed(String msg) {
            // Every failure is treated as a credit shortage, and the server message is not shown.
            // The text uses the truncated price and credits: a price of 9 and credits of 3.7 read
            // "…需要支付9个学币，您当前只有3个学币…". Confirming opens the credit purchase screen.
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            int credits = 0;
            if (userInfo != null) {
                credits = (int) userInfo.getCredits();
            }
            String msg2="报名本直播课程需要支付" + price + "个学币，您当前只有" + credits + "个学币，确定要购买学币吗？";
            MessageBox mb = createMessageBox(msg2, getString(R.string.cancel1), null, getString(R.string.sure1), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mb) {

                        PayAmountActivity.openActivity(WikeClassDetialActivity.this, getString(R.string.buy_credits), ProductType.STUDENT_BUY_CREDITS.getValue());


                }
            });
            if (!mb.isShowing()) {
                mb.show();
            }
        }

    };


    /**
     * Overwrites the cached credit balance with the server profile's value. The later deduction
     * and the shortage dialogs therefore start from the server value. A failure is ignored.
     */
    private ResponseListener<Profile> onResponseListener2=new ResponseListener<Profile>() {
        @Override
        public void onSuccess(int code, Profile profile) {
            // 更新学币的数量
            if (profile != null) {
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (userInfo != null) {
                    userInfo.setCredits(profile.getCredits());
                    DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
                }
            }
        }

        @Override
        public void onFailed(String e) {
        }
    };

    @Override
    public void initView() {
        // The cover is the screen width minus a 30dp margin at a 16:9 ratio. For example, a 1080px
        // screen at 3x density gives 1080−90=990 wide and 990*9/16=556 high after truncation.
        int width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(30);
        int height = (int) (width * 9.0 / 16);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        simpleDraweeView.setLayoutParams(params);
        // These logic objects serve loadData, onStart and the click handlers, so they must exist
        // before any of them run.
        mWikeLogic = new WikeLogic(this);
        mCourseLogic = new CourseLogic(this);
        mUserInfoLogic = new UserInfoLogic(WikeClassDetialActivity.this);
        mCheckLogined = new CheckLogined(this);
        // greenrobot EventBus throws when the same subscriber is registered twice, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLiveFilesBeanList = new ArrayList<>();
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        // Defaults to true. When false, a signed-up user tapping the button on a class that has
        // started gets no action.
        isLiveCourse = intent.getBooleanExtra("isLiveCourse", true);
        mWikeClassId = intent.getLongExtra("wike_class_id", -1);
        mIsRefresh = intent.getIntExtra("isRefresh", -1);

        // Loads the class detail and fills every view from it; the result becomes mWikeClass only
        // after all the views are set.
        mWikeLogic.getWikeDetail(String.valueOf(mWikeClassId), new ResponseListener<WikeClass>() {
            SVProgressHUD mSVProgressHUD;

            @Override
            public void onStart() {
                super.onStart();
                if (mSVProgressHUD == null) {
                    mSVProgressHUD = new SVProgressHUD(WikeClassDetialActivity.this);
                    mSVProgressHUD.showWithStatus("正在加载数据...");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (!isFinishing()) {
                    if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                        mSVProgressHUD.dismiss();
                    }
                }
                mSVProgressHUD = null;
            }

            @Override
            public void onSuccess(int code, WikeClass wikeClass) {
                // A late answer after finish() or an empty body leaves the screen untouched.
                if (wikeClass == null || isFinishing())
                    return;
                title = wikeClass.getcTitle();
                getCustomTitleView().setText(title);
                tv_title.setText(title);
                FrescoImagetUtil.imageViewLoaderNotHandler(simpleDraweeView, wikeClass.getFaceUrl());

                String teacherName = wikeClass.getTeacher();
                tvWikeTeacher.setText(teacherName);

                String studentNumber = String.valueOf(wikeClass.getStudents());
                tvStudent.setText(studentNumber + "人已报名");

                String date = DateUtil.formatDateToString(wikeClass.getStartTime(), getString(R.string.format_date3));
                tvWikeTime.setText(date);

                // An introduction that renders to empty text shows the "暂无简介" placeholder.
                tvWikeDesc.setText(TextUtils.isEmpty(Html.fromHtml(wikeClass.getIntroduction())) ? "暂无简介" : Html.fromHtml(wikeClass.getIntroduction()));
                int intro_type = wikeClass.getIntroType();// 1.文本  其他.图片
                // Types other than 1 show the intro as an image instead of text.
                if (intro_type != 1) {
                    tvTeacherInfo.setVisibility(View.GONE);
                    ivTeacherPost.setVisibility(View.VISIBLE);
                    String introImgSize = wikeClass.getIntroImgSize();
                    // The size string has the form "W*H". Height is scaled to the screen width by
                    // multiplying before dividing, so "800*600" on a 1080px screen gives
                    // 600*1080/800 = 810. A string without exactly two parts leaves the minimum
                    // size unchanged.
                    if (introImgSize != null && introImgSize.contains("*")) {
                        // 800*600
                        String[] strings = introImgSize.split("\\*");
                        if (strings.length == 2) {
                            int screenWidth = DensityUtil.getScreenWidth();
                            int h = ((Integer.parseInt(strings[1])) * screenWidth) / (Integer.parseInt(strings[0]));
                            ivTeacherPost.setMinimumWidth(screenWidth);
                            ivTeacherPost.setMinimumHeight(h);
                        }
                    }
                    Glide.with(WikeClassDetialActivity.this).load(wikeClass.getIntroImgUrl()).into(ivTeacherPost);
                } else {
                    tvTeacherInfo.setVisibility(View.VISIBLE);
                    ivTeacherPost.setVisibility(View.GONE);
                    tvTeacherInfo.setText(TextUtils.isEmpty(Html.fromHtml(wikeClass.getIntroDetail())) ?
                            "暂无简介" : Html.fromHtml(wikeClass.getIntroDetail()));
                }

                teacherUrl = wikeClass.getTeacherUrl();
                // The follow button appears only for a positive teacher id. Its selected state
                // mirrors isSubscribeTeacher, where 1 means followed.
                if (wikeClass.getTeacherId() > 0) {
                    iv_focus_on.setVisibility(View.VISIBLE);
                } else {
                    iv_focus_on.setVisibility(View.GONE);
                }
                if (wikeClass.getIsSubscribeTeacher() == 1) {
                    iv_focus_on.setSelected(true);
                } else {
                    iv_focus_on.setSelected(false);
                }

                // The price label is chosen in order: courseType 2 for a VIP user shows "free for
                // vip"; courseType 1 shows "free"; otherwise VIP users see vipPrice, or "free for
                // vip" when it is 0, and other users see price.
                if (wikeClass.getCourseType()==2&&VerifyUtils.isVip()) {
                    String freeforvip = mContext.getString(R.string.free_for_vip);
                    tvPrice.setText(freeforvip);
                } else if(wikeClass.getCourseType() == 1) { // 1免费
                    String free = mContext.getString(R.string.free);
                    tvPrice.setText(free);
                }else {
                    double price;
                    if (VerifyUtils.isVip()) {
                        price = wikeClass.getVipPrice();
                        if(price==0){
                            tvPrice.setText(mContext.getString(R.string.free_for_vip));
                        }else{
                            String result = StringUtils.getPriceStr(price);
                            tvPrice.setText(result);
                        }
                    } else {
                        price = wikeClass.getPrice();
                        String result = StringUtils.getPriceStr(price);
                        tvPrice.setText(result);
                    }

                    contextPrice =  price;
                }

                // For a class that has not started, an unselected user sees the sign-up label and
                // a selected user sees a grey "即将开课". In every other status, the label depends on
                // the selected value and the button is enabled only with a network connection,
                // because getStatus() != 1 is already true here.
                if (wikeClass.getStatus() == 1) {
                    if (wikeClass.getSelected() == 0) {
                        btnSignup.setText(R.string.btn_sign_up);
                    } else {
                        btnSignup.setText("即将开课");
                        btnSignup.setBackgroundColor(Color.LTGRAY);
                    }
                } else {
                    btnSignup.setText(wikeClass.getSelected() == 0 ? R.string.btn_sign_up : R.string.btn_attend_class);
                    btnSignup.setEnabled((wikeClass.getStatus() != 1 && isNetworkConnected()));
                }

                // Live type 2 selects the audio icon; any other value shows the video icon.
                if (wikeClass.getLiveType() == 2) {
                    // 2代表音频类型
                    ivLiveType.setImageResource(R.mipmap.ic_livetype_audio_details);
                } else {
                    ivLiveType.setImageResource(R.mipmap.ic_livetype_video_details);
                }

                mWikeClass = wikeClass;
            }

            @Override
            public void onFailed(String e) {
                if (!isFinishing()) {
                    showToast(e);
                }
            }
        });

        // A non-null user means someone is logged in. Only then are the channel and live files
        // fetched; LoginEvent reruns loadData so they are fetched after a later login.
        if (WxApplication.newInstance().getUserInfo() != null) {
            getChannel(String.valueOf(mWikeClassId), 1);
            getLiveFiles(String.valueOf(mWikeClassId));
        }

    }

    @Override
    protected void onStart() {
        // Runs on every return to the screen, for example after PayAmountActivity, so the cached
        // credits track the server. mUserInfoLogic is null before initView has run.
        super.onStart();
        if(mUserInfoLogic!=null){
            mUserInfoLogic.getProfile(false, onResponseListener2);
        }
    }

    // 关注老师
    @OnClick(R.id.iv_focus_on)
    public void focusOnClik(View view) {
        // Stops here when the login check fails, passing the prompt text to CheckLogined.
        if (!mCheckLogined.isLogined(true, "登录后才能关注 请先登录")) {
            return;
        }
        // Users cannot follow themselves: their own id is compared with the class's teacher id.
        if (WxApplication.newInstance().getUserInfo().getId() == mWikeClass.getTeacherId()) {
            showToast("无法关注自己");
            return;
        }

        // The local flag is flipped before the request. setSubscribeResponseListener reads it on
        // success to set the icon and choose the toast.
        if (mWikeClass.getIsSubscribeTeacher() == 1) {
            // 则取消关注
            mWikeClass.setIsSubscribeTeacher(0);
            subscribeTeacher(0);
        } else {
            mWikeClass.setIsSubscribeTeacher(1);
            subscribeTeacher(1);
        }
    }

    /**
     * Sends 1 to follow or 0 to unfollow the class's teacher; the answer goes to
     * setSubscribeResponseListener.
     */
    public void subscribeTeacher(int isSubscribeTeacher) {
        mWikeLogic.setSubscribe(mWikeClass.getTeacherId(), isSubscribeTeacher, setSubscribeResponseListener);
    }

    /**
     * Shared by the follow button and LiveSubscribeEvent. It shows the state already stored in
     * mWikeClass and does nothing after onDestroy.
     */
    private ResponseListener<Object> setSubscribeResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object object) {
            if (mWikeClass == null) {
                return;
            }
            if (mWikeClass.getIsSubscribeTeacher() == 1) {
                iv_focus_on.setSelected(true);
                showToast("关注成功");
            } else {
                iv_focus_on.setSelected(false);
                showToast("取消关注");
            }
        }

        @Override
        public void onFailed(String e) {
            showToast(e);
        }
    };

    /**
     * Another screen posts the wanted follow state in tag; it is applied locally and then sent in
     * the same way as a click.
     */
    public void onEventMainThread(LiveSubscribeEvent event) {
        if (event != null) {
            mWikeClass.setIsSubscribeTeacher(event.tag);
            subscribeTeacher(event.tag);
        }
    }

    /**
     * On success, replaces mChannelBean, whose RTMP URL signupClick uses as the live pull stream;
     * failures are only logged.
     */
    private void getChannel(String liveId, int status) {
        mWikeLogic.addChannel(liveId, status, new ResponseListener<ChannelBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onFailed(String e) {
                Log.e("log", e);
            }

            @Override
            public void onSuccess(int code, ChannelBean channelBean) {
                mChannelBean = channelBean;
            }
        });
    }

    /**
     * Appends each returned page of files to mLiveFilesBeanList rather than replacing it; failures
     * are only logged.
     */
    private void getLiveFiles(String liveId) {
        mWikeLogic.getLiveFiles(liveId, 1, 0, 10, new ResponseListener<List<LiveFilesBean>>() {
            @Override
            public void onSuccess(int code, List<LiveFilesBean> liveFilesBeanList) {
                mLiveFilesBeanList.addAll(liveFilesBeanList);
            }

            @Override
            public void onFailed(String e) {
                Log.e("log", e);
            }

            @Override
            public void onStart() {
                super.onFinished();
            }

        });
    }

    private UserInfoLogic mUserInfoLogic;
    private CourseLogic mCourseLogic;

    /**
     * Checks the network, then the loaded class and the login. An unselected class starts the
     * sign-up flow; a selected class either reports that it has not started or opens the live room
     * or the replay.
     */
    @OnClick(R.id.btn_wike_sure)
    public void signupClick(View view) {

        if (!isNetworkConnected()) {
            showToast("当前未检测到网络，请重新设置网络");
            return;
        }

        if (mWikeClass != null) {
            // 若没有登陆，就弹出登录窗口
            if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_buy_wike)))
                return;
            // A selected value of 0 means the user has not signed up yet.
            if (mWikeClass.getSelected() == 0) {//未报名

                // The price is truncated to whole credits, picking the VIP price for VIP users.
                if(VerifyUtils.isVip()){
                    price=(int) mWikeClass.getVipPrice();
                }else{
                    price=(int) mWikeClass.getPrice();
                }
                    // Asks whether the course belongs to a topic. A positive topicId leads to
                    // showDialog, which offers the topic; otherwise a plain confirm box appears. A
                    // failed request shows nothing.
                    mWikeLogic.incoursetopic(String.valueOf(mWikeClass.getcId()), new ResponseListener<CourseTopics>() {
                        @Override
                        public void onSuccess(int code, CourseTopics courseTopics) {
                            if (mWikeClass == null) {
                                return;
                            }
                            if(courseTopics.topicId>0){
                                showDialog(courseTopics,price,mWikeClass.getcTitle());
                            }else{
                                String msg="报名本直播课程需要支付" + price + "个学币，确定要报名吗？";
                                MessageBox mb = createMessageBox(msg, getString(R.string.cancel), null, getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
                                    @Override
                                    public void onClick(MessageBoxInterface mb) {
                                        // The truncated price, the class's integral price and 0
                                        // are sent, and the answer goes to the shared
                                        // onResponseListener.
                                        mWikeLogic.selectWikeClass(String.valueOf(mWikeClass.getcId()), price, 
                                                mWikeClass.getIntegralPrice(), 0, onResponseListener);

                                    }
                                });
                                if (!mb.isShowing()) {
                                    mb.show();
                                }
                            }
                        }

                        @Override
                        public void onFailed(String e) {

                        }
                    });
            } else if (mWikeClass.getSelected() == 1) {//已报名
                // Status 1 means the class has not started; only a toast is shown.
                if (mWikeClass.getStatus() == 1) {
                    showToast("该课程未到开始时间，请耐心等待");
                } else {
                    if (isLiveCourse) {//直播
                        String pullStream;
                        // A missing RTMP URL becomes an empty string, so the live branch can test
                        // both cases with one isEmpty check.
                        if (mChannelBean.getRtmpUrl() == null) {
                            pullStream = "";
                        } else {
                            pullStream = mChannelBean.getRtmpUrl();
                        }
                        // 进入课堂
                        // 播放正在直播课程
                        if (mWikeClass.getStatus() == 2) {
                            if (TextUtils.isEmpty(pullStream)) {
                                showToast("课程未分配地址，请与客服联系");
                            } else {
                                // The HUD is shown and then dismissed within the same call, right
                                // after startActivity returns.
                                if (mProgressHUD == null) {
                                    mProgressHUD = new SVProgressHUD(WikeClassDetialActivity.this);
                                    mProgressHUD.showWithStatus("正在加载数据...");
                                }
                                Intent intent3 = new Intent();
                                intent3.setClass(this, LiveActivity.class);
                                intent3.putExtra("pullStream", pullStream);
                                intent3.putParcelableArrayListExtra("liveFilesBean", mLiveFilesBeanList);
                                intent3.putExtra("cId", String.valueOf(mWikeClassId));
                                intent3.putExtra("teacherId", String.valueOf(mWikeClass.getTeacherId()));
                                intent3.putExtra("managerId", String.valueOf(mWikeClass.getManagerId()));
                                intent3.putExtra("teacherUrl", teacherUrl);
                                intent3.putExtra("title", title);
                                intent3.putExtra("wikeClass", mWikeClass);
                                startActivity(intent3);
                                if (!isFinishing()) {
                                    if (mProgressHUD != null && mProgressHUD.isShowing()) {
                                        mProgressHUD.dismiss();
                                    }
                                }
                                mProgressHUD = null;
                            }
                        } else {//播放回播

                            if (mProgressHUD == null) {
                                mProgressHUD = new SVProgressHUD(WikeClassDetialActivity.this);
                                mProgressHUD.showWithStatus("正在加载数据...");
                            }
                            Intent intent3 = new Intent();
                            intent3.setClass(this, HistoryLiveActivity2.class);
                            intent3.putExtra("pullStream", mWikeClass.getCatalogue().getVideoUrl());
                            intent3.putParcelableArrayListExtra("liveFilesBean", mLiveFilesBeanList);
                            intent3.putExtra("cId", String.valueOf(mWikeClassId));
                            intent3.putExtra("teacherId", String.valueOf(mWikeClass.getTeacherId()));
                            intent3.putExtra("managerId", String.valueOf(mWikeClass.getManagerId()));
                            intent3.putExtra("teacherUrl", teacherUrl);
                            intent3.putExtra("title", title);
                            intent3.putExtra("wikeClass", mWikeClass);
                            startActivity(intent3);
                            if (!isFinishing()) {
                                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                                    mProgressHUD.dismiss();
                                }
                            }
                            mProgressHUD = null;
                        }
                    }
                }

            }
        }
    }


    /**
     * Shows a centred custom dialog sized to the display: 60% of the height and 80% of the width.
     * A 1920×1080 display gives 1152 by 864. The dialog cannot be dismissed by an outside touch,
     * but the back key closes it.
     */
    public void showDialog(final CourseTopics bean, final  int price,final  String courseTitle) {
        View dialog1 = View.inflate(WikeClassDetialActivity.this, R.layout.dialog_is_topic, null);
        final Dialog dialog = new Dialog(WikeClassDetialActivity.this, R.style.mydialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(dialog1);
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // 获取屏幕宽、高用
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.height=(int) (d.getHeight()*0.6);
        lp.width=(int) (d.getWidth()*0.8);

        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.show();

        TextView tvMessage = (TextView) dialog1.findViewById(R.id.tv_desc);
        // The price is shown in orange, formatted by doubleTrans; because it is an int, it always
        // appears without a decimal part.
        tvMessage.setText(Html.fromHtml("报名本直播课程需要支付"+"<font color=\"#FF9C27\">"+doubleTrans(price)+"</font>"+"个学币，订购"+"《"+courseTitle+"》"+"专题更优惠！确定要报名吗？"));
        final TextView btn_value1 = (TextView) dialog1.findViewById(R.id.tv_sure1);
        final TextView btn_value2 = (TextView) dialog1.findViewById(R.id.tv_sure2);
        final ImageView iv_close = (ImageView) dialog1.findViewById(R.id.iv_close);

        // tv_sure1 signs up for this course alone; tv_sure2 opens the topic introduction instead;
        // iv_close only closes the dialog.
        btn_value1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 调用报名接口
                mWikeLogic.selectWikeClass(String.valueOf(mWikeClass.getcId()), price, mWikeClass.getIntegralPrice(), 0, onResponseListener);
            }
        });

        btn_value2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent=new Intent(WikeClassDetialActivity.this, TopicIntroActivity.class);
                intent.putExtra("topic_id",bean.topicId);
                intent.putExtra("topic_name",bean.topicName);
                startActivity(intent);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Prints whole values without ".0": 12.0 gives "12" and 12.5 gives "12.5". The check is that
     * rounding changes nothing.
     */
    public String doubleTrans(double price) {
        if (Math.round(price) - price == 0) {
            return String.valueOf((long) price);
        }
        return String.valueOf(price);
    }


    /**
     * Sharing requires isShare 1. For distributed classes with a stored user, a personal share URL
     * is fetched first; otherwise the class is shared as it is.
     */
    @OnClick(R.id.btn_jkc_wike_share)
    public void wikeShareClik(View view) {
        if (mWikeClass != null) {
            if (mWikeClass.getIsShare() == 1) {
                //是否分销
                if (mWikeClass.getIsDistribut() == 1) {
                    UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    if (userInfo != null) {
                        mWikeLogic.getshareurl(String.valueOf(mWikeClass.getcId()), mObjectResponseListener);
                    } else {
                        new WikeShareUtil(this).setShareContent(mWikeClass);
                    }
                } else {
                    new WikeShareUtil(this).setShareContent(mWikeClass);
                }
            } else {
                showToast("该直播暂不支持分享");
            }

        }
    }

    /**
     * Stores the fetched distribution URL on the class before sharing, so WikeShareUtil uses it.
     */
    ResponseListener<DistributBean> mObjectResponseListener = new ResponseListener<DistributBean>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int code, DistributBean distributBean) {
            super.onSuccess(code, distributBean);
            if (mWikeClass == null) {
                return;
            }
            mWikeClass.setShareUrl(distributBean.getShareUrl());

            new WikeShareUtil(WikeClassDetialActivity.this).setShareContent(mWikeClass);
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };


    /**
     * Opens the comment list for the loaded class; the tap does nothing before the detail arrives.
     */
    @OnClick(R.id.tv_wike_comment)
    public void wikeComment(View view) {
        if (mWikeClass != null) {
            Intent intent = new Intent(this, WikeClassCommentActivity.class);
            intent.putExtra("wikeClass", mWikeClass);
            startActivity(intent);
        }
    }

    /**
     * Fetches the detail again instead of reusing mWikeClass, so the evaluation screen gets the
     * server's current copy.
     */
    @OnClick(R.id.btn_evaluate)
    public void evaluateClick(View view) {
        mWikeLogic.getWikeDetail(String.valueOf(mWikeClassId), new ResponseListener<WikeClass>() {
            @Override
            public void onSuccess(int code, WikeClass wikeClass) {
                if (isFinishing()) {
                    return;
                }
                EvaluateActivity.openActivity(WikeClassDetialActivity.this, wikeClass);
            }

            @Override
            public void onFailed(String e) {
                if (!isFinishing()) {
                    showToast(e);
                }
            }
        });
    }

    @OnClick(R.id.btn_check_wrong_exercise)
    public void errorSubjectClick(View view) {
        // Passes the current mWikeClass as it stands.
        WrongExerciseActivity.openActivity(this, mWikeClass);
    }

    /**
     * A login reruns the full load, which now also fetches the channel and live files because user
     * info exists.
     */
    public void onEventMainThread(LoginEvent event) {
        isLogined = true;
        loadData();
    }

    /**
     * Closes this detail screen when a live session ends.
     */
    public void onEventMainThread(EndLiveEvent event) {
        if (event != null) {
            finish();
        }
    }

    // 学币不足
    public void onEventMainThread(MoneyNotEnoughEvent moneyNotEnoughEvent) {
        // Builds the same shortage message as onResponseListener.onFailed, with the standard
        // cancel and sure labels; confirming opens the credit purchase screen.
        if (moneyNotEnoughEvent != null) {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            int credits = 0;
            if (userInfo != null) {
                credits = (int) userInfo.getCredits();
            }

            String msg = "报名本直播课程需要支付" + price + "个学币，您当前只有" + credits + "个学币，确定要购买学币吗？";
            MessageBox mb = createMessageBox(msg, getString(R.string.cancel), null, getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mb) {

                    PayAmountActivity.openActivity(WikeClassDetialActivity.this, getString(R.string.buy_credits), ProductType.STUDENT_BUY_CREDITS.getValue());
                }
            });

            if (!mb.isShowing()) {
                mb.show();
            }
        }
    }


    /**
     * The box is cancelable, and a null cancel listener means the negative button gets no extra
     * action here.
     */
    private MessageBox createMessageBox(String msg, String cancel, MessageBoxInterface.OnClickListener cancelListener, String sure, MessageBoxInterface.OnClickListener surelistener) {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setCancelable(true)
                .setMessage(msg)
                .setNegativeButton(cancel, cancelListener)
                .setPositiveButton(sure, surelistener);
        return builder.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events stop arriving, then clears the class and logic references; late
        // network callbacks then meet the null checks above.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mWikeClass = null;
        mWikeLogic = null;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_wike_class_detial2;
    }


    @Override
    public void onBackPressed() {

        // Both back paths return RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
