/*
 * A profile header that inflates its layout, binds child views through xUtils annotations and
 * fills them from a UserInfo. showData works in one of two modes. With a user, it shows name,
 * student code, balances and VIP expiry, then switches to the info block and requests medals.
 * Without a user, it resets the avatar and shows the login button. The medal request is answered
 * later by mResponseListener, which picks the four medal icons from each record's type and grade.
 * Clicks open the purchase, login, medal and points screens, or hand the avatar to a
 * caller-supplied callback.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.LoginActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.pay.PayAmountActivity;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.personal.MyIntegralActivity;
import com.telsatix.weixuezhubao.personal.MyMedalActivity;
import com.telsatix.weixuezhubao.personal.logic.UserInfoLogic;
import com.telsatix.weixuezhubao.personal.model.MedalRecord;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.DensityUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心头部View
 */
public class PersonalCenterHeader extends RelativeLayout implements View.OnClickListener {
    /**
     * These stay null until ViewUtils.inject in initView fills them from the inflated root, so
     * nothing may touch them before the constructor has run initView.
     */
    @ViewInject(R.id.simpleDraweeView)
    private SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.tv_user_nickname)
    private TextView mUserNickname;
    @ViewInject(R.id.tv_user_stuent_code)
    private TextView mUserStudentCode;
    @ViewInject(R.id.tv_user_credits)
    private TextView mUserCredits;
    @ViewInject(R.id.tv_user_expried_date)
    private TextView mUserExpriedDate;
    @ViewInject(R.id.btn_buy_credits)
    private Button btnBuyCredits;
    @ViewInject(R.id.ic_vip)
    private ImageView ic_vip;
    @ViewInject(R.id.ic_water)
    private ImageView ic_water;
    @ViewInject(R.id.ic_lookers)
    private ImageView ic_lookers;
    @ViewInject(R.id.ic_pen)
    private ImageView ic_pen;
    @ViewInject(R.id.ll_info)
    private LinearLayout infoLinearLayout;
    @ViewInject(R.id.linearLayout)
    private LinearLayout linearLayout;
    @ViewInject(R.id.btn_login_personal)
    private Button loginBtn;
    @ViewInject(R.id.medal_layout)
    private LinearLayout medalLayout;

    private CheckLogined mCheckLogined;

    /**
     * Besides storing the checker, this reads the locally stored user and renders it at once; if
     * the database returns null, showData takes the logged-out branch.
     */
    public void setmCheckLogined(CheckLogined mCheckLogined) {
        this.mCheckLogined = mCheckLogined;
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        showData(userInfo, false);
    }

    /**
     * When no listener is set, onClick ignores avatar taps.
     */
    public void setAvatarClickListnenr(AvatarClickListnenr avatarClickListnenr) {
        this.avatarClickListnenr = avatarClickListnenr;
    }

    private AvatarClickListnenr avatarClickListnenr;

    /**
     * mStudentCode holds the string template whose #student_code# placeholder showData replaces.
     */
    private String mPrice, mStudentCode;
    private UserInfoLogic mUserInfoLogic;
    /**
     * Records from every successful medal response are appended here, and nothing in this class
     * clears the list.
     */
    List<MedalRecord> medalList = new ArrayList<>();

    /**
     * Receives the result of getMedalImpl. Medal type 1 sets ic_vip, 2 sets ic_water, 3 sets
     * ic_lookers and 4 sets ic_pen, and grades "V0" to "V6" pick the drawable with the matching
     * digit. For example, type 3 with grade "V2" shows ic_looker2. Other types or grades leave
     * that icon unchanged, and a later record of the same type overwrites an earlier one.
     */
    private ResponseListener<List<MedalRecord>> mResponseListener
            = new ResponseListener<List<MedalRecord>>() {
        @Override
        public void onSuccess(int statusCode, List<MedalRecord> medalRecords) {
            // A null or empty response changes nothing, so the icons keep their previous images.
            if (medalRecords != null && medalRecords.size() > 0) {
                medalList.addAll(medalRecords);
                for (MedalRecord record : medalRecords) {
                    if (record.getMedalType() == 1) {
                        if (record.getGrade().equals("V0")) {
                            ic_vip.setImageResource(R.drawable.ic_v0);
                        } else if (record.getGrade().equals("V1")) {
                            ic_vip.setImageResource(R.drawable.ic_v1);
                        } else if (record.getGrade().equals("V2")) {
                            ic_vip.setImageResource(R.drawable.ic_v2);
                        } else if (record.getGrade().equals("V3")) {
                            ic_vip.setImageResource(R.drawable.ic_v3);
                        } else if (record.getGrade().equals("V4")) {
                            ic_vip.setImageResource(R.drawable.ic_v4);
                        } else if (record.getGrade().equals("V5")) {
                            ic_vip.setImageResource(R.drawable.ic_v5);
                        } else if (record.getGrade().equals("V6")) {
                            ic_vip.setImageResource(R.drawable.ic_v6);
                        }
                    } else if (record.getMedalType() == 2) {
                        if (record.getGrade().equals("V0")) {
                            ic_water.setImageResource(R.drawable.ic_water0);
                        } else if (record.getGrade().equals("V1")) {
                            ic_water.setImageResource(R.drawable.ic_water1);
                        } else if (record.getGrade().equals("V2")) {
                            ic_water.setImageResource(R.drawable.ic_water2);
                        } else if (record.getGrade().equals("V3")) {
                            ic_water.setImageResource(R.drawable.ic_water3);
                        } else if (record.getGrade().equals("V4")) {
                            ic_water.setImageResource(R.drawable.ic_water4);
                        } else if (record.getGrade().equals("V5")) {
                            ic_water.setImageResource(R.drawable.ic_water5);
                        } else if (record.getGrade().equals("V6")) {
                            ic_water.setImageResource(R.drawable.ic_water6);
                        }
                    } else if (record.getMedalType() == 3) {
                        if (record.getGrade().equals("V0")) {
                            ic_lookers.setImageResource(R.drawable.ic_looker0);
                        } else if (record.getGrade().equals("V1")) {
                            ic_lookers.setImageResource(R.drawable.ic_looker1);
                        } else if (record.getGrade().equals("V2")) {
                            ic_lookers.setImageResource(R.drawable.ic_looker2);
                        } else if (record.getGrade().equals("V3")) {
                            ic_lookers.setImageResource(R.drawable.ic_looker3);
                        } else if (record.getGrade().equals("V4")) {
                            ic_lookers.setImageResource(R.drawable.ic_looker4);
                        } else if (record.getGrade().equals("V5")) {
                            ic_lookers.setImageResource(R.drawable.ic_looker5);
                        } else if (record.getGrade().equals("V6")) {
                            ic_lookers.setImageResource(R.drawable.ic_looker6);
                        }
                    } else if (record.getMedalType() == 4) {
                        if (record.getGrade().equals("V0")) {
                            ic_pen.setImageResource(R.drawable.ic_pen0);
                        } else if (record.getGrade().equals("V1")) {
                            ic_pen.setImageResource(R.drawable.ic_pen1);
                        } else if (record.getGrade().equals("V2")) {
                            ic_pen.setImageResource(R.drawable.ic_pen2);
                        } else if (record.getGrade().equals("V3")) {
                            ic_pen.setImageResource(R.drawable.ic_pen3);
                        } else if (record.getGrade().equals("V4")) {
                            ic_pen.setImageResource(R.drawable.ic_pen4);
                        } else if (record.getGrade().equals("V5")) {
                            ic_pen.setImageResource(R.drawable.ic_pen5);
                        } else if (record.getGrade().equals("V6")) {
                            ic_pen.setImageResource(R.drawable.ic_pen6);
                        }
                    }

                }
            }
        }

        // Failures and completion are ignored; the icons keep whatever they last showed.
        @Override
        public void onFailed(String msg) {

        }

        @Override
        public void onFinished() {

        }
    };

    public PersonalCenterHeader(Context context) {
        super(context);
        initView(context);
    }

    public PersonalCenterHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        mUserInfoLogic = new UserInfoLogic(context);
        // The layout is inflated without a parent, so its root's own layout params are dropped;
        // addView below supplies full width and wrap-content height instead.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_user_info_header_view, null);
        // Injection must come before any field access below, because the fields are null until it
        // runs.
        ViewUtils.inject(this, root);
        linearLayout.setVisibility(VISIBLE);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        btnBuyCredits.setOnClickListener(this);
        simpleDraweeView.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        medalLayout.setOnClickListener(this);
        mUserCredits.setOnClickListener(this);
        mPrice = getContext().getString(R.string.price);
        mStudentCode = getContext().getString(R.string.student_code);
        // The cast requires the avatar's parent in the layout to be a LinearLayout. The avatar is
        // forced to an 80dp square, converted to pixels for the current screen density.
        LinearLayout.LayoutParams linearParams =
                (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
        linearParams.height = DensityUtil.dip2px(getContext(), 80);
        linearParams.width = DensityUtil.dip2px(getContext(), 80);
        simpleDraweeView.setLayoutParams(linearParams);
    }

    /**
     * With a non-null user, this fills every text field and then calls viewShow(true). With null,
     * it hides the medals and calls clearDate.
     */
    public void showData(UserInfo userInfo, boolean isShowTips) {
        if (userInfo != null) {
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, userInfo.getFace());
            medalLayout.setVisibility(VISIBLE);
            // An empty nickname falls back to the real name.
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                mUserNickname.setText(userInfo.getNickname());
            } else {
                mUserNickname.setText(userInfo.getRealname());
            }
            // The placeholder in the template is replaced by the user's student code, or by the
            // no_student_code string when that code is empty.
            mUserStudentCode.setText(mStudentCode.replace("#student_code#",
                    (TextUtils.isEmpty(userInfo.getStudentCode()) ?
                            getContext().getString(R.string.no_student_code) : userInfo.getStudentCode())));

            // Both credits and total points are formatted by StringUtils.getPriceStr and joined
            // into one label.
            mUserCredits.setText("学币：" + StringUtils.getPriceStr(userInfo.getCredits()) + "|积分: " + StringUtils.getPriceStr(userInfo.getTotalIntegral()));
            // 0 hides the expiry label, 1 shows the expiry date in parentheses with no background,
            // and 2 shows the expired text on the tv_vip_expried background. Any other value
            // leaves the label as it was.
            int isVip = userInfo.getIsVip();
            if (isVip == 0) {//非vip用户
                mUserExpriedDate.setVisibility(View.GONE);
            } else if (isVip == 1) {//vip状态正常
                mUserExpriedDate.setVisibility(View.VISIBLE);
                mUserExpriedDate.setText("(" + userInfo.getExpriedDate() + "过期)");
                mUserExpriedDate.setBackground(null);
            } else if (isVip == 2) {//过期用户
                mUserExpriedDate.setVisibility(View.VISIBLE);
                mUserExpriedDate.setText("已过期");
                mUserExpriedDate.setBackground(getResources().getDrawable(R.drawable.tv_vip_expried));
            }
            // Through viewShow this also calls getMedal, so every showData call with a user issues
            // a new medal request.
            viewShow(true);
        } else {
            medalLayout.setVisibility(GONE);
            clearDate();
        }
    }

    @Override
    public void onClick(View view) {
        // Each recognised view id opens one destination, and taps on any other id do nothing.
        if (null == getContext())
            return;
        if (view.getId() == R.id.btn_buy_credits) {
            // Opens the purchase screen titled with the buy_credits string and tagged with the
            // student-credits product value.
            PayAmountActivity.openActivity(getContext()
                    , getContext().getString(R.string.buy_credits)
                    , ProductType.STUDENT_BUY_CREDITS.getValue());
        } else if (view.getId() == R.id.simpleDraweeView) {
            if (avatarClickListnenr != null) {
                avatarClickListnenr.callback(simpleDraweeView);
            }
        } else if (view.getId() == R.id.btn_login_personal) {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        } else if (view.getId() == R.id.medal_layout) {
            getContext().startActivity(new Intent(getContext(), MyMedalActivity.class));
        } else if (view.getId() == R.id.tv_user_credits) {
            Intent intent = new Intent(getContext(), MyIntegralActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * Resets the avatar through the same loader used for real faces, then switches to the
     * logged-out layout.
     */
    private void clearDate() {
        FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, "");
        this.viewShow(false);
    }

    /**
     * true shows the info block, hides the login button and requests medals. false does the
     * reverse and makes no request.
     */
    private void viewShow(Boolean show) {
        if (show) {
            infoLinearLayout.setVisibility(VISIBLE);
            loginBtn.setVisibility(GONE);
            getMedal();
        } else {
            infoLinearLayout.setVisibility(GONE);
            loginBtn.setVisibility(VISIBLE);
        }
    }

    private void getMedal() {
        mUserInfoLogic.getMedalImpl(mResponseListener);
    }

    /**
     * Implemented by the host to react to avatar taps; it receives the avatar view itself.
     */
    public interface AvatarClickListnenr {
        void callback(SimpleDraweeView simpleDraweeView);
    }

}
