/*
 * Binds a user's required courses into rows that show a cover, title, credit, rank, sold-out mark,
 * organization badge and progress bar. The adapter loads the credit and rank format strings once
 * in its constructor, and every holder formats its row with them. Each holder reads the signed-in
 * user's organization id from the local user database when it is created, so rows made before a
 * change of user keep the old id.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.RequriedCourseRank;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.widget.IndicatorProgress.SaundProgressBar;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 我的必修课程排名分布
 */
public class RequriedCourseRankingAdapter extends Adapter<RequriedCourseRank> {

    private String mRank;
    private String mScore;

    public RequriedCourseRankingAdapter(Context context, List<RequriedCourseRank> items) {
        super(context, items);
        // Both strings are format patterns, filled in bind with the row's credit and rank.
        mScore = context.getString(R.string.required_score);
        mRank = context.getString(R.string.required_rank);
    }

    @Override
    public IHolder<RequriedCourseRank> getHolder() {
        return new RequriedCourseRankHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_requried_course_rank_item;
    }


    class RequriedCourseRankHolder implements IHolder<RequriedCourseRank> {

        @ViewInject(R.id.tv_course_title)
        private TextView mCourseTitle;
        @ViewInject(R.id.tv_course_score)
        private TextView mCourseScore;
        @ViewInject(R.id.iv_org)
        private ImageView topicOrgIcon;
        @ViewInject(R.id.tv_course_rank)
        private TextView mCourseRank;

        @ViewInject(R.id.progressbar)
        private SaundProgressBar courseCourseProgress;

        @ViewInject(R.id.iv_sold_out)
        private ImageView ivSoldOut;

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        /**
         * Stays empty if there is no user record. A user with a null organization id leaves it
         * null, which TextUtils.isEmpty in bind treats the same as empty.
         */
        private  String orgId = "";

        public RequriedCourseRankHolder() {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (userInfo!=null){
                orgId = userInfo.getOrgId();
            }
        }

        @Override
        public void bind(View itemView, RequriedCourseRank requriedCourseRank, int postion) {
            FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, requriedCourseRank.faceUrl);
            mCourseTitle.setText(requriedCourseRank.courseName);
            mCourseScore.setText(String.format(mScore,requriedCourseRank.credit));//学分更新

            // The badge shows when the course owner id, as a string, equals the user's non-empty
            // organization id.
            topicOrgIcon.setVisibility(!TextUtils.isEmpty(orgId)&& String.valueOf(requriedCourseRank.getOwnerId()).equals(orgId) ? View.VISIBLE : View.GONE);
            mCourseRank.setText(String.format(mRank,requriedCourseRank.rank));//排名更新

            // Status 2 shows the sold-out mark. Every other status hides it, so a recycled row
            // does not keep the mark from an earlier course.
            if (requriedCourseRank.getStatus()==2){
                ivSoldOut.setVisibility(View.VISIBLE);
            }else
                ivSoldOut.setVisibility(View.GONE);

            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.mycourse_progress_mark);
            // The marker drawable is fetched and bounded on every bind. Its bounds are 5px wider
            // than its intrinsic width, so it is drawn stretched by that amount.
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight()));
            courseCourseProgress.setProgressIndicator(drawable);

            courseCourseProgress.setVisibility(View.VISIBLE);
            // The cast drops any fraction, so a progress of 45.9 shows as 45.
            courseCourseProgress.setProgress((int) requriedCourseRank.progress);
        }
    }
}
