/*
 * Binds the user's courses to list rows, with two layouts chosen by the compulsory flag.
 * Compulsory rows show the score, or "无测试" when there is no test, plus a ranking link. Other rows
 * show the study time in minutes and a separate optional-course score. Every row shows the image,
 * title, lesson count, styled progress and selection date. An organisation icon appears when the
 * course belongs to the user's organisation, and a badge appears for withdrawn or expired courses.
 * The user info is read from the local database when the adapter is built and can be replaced with
 * setUserInfo.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WebViewActivity;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class ChildCourseAdapter extends Adapter<Course> {
    private Context context;
    private String mCourseTime;
    /**
     * A value of 1 selects the compulsory layout in bind; any other value selects the
     * optional-course layout.
     */
    private int compulsory = 1;
    private UserInfo userInfo;


    private IOperateCourseListener iOperateCourseListener;


    public ChildCourseAdapter(Context mContext, List<Course> dataList, int compulsory) {
        super(mContext, dataList);
        this.context = mContext;
        this.mCourseTime = mContext.getString(R.string.course_time);
        this.compulsory = compulsory;
        // Read once here, so the org icon check uses this snapshot until setUserInfo replaces it.
        this.userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // The context is cast to Activity, so building the adapter with a non-Activity context
        // throws ClassCastException.
        this.iOperateCourseListener = new OperateCourse((Activity) context);
    }

    public void setiOperateCourseListener(IOperateCourseListener iOperateCourseListener) {
        this.iOperateCourseListener = iOperateCourseListener;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public IHolder<Course> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_mycourse_list_item2;
    }

    class MoreCourseHolder implements IHolder<Course> {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_course_title)
        private TextView courseTitle;

        @ViewInject(R.id.tv_course_number)
        private TextView tvCourseNumber;

        @ViewInject(R.id.tv_progress)
        private TextView tvProgress;

        @ViewInject(R.id.tv_score)
        private TextView tvScore;

        @ViewInject(R.id.tv_choose_time)
        private TextView tvChooseTime;

        @ViewInject(R.id.tv_option_score)
        private TextView tvOptionScore;

        @ViewInject(R.id.tv_ranking_list)
        private TextView tvRankingList;

        @ViewInject(R.id.ivSoldOut)
        private ImageView ivSoldOut;


        @ViewInject(R.id.iv_org)
        private ImageView topicOrgIcon;

        /**
         * Recomputed on every bind from the current userInfo, and empty when there is no user.
         */
        private String orgId="";

        @Override
        public void bind(View view, Course course, int position) {
            if (course != null) {
                //用orgId来判断专题图标的显示
                if(userInfo!=null){
                    orgId=userInfo.getOrgId();
                }else{
                    orgId="";
                }
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, course.getcImage());
                courseTitle.setText(course.getcTitle());
                // Replaces the "#lessons#" placeholder in the course_time string with the lesson
                // count.
                tvCourseNumber.setText(mCourseTime.replace("#lessons#", String.valueOf(course.getLessons())));
                //学习进度
                String progress = String.format(context.getString(R.string.mycourse_study_progress), String.valueOf(course.getProgress()));
                SpannableString spannBuilder = new SpannableString(
                        progress);
                // Styles from index 5 over the progress digits plus one more character. For
                // progress 40, that is "40" (2 characters) plus 1, so the range is 5 to 8.
                spannBuilder = TextUtil.setFontSize(spannBuilder, 16, 5, 5 + String.valueOf(course.getProgress()).length() + 1);
                spannBuilder = TextUtil.setForeColor(spannBuilder, view.getResources().getColor(R.color.my_course_study_progress), 5, 5 + String.valueOf(course.getProgress()).length() + 1);
                tvProgress.setText(spannBuilder);
                //选课时间
                tvChooseTime.setText(String.format(context.getString(R.string.mycourse_choose_time), DateUtil.formatDateToString(course.getSelectTime(), mContext.getResources().getString(R.string.format_date3))));
                // The icon is shown only when the user has an orgId, the course type is 4 and the
                // course owner id, as a string, equals that orgId.
                topicOrgIcon.setVisibility(  !TextUtils.isEmpty(orgId) && course.getCourseType()==4 && String.valueOf(course.getOwnerId()).equals(orgId)? View.VISIBLE : View.GONE);
                if (compulsory == 1) {

                        // 排行榜
                        tvRankingList.setVisibility(View.VISIBLE);

                        tvOptionScore.setVisibility(View.GONE);
                        //分数
                        String score = String.valueOf(course.getScore());
                        // A test status of 1 replaces the numeric score with the "无测试" label
                        // before styling, so the span lengths below follow the label.
                        if (course.getTestStatus() == 1) {
                            score = "无测试";
                        }
                        String scoreSource = String.format(context.getString(R.string.mycourse_score), score);
                        SpannableString spannBuilderScore = new SpannableString(
                                scoreSource);
                        spannBuilderScore = TextUtil.setFontSize(spannBuilderScore, 16, 3, 3 + score.length() + 1);

                        if (course.getTestStatus() == 1) {
                            // For the no-test label, the same range is resized again to 12 after
                            // the size-16 span.
                            spannBuilderScore = TextUtil.setFontSize(spannBuilderScore, 12, 3, 3 + score.length() + 1);
                        }

                        spannBuilderScore = TextUtil.setForeColor(spannBuilderScore, view.getResources().getColor(R.color.my_course_score), 3, 3 + score.length() + 1);

                        tvScore.setText(spannBuilderScore);
                } else {
                    tvRankingList.setVisibility(View.GONE);
                    //学习时长
                    String totalDuration = second2minute(course.getTotalDuration());
                    String study_time = String.format(context.getString(R.string.mycourse_study_time), totalDuration);
                    SpannableString spannBuilder_duration = new SpannableString(
                            study_time);

                    spannBuilder_duration = TextUtil.setForeColor(TextUtil.setFontSize(spannBuilder_duration, 16, 5, 5 + totalDuration.length() + 1), view.getResources().getColor(R.color.my_course_study_time), 5, 5 + totalDuration.length() + 1);
                    tvScore.setText(spannBuilder_duration);

                    //选修课分数
                    String optionScore = String.valueOf(course.getScore());
                    String optionText = String.format(context.getString(R.string.mycourse_score), optionScore);
                    SpannableString spannBuilderOptionScore = new SpannableString(
                            optionText);
                    spannBuilderOptionScore = TextUtil.setForeColor(TextUtil.setFontSize(spannBuilderOptionScore, 16, 3, 3 + optionScore.length() + 1), view.getResources().getColor(R.color.my_course_score), 3, 3 + optionScore.length() + 1);
                    tvOptionScore.setVisibility(View.VISIBLE);
                    tvOptionScore.setText(spannBuilderOptionScore);
                }

                //是否是下架或者过期
                int status = course.getStatus();
                // Only statuses 0 (normal), 1 (withdrawn icon) and 2 (expired icon) are handled.
                // Any other value leaves the badge and the ranking link as the previous bind set
                // them.
                switch (status) {
                    case 0:
                        tvRankingList.setEnabled(true);
                        ivSoldOut.setVisibility(View.GONE);
                        break;
                    case 1:
                        ivSoldOut.setVisibility(View.VISIBLE);
                        ivSoldOut.setImageResource(R.mipmap.icon_withdraw);
                        tvRankingList.setEnabled(false);
                        break;
                    case 2:
                        ivSoldOut.setVisibility(View.VISIBLE);
                        ivSoldOut.setImageResource(R.mipmap.icon_loseeffect);
                        tvRankingList.setEnabled(false);
                        break;
                }
                // rankingListClick reads the course back from this tag to build its request.
                tvRankingList.setTag(course);
            }
        }

        /**
         * 将秒转换成分钟(满30秒进一)
         */
        private String second2minute(int second) {
            // Rounds half up at 30 seconds. 89 seconds gives 1 with a remainder of 29, so the
            // result stays 1. 90 seconds gives 1 with a remainder of 30, so the result becomes 2.
            int whole = second / 60;
            int remainder = second % 60;
            boolean isAdd = remainder >= 30;
            whole = isAdd ? whole + 1 : whole;
            return String.valueOf(whole);
        }

        @OnClick(R.id.tv_ranking_list)
        public void rankingListClick(View view) {
            Course course = (Course) view.getTag();

            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("courseId", String.valueOf(course.getcId()));
            intent.putExtra("isBoss", 2);
            intent.putExtra("url", "https://api2.app.example/api/myranks/compulsoryranks2");
            context.startActivity(intent);
        }


    }
}
