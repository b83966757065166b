/*
 * Shows a teacher's profile page. initView picks which teacher id to load from the launching
 * intent and the logged-in user. loadData then requests that teacher's info, and the response
 * fills the header and installs the first content fragment. Three tabs swap a fragment into
 * content_layout, and the int field tag records the active tab so pull-to-refresh posts the
 * matching EventBus event. The follow button, fans, private letter, wallet and share actions all
 * go through one click handler, and a follow toggle sets isFollowing, after which info responses
 * refresh only the follow label and money row.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ImagePicker;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.pay.MyPacketActivity;
import com.telsatix.weixuezhubao.personal.fragment.HomepageCourseFragment;
import com.telsatix.weixuezhubao.personal.fragment.HomepageFragment;
import com.telsatix.weixuezhubao.personal.fragment.HomepageLive;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.HomepageCourseEvent;
import com.telsatix.weixuezhubao.personal.model.HomepageEvent;
import com.telsatix.weixuezhubao.personal.model.HomepageLiveEvent;
import com.telsatix.weixuezhubao.personal.model.TeacherInfoBean;
import com.telsatix.weixuezhubao.utils.BitMapUtil;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.NoDoubleClickUtils;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.TeacherHomepageShareUtil;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 老师主页
 */
public class TeacherHomepageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

    /**
     * The header views below are bound to their layout ids through the ViewInject annotation, so
     * they are only usable after that binding has run.
     */
    @ViewInject(R.id.faceUrl_sdv)
    private SimpleDraweeView faceUrl_sdv;
    @ViewInject(R.id.tv_teacher_name)
    private TextView tv_teacher_name;
    @ViewInject(R.id.tv_course_num)
    private TextView tv_course_num;
    @ViewInject(R.id.tv_live_num)
    private TextView tv_live_num;
    @ViewInject(R.id.tv_fans_num)
    private TextView tv_fans_num;
    @ViewInject(R.id.tv_following)
    private TextView tv_following;
    @ViewInject(R.id.pull_to_refresh_scrollview)
    public PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * 点击老师首页请求的Id
     */
    private int mTeacherId = -1;
    /**
     * Issues the teacher-info and follow requests; it is created in initView and set to null in
     * onDestroy.
     */
    private TeacherHomepageLogic mTeacherHomepageLogic;
    private CheckLogined mCheckLogined;
    /**
     * Handles every teacher-info response, both the first load from loadData and each reload after
     * a follow toggle.
     */
    private ResponseListener<TeacherInfoBean> onResponseListener = new ResponseListener<TeacherInfoBean>() {

        @Override
        public void onSuccess(int id, TeacherInfoBean obj) {
            // isFollowing is set only by the follow button, so the fragment and header are built
            // on the first load, and later reloads skip this block and update just the follow
            // label and money row.
            if(!isFollowing) {
                teacherInfo = obj;
                // A fresh HomepageFragment gets the teacher id and the full info bean as
                // arguments; commitAllowingStateLoss lets the commit go through even if the
                // response arrives after the activity saved its state.
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                HomepageFragment homepageFragment = new HomepageFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("teacherId", mTeacherId);
                bundle.putSerializable("teacherInfo", teacherInfo);
                homepageFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content_layout, homepageFragment, "homepageFragment");
                fragmentTransaction.commitAllowingStateLoss();
                // Broadcasts the loaded bean so any EventBus subscriber can pick up the teacher
                // info.
                EventBus.getDefault().post(teacherInfo);
                FrescoImagetUtil.imageViewLoaderAvatar(faceUrl_sdv, obj.getTeacherFace());
                tv_teacher_name.setText(obj.getTeacherName());
                tv_course_num.setText(String.valueOf(obj.getCourseCount()));
                tv_live_num.setText(String.valueOf(obj.getLiveCount()));
                tv_fans_num.setText(String.valueOf(obj.getFansCount()));
                tv_money_num.setText(StringUtils.getPriceStr(obj.getBalanceMoney()));//金额
                // Maps the teacher level to a badge drawable; a level outside 0 to 4 leaves the
                // image as it is.
                switch (obj.getTeacherLevel()) {
                    case 0:
                        leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_0);
                        break;
                    case 1:
                        leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_1);
                        break;
                    case 2:
                        leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_2);
                        break;
                    case 3:
                        leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_4);
                        break;
                    case 4:
                        leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_3);
                        break;
                }
                Log.e("matthew", "followed 是否关注，1已关注，0未关注 " + obj.getFollowed());
            }
            // Followed is 1 or 0; any other value leaves the label unchanged, and the follow click
            // later reads this label to choose between follow and unfollow.
            if (obj.getFollowed() == 1) {//关注了
                tv_following.setText("已关注");
            }
            if (obj.getFollowed() == 0) {//未关注
                tv_following.setText("＋关注");
            }
            // The balance row is shown only on the user's own page, as decided in initView.
            if(isMyself()){
                ll_money.setVisibility(View.VISIBLE);
            }else {
                ll_money.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed(String errormsg) {
            showToast(errormsg);
        }
    };
    @ViewInject(R.id.tv_teacher_homepage)
    private TextView tv_teacher_homepage;
    @ViewInject(R.id.tv_homepage_course)
    private TextView tv_teacher_course;
    @ViewInject(R.id.tv_teacher_live)
    private TextView tv_teacher_live;
    /**
     * True once the follow button has sent a request; nothing in this class sets it back.
     */
    private boolean isFollowing;
    /**
     * Active tab: 1 homepage, 2 courses, 3 live. The pull-to-refresh callbacks use it to choose
     * which event to post.
     */
    private int tag;
    public SVProgressHUD mSVProgressHUD;
    /**
     * True when the page was opened without a whereFrom extra and a user is logged in, so it shows
     * that user's own page.
     */
    private boolean isPerson;
    private boolean isMyselfHomepage;//从名师列表进入自己的主页

    /**
     * whereFrom from the intent: -1 means opened from the personal center, 0 from the teacher
     * list.
     */
    public int getWhereFrom() {
        return mWhereFrom;
    }

    public void setWhereFrom(int whereFrom) {
        mWhereFrom = whereFrom;
    }

    /**
     * 来自哪一个页面
     */
    private int mWhereFrom;

    /**
     * True whenever the page belongs to the logged-in user, on either entry path; it hides the
     * follow/letter row and shows the money row.
     */
    public boolean isMyself() {
        return isMyself;
    }

    public void setMyself(boolean myself) {
        isMyself = myself;
    }

    private boolean isMyself;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_teacher_homepage2;
    }

    @Override
    public void initView() {
        TextView tvBack = getCustomTitleView();
        tvBack.setText("老师主页");

        mTeacherHomepageLogic = new TeacherHomepageLogic(this);
        // With whereFrom missing, the else branch loads the logged-in user's own page; only value
        // 0 is handled, so any other value leaves mTeacherId at -1.
        mWhereFrom = getIntent().getIntExtra("whereFrom", -1);
        if (mWhereFrom != -1) {
            switch (mWhereFrom) {
                case 0:
                    //来自名师列表
                    int tempTeacherId = getIntent().getIntExtra("teacherId",-1);
                    // When nobody is logged in, the requested id is used as is and the page is
                    // never treated as the user's own.
                    if(WxApplication.newInstance().getUserInfo()==null){
                        mTeacherId = tempTeacherId;
                    }else{
                        int loginUserId = WxApplication.newInstance().getUserInfo().getId();
                        // For example, if the logged-in id is 7 and the extra teacherId is 7, both
                        // own-page flags are set and id 7 is loaded.
                        if(loginUserId==tempTeacherId){//如果本人在名师列表中点击自己进入自己的主页
                            Log.e("matthew","老师自己在名师列表中进入自己的主页");
                            isMyselfHomepage = true;
                            isMyself = true;
                            mTeacherId=   WxApplication.newInstance().getUserInfo().getId();
                        }else {
                            mTeacherId = tempTeacherId;
                        }
                    }
                    break;
            }
        } else {
            //个人中心
            UserInfo userInfo = WxApplication.newInstance().getUserInfo();
            // When no user is logged in here, mTeacherId stays -1 and both own-page flags stay
            // false.
            if (userInfo != null) {
                mTeacherId = userInfo.getId();
                isPerson = true;
                isMyself = true;
            }
        }

        // The homepage tab starts selected to match tag = 1 and the fragment installed by the
        // first response.
        tv_teacher_homepage.setSelected(true);
        tv_teacher_course.setSelected(false);
        tv_teacher_live.setSelected(false);

        // INVISIBLE rather than GONE keeps the row's space in the layout on the user's own page.
        if (isMyself()) {
            ll_following_private_letter.setVisibility(View.INVISIBLE);
        } else {
            ll_following_private_letter.setVisibility(View.VISIBLE);
        }

        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        // BOTH enables pull-down and pull-up, so both refresh callbacks below can fire.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);

        mCheckLogined = new CheckLogined(this);


        // appBarLayout is not declared here; this hides it for this page.
        appBarLayout.setVisibility(View.GONE);
        tag = 1;

        mSVProgressHUD = new SVProgressHUD(this);
        // A loading HUD is shown while the first teacher-info request runs.
        mSVProgressHUD.showWithStatus("正在加载数据...");
    }

    @Override
    public void loadData() {
        // The request goes out with whatever id initView chose, which may be -1 on the cases noted
        // there.
        mTeacherHomepageLogic.getTeacherInfo(mTeacherId, onResponseListener);
    }

    @OnClick({R.id.tv_following,R.id.iv_back_finish, R.id.tv_teacher_homepage, R.id.tv_homepage_course, R.id.tv_teacher_live,
            R.id.iv_share, R.id.ll_money, R.id.ll_live_num, R.id.ll_course_num, R.id.ll_fans, R.id.tv_private_letter})
    public void onHomepageClick(View v) {
        int id = v.getId();
        System.out.println("id"+id);
        switch (v.getId()) {
            case R.id.iv_back_finish:
                finish();
                break;
            case R.id.iv_share:
                // teacherInfo is null until the first response arrives, so sharing is ignored
                // before then.
                if (teacherInfo == null) {
                    return;
                }
                // The avatar bitmap is downloaded off the main thread and stored on the bean; the
                // handler then builds the share content on the handler's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitMapUtil.returnBitMap(teacherInfo.getTeacherFace());
                        teacherInfo.setBitmap(bitmap);
                        mHandler.sendEmptyMessage(0);
                    }
                }).start();
                break;
            case R.id.ll_money:
                Intent moneyIntent = new Intent(this, MyPacketActivity.class);
                startActivity(moneyIntent);
                break;
            case R.id.tv_teacher_homepage:
                // Each tab click builds a new fragment and replaces the current one; only the
                // homepage tab also passes the cached info bean, which may still be null before
                // the first response.
                tv_teacher_homepage.setSelected(true);
                tv_teacher_course.setSelected(false);
                tv_teacher_live.setSelected(false);
                tag = 1;
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                HomepageFragment homepageFragment = new HomepageFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("teacherId", mTeacherId);
                bundle1.putSerializable("teacherInfo", teacherInfo);
                homepageFragment.setArguments(bundle1);
                fragmentTransaction.replace(R.id.content_layout, homepageFragment, "homepageFragment");
                fragmentTransaction.commitAllowingStateLoss();
                break;
            // Tapping the course count in the header behaves exactly like the course tab; likewise
            // the live count below opens the live tab.
            case R.id.ll_course_num:
            case R.id.tv_homepage_course:
                tv_teacher_homepage.setSelected(false);
                tv_teacher_course.setSelected(true);
                tv_teacher_live.setSelected(false);
                tag = 2;
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                HomepageCourseFragment homepageCourseFragment = new HomepageCourseFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("teacherId", mTeacherId);
                homepageCourseFragment.setArguments(bundle2);
                fragmentTransaction.replace(R.id.content_layout, homepageCourseFragment, "homepageCourseFragment");
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.ll_live_num:
            case R.id.tv_teacher_live:
                tv_teacher_homepage.setSelected(false);
                tv_teacher_course.setSelected(false);
                tv_teacher_live.setSelected(true);
                tag = 3;
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                HomepageLive homepageLive = new HomepageLive();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("teacherId", mTeacherId);
                homepageLive.setArguments(bundle3);
                fragmentTransaction.replace(R.id.content_layout, homepageLive, "homepageLive");
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.tv_following://这是关注按钮  不是私信
                // On a page opened from the teacher list for oneself, following is refused;
                // otherwise a login is required first, prompting with the given string.
                if(!isMyselfHomepage) {
                    if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_fouce))) {
                        return;
                    }
                }else {
                    showToast("无法关注自己");
                    return;
                }
                // Covers the personal-center entry, where isMyselfHomepage is false but the page
                // is still the user's own.
                if (isPerson) {
                    showToast("无法关注自己");
                    return;
                }
                // Drops rapid repeated taps so one toggle doesn't send duplicate requests.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                isFollowing = true;
                // The current label decides the action: "已关注" sends 0 to unfollow, anything else
                // sends 1 to follow. The success listener then reloads the teacher info to refresh
                // the label.
                if (tv_following.getText().toString().equals("已关注")) {
                    mTeacherHomepageLogic.setSubscribe(mTeacherId, 0, setSubscribeResponseListener);
                } else {
                    mTeacherHomepageLogic.setSubscribe(mTeacherId, 1, setSubscribeResponseListener);
                }
                break;
            case R.id.ll_fans:
                if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_check))) {
                    return;
                }
                // The fans list opens only for the user's own page; on another teacher's page the
                // tap does nothing after the login check.
                if(isPerson | isMyselfHomepage){//自己的主页进入粉丝列表
                    Intent intent = new Intent(this, MyFansActivity.class);
                    intent.putExtra("teacherId", mTeacherId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_private_letter:
                // The login check is skipped only for a page opened from the teacher list for
                // oneself.
                if(!isMyselfHomepage) {
                    if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_check))) {
                        return;
                    }
                }
                Intent intent1 = new Intent(this, PrivateLetterActivity.class);
                intent1.putExtra("teacherId", mTeacherId);
                // isreply is passed as 0; the title extra is added only when a non-empty teacher
                // name is already loaded.
                intent1.putExtra("isreply", 0);
                if(teacherInfo != null && !TextUtils.isEmpty(teacherInfo.getTeacherName())){
                    intent1.putExtra("title", teacherInfo.getTeacherName());
                }
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The references are nulled after destroy, so callbacks that arrive late must check
        // mTeacherHomepageLogic before using it.
        mTeacherHomepageLogic = null;
        mCheckLogined = null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down posts the active tab's event with tag 11 and pull-up posts it with tag 22; no
        // event is posted if tag is outside 1 to 3.
        if (tag == 1) {
            HomepageEvent homepageEvent = new HomepageEvent();
            homepageEvent.tag = 11;
            EventBus.getDefault().post(homepageEvent);
        } else if (tag == 2) {
            HomepageCourseEvent homepageCourseEvent = new HomepageCourseEvent();
            homepageCourseEvent.tag = 11;
            EventBus.getDefault().post(homepageCourseEvent);
        } else if (tag == 3) {
            HomepageLiveEvent homepageLiveEvent = new HomepageLiveEvent();
            homepageLiveEvent.tag = 11;
            EventBus.getDefault().post(homepageLiveEvent);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (tag == 1) {
            HomepageEvent homepageEvent = new HomepageEvent();
            homepageEvent.tag = 22;
            EventBus.getDefault().post(homepageEvent);
        } else if (tag == 2) {
            HomepageCourseEvent homepageCourseEvent = new HomepageCourseEvent();
            homepageCourseEvent.tag = 22;
            EventBus.getDefault().post(homepageCourseEvent);
        } else if (tag == 3) {
            HomepageLiveEvent homepageLiveEvent = new HomepageLiveEvent();
            homepageLiveEvent.tag = 22;
            EventBus.getDefault().post(homepageLiveEvent);
        }
    }

    @ViewInject(R.id.leveUrl_sdv)
    private ImageView leveUrl_sdv;
    @ViewInject(R.id.tv_money_num)
    private TextView tv_money_num;
    @ViewInject(R.id.ll_following_private_letter)
    private LinearLayout ll_following_private_letter;
    @ViewInject(R.id.ll_money)
    private LinearLayout ll_money;
    /**
     * Reused by each fragment swap; each swap begins a new transaction and commits it straight
     * away.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Set on the first info response and read by sharing, the homepage tab and the private letter;
     * it stays null until then.
     */
    private TeacherInfoBean teacherInfo;

    /**
     * Receives the empty message from the share thread; by then the bean holds the downloaded
     * bitmap passed to the share util.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TeacherHomepageShareUtil mShareLoginUtil = new TeacherHomepageShareUtil(TeacherHomepageActivity.this);
            mShareLoginUtil.setShareContent(teacherInfo);
        }
    };
    /**
     * A successful follow or unfollow triggers a reload of the teacher info instead of flipping
     * the label locally, so the label reflects the server's followed value.
     */
    private ResponseListener<Object> setSubscribeResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int id, Object obj) {
            if (mTeacherHomepageLogic == null) {
                return;
            }
            // Because isFollowing is now true, this reload updates only the follow label and money
            // row.
            mTeacherHomepageLogic.getTeacherInfo(mTeacherId, onResponseListener);
        }

        @Override
        public void onFailed(String errormsg) {
            showToast(errormsg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code ImagePicker.RESULT_CODE_ITEMS is handled. Any other result is ignored without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {// 是否选择，没有选择就不会继续
            // The picked image paths are forwarded to GraphicActivity with flag 2; a matching
            // result code with a request code other than 100 or with no data shows the failure
            // toast instead.
            if (data != null && requestCode == 100) {
                ArrayList<String> path = (ArrayList<String>) data.getSerializableExtra("extra_result_items");
                Intent intent = new Intent(this, GraphicActivity.class);
                intent.putExtra("image", path);
                intent.putExtra("flag", 2);
                startActivity(intent);
            } else {
                showToast("相片获取失败");
            }
        }
    }
}
