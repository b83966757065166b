/*
 * Shows the user's four medal series. initView sets up the list and inflates a header whose four
 * icons are injected with ViewUtils. It also requests the current grades through UserInfoLogic,
 * while loadData requests each series' progress through SignInLogic. The grade listener sets each
 * header icon from its medal type and grade, and attaches the header only when some series is
 * above V0. The progress listener rebuilds medalList as four MedalInfo entries in a fixed order
 * and hands it to MedalRecordAdapter, with a loading HUD shown from onStart to onFinished.
 */
package com.telsatix.weixuezhubao.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.MedalRecordAdapter;
import com.telsatix.weixuezhubao.personal.logic.SignInLogic;
import com.telsatix.weixuezhubao.personal.logic.UserInfoLogic;
import com.telsatix.weixuezhubao.personal.model.MedalInfo;
import com.telsatix.weixuezhubao.personal.model.MedalRecord;
import com.telsatix.weixuezhubao.personal.model.MedalShowInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MyMedalActivity extends BaseActivity {
    /**
     * These four icons are looked up by ViewUtils.inject(this, headView) in initView, so they live
     * in the inflated header and are shown only once the adapter has that header.
     */
    @ViewInject(R.id.ic_pen)
    private ImageView ic_pen;
    @ViewInject(R.id.ic_lookers)
    private ImageView ic_lookers;
    @ViewInject(R.id.ic_water)
    private ImageView ic_water;
    @ViewInject(R.id.ic_vip)
    private ImageView ic_vip;
    @ViewInject(R.id.listview)
    private RecyclerView mRecyclerView;
    private MedalRecordAdapter mAdapter;
    /**
     * One flag per medal type 1 to 4, true when that type's grade is anything but V0. A type
     * missing from a response keeps its previous value, which starts as false.
     */
    private boolean isvip1;
    private boolean isvip2;
    private boolean isvip3;
    private boolean isvip4;
    private SignInLogic signLogic;
    private UserInfoLogic mUserInfoLogic;
    private View headView;

    private List<MedalInfo> medalList;

    private ResponseListener<List<MedalRecord>> responseListener = new ResponseListener<List<MedalRecord>>() {

        @Override
        public void onSuccess(int i, List<MedalRecord> data) {
            // A null or empty response changes nothing, not even the adapter refresh.
            if (data != null && data.size() > 0) {
                for (MedalRecord medalRecord : data) {
                    // Types 1, 2, 3 and 4 drive ic_vip, ic_water, ic_lookers and ic_pen. Grade V0
                    // hides the icon, and V1 to V6 pick the matching drawable. Any other grade
                    // keeps the icon visible with whatever image it already had, and another type
                    // number is ignored. getGrade must not be null, since equals is called on it.
                    if (medalRecord.getMedalType() == 1) {
                        if (medalRecord.getGrade().equals("V0")) {
                            ic_vip.setVisibility(View.GONE);
                            isvip1 = false;
                        } else {
                            isvip1 = true;
                            ic_vip.setVisibility(View.VISIBLE);
                            if (medalRecord.getGrade().equals("V1")) {
                                ic_vip.setImageResource(R.drawable.ic_v1);
                            } else if (medalRecord.getGrade().equals("V2")) {
                                ic_vip.setImageResource(R.drawable.ic_v2);
                            } else if (medalRecord.getGrade().equals("V3")) {
                                ic_vip.setImageResource(R.drawable.ic_v3);
                            } else if (medalRecord.getGrade().equals("V4")) {
                                ic_vip.setImageResource(R.drawable.ic_v4);
                            } else if (medalRecord.getGrade().equals("V5")) {
                                ic_vip.setImageResource(R.drawable.ic_v5);
                            } else if (medalRecord.getGrade().equals("V6")) {
                                ic_vip.setImageResource(R.drawable.ic_v6);
                            }
                        }
                    } else if (medalRecord.getMedalType() == 2) {
                        if (medalRecord.getGrade().equals("V0")) {
                            ic_water.setVisibility(View.GONE);
                            isvip2 = false;
                        } else {
                            isvip2 = true;
                            ic_water.setVisibility(View.VISIBLE);
                            if (medalRecord.getGrade().equals("V1")) {
                                ic_water.setImageResource(R.drawable.ic_water1);
                            } else if (medalRecord.getGrade().equals("V2")) {
                                ic_water.setImageResource(R.drawable.ic_water2);
                            } else if (medalRecord.getGrade().equals("V3")) {
                                ic_water.setImageResource(R.drawable.ic_water3);
                            } else if (medalRecord.getGrade().equals("V4")) {
                                ic_water.setImageResource(R.drawable.ic_water4);
                            } else if (medalRecord.getGrade().equals("V5")) {
                                ic_water.setImageResource(R.drawable.ic_water5);
                            } else if (medalRecord.getGrade().equals("V6")) {
                                ic_water.setImageResource(R.drawable.ic_water6);
                            }
                        }
                    } else if (medalRecord.getMedalType() == 3) {
                        if (medalRecord.getGrade().equals("V0")) {
                            ic_lookers.setVisibility(View.GONE);
                            isvip3 = false;
                        } else {
                            isvip3 = true;
                            ic_lookers.setVisibility(View.VISIBLE);
                            if (medalRecord.getGrade().equals("V1")) {
                                ic_lookers.setImageResource(R.drawable.ic_looker1);
                            } else if (medalRecord.getGrade().equals("V2")) {
                                ic_lookers.setImageResource(R.drawable.ic_looker2);
                            } else if (medalRecord.getGrade().equals("V3")) {
                                ic_lookers.setImageResource(R.drawable.ic_looker3);
                            } else if (medalRecord.getGrade().equals("V4")) {
                                ic_lookers.setImageResource(R.drawable.ic_looker4);
                            } else if (medalRecord.getGrade().equals("V5")) {
                                ic_lookers.setImageResource(R.drawable.ic_looker5);
                            } else if (medalRecord.getGrade().equals("V6")) {
                                ic_lookers.setImageResource(R.drawable.ic_looker6);
                            }
                        }
                    } else if (medalRecord.getMedalType() == 4) {
                        if (medalRecord.getGrade().equals("V0")) {
                            ic_pen.setVisibility(View.GONE);
                            isvip4 = false;
                        } else {
                            ic_pen.setVisibility(View.VISIBLE);
                            isvip4 = true;
                            if (medalRecord.getGrade().equals("V1")) {
                                ic_pen.setImageResource(R.drawable.ic_pen1);
                            } else if (medalRecord.getGrade().equals("V2")) {
                                ic_pen.setImageResource(R.drawable.ic_pen2);
                            } else if (medalRecord.getGrade().equals("V3")) {
                                ic_pen.setImageResource(R.drawable.ic_pen3);
                            } else if (medalRecord.getGrade().equals("V4")) {
                                ic_pen.setImageResource(R.drawable.ic_pen4);
                            } else if (medalRecord.getGrade().equals("V5")) {
                                ic_pen.setImageResource(R.drawable.ic_pen5);
                            } else if (medalRecord.getGrade().equals("V6")) {
                                ic_pen.setImageResource(R.drawable.ic_pen6);
                            }
                        }
                    }
                }

                // The header is attached only if at least one series has a grade above V0.
                // Otherwise the list shows without the icons, though the adapter is still
                // refreshed.
                if (isvip1 || isvip2 || isvip3 || isvip4) {
                    mAdapter.setHeaderView(headView);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        // A failed grade request leaves the icons and header as they were, with no message.
        @Override
        public void onFailed(String message) {

        }

        @Override
        public void onFinished() {
        }
    };
    private ResponseListener<MedalShowInfo> mResponseListener = new ResponseListener<MedalShowInfo>() {
        // This HUD belongs to the progress listener. onStart creates and shows one only when none
        // exists, and onFinished dismisses it and clears the field, so each request gets a fresh
        // spinner.
        SVProgressHUD mSVProgressHUD;
        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(MyMedalActivity.this);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }

        }

        @Override
        public void onSuccess(int i, MedalShowInfo data) {
            if (data != null) {

                List<MedalShowInfo.MedalBean> signinMedal = data.getSigninMedal();
                List<MedalShowInfo.MedalBean> stuMedal = data.getStuMedal();
                List<MedalShowInfo.MedalBean> liveMedal = data.getLiveMedal();
                List<MedalShowInfo.MedalBean> commentMedal = data.getCommentMedal();
                // The list is cleared before rebuilding so repeated responses don't duplicate
                // entries. The four entries are always in the same order: sign-in, study duration,
                // live viewing, then comments. Each entry holds its own label, only its own
                // progress figure, and its tier list from the response.
                medalList.clear();
                MedalInfo medal1 = new MedalInfo();
                medal1.setSign("V课达人");
                medal1.setSignMax(data.getSignMax());
                medal1.setMedalInfoList(signinMedal);
                medalList.add(medal1);

                MedalInfo medal2 = new MedalInfo();
                medal2.setSign("滴水穿石");
                medal2.setTotalDuration(data.getTotalDuration());
                medal2.setMedalInfoList(stuMedal);
                medalList.add(medal2);

                MedalInfo medal3 = new MedalInfo();
                medal3.setSign("强势围观");
                medal3.setSelectedLive(data.getSelectedLive());
                medal3.setMedalInfoList(liveMedal);
                medalList.add(medal3);

                MedalInfo medal4 = new MedalInfo();
                medal4.setSign("点睛之笔");
                medal4.setRemarkCount(data.getRemarkCount());
                medal4.setMedalInfoList(commentMedal);
                medalList.add(medal4);
                mAdapter.setItems(medalList);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFinished() {
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }

        // On failure the server message is toasted and medalList keeps its previous contents.
        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    @Override
    public void initView() {
        getCustomTitleView().setText("勋章");
        signLogic = new SignInLogic(this);
        mUserInfoLogic = new UserInfoLogic(this);
        medalList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MedalRecordAdapter(this);
        // The header is inflated with mRecyclerView as parent so its layout params fit the list,
        // but it is not attached. The grade listener hands it to the adapter only when some grade
        // is above V0.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_medal_head, mRecyclerView, false);
        ViewUtils.inject(this, headView);
        mRecyclerView.setAdapter(mAdapter);
        // The grade request starts here, and the progress request starts in loadData. Both
        // listeners update the same adapter in whatever order their responses arrive.
        mUserInfoLogic.getMedalImpl(responseListener);
    }

    @Override
    public void loadData() {
        signLogic.getMedalImplShow(mResponseListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_medal1;
    }
}
