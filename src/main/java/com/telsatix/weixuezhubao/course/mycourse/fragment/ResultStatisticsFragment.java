/*
 * Shows learning statistics: study time, rank percentage, required-course total, unfinished and
 * finished counts, and optional-course total and duration, each as a styled SpannableString.
 * initFragmentView loads the format strings and fills every view with zeros. setData later
 * replaces those values from a Ranks object, so it must run after initFragmentView and before
 * onDestroy nulls the views. Each setter formats a number into a resource string, then enlarges or
 * colours the character range where that number is expected to sit.
 */
package com.telsatix.weixuezhubao.course.mycourse.fragment;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.course.model.Ranks;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 结果统计Fragment
 *   显示学习时间、排名、必修课总数、必修课未完成数、必修课完成数、选修课总数、选修课课程时长信息
 */
public class ResultStatisticsFragment extends BaseFragment{
    private int color;
    @ViewInject(R.id.tv_time)
    private TextView mTotalLearingTime;
    @ViewInject(R.id.tv_progress)
    private TextView mProgress;
    @ViewInject(R.id.tv_total_number)
    private TextView mRequiredTotalNumber;
    @ViewInject(R.id.tv_unfinished)
    private TextView mUnfinishedNumber;
    @ViewInject(R.id.tv_finished)
    private TextView mFinishedNumber;
    @ViewInject(R.id.tv_minors_time_hour)
    private TextView mMinorsTime;
    @ViewInject(R.id.tv_minors_total_number)
    private TextView mMinorsTotalNumber;

    /**
     * Loaded once in initFragmentView; each setter fills one of them with a number through
     * String.format.
     */
    private String mResultDuration;
    private String mResultRanks;
    private String mResultUnfinish;
    private String mResultFinished;

    @Override
    public void initFragmentView(View view) {
        mResultDuration = getResources().getString(R.string.result_duration);
        mResultRanks = getResources().getString(R.string.result_rank);
        mResultUnfinish = getResources().getString(R.string.result_requried_unfinish);
        mResultFinished = getResources().getString(R.string.result_requried_finish);

        // Zeros fill the views so they show text before any setData call.
        setDuration(0);
        setRanks(0);
        setRequired(0, 0, 0);
        setOption(0, 0);
    }

    /**
     * 设置数据
     *
     * @param ranks 排名信息模型对象
     */
    public void setData(Ranks ranks) {
        // The ranks argument must not be null, since its fields are read directly.
        setDuration(ranks.duration);
        setRanks(ranks.rank);
        setRequired(ranks.compusoryNumber, ranks.incompleteCompusoryNumber,
                ranks.comleteCompusoryNumber);
        setOption(ranks.optionalNumber, ranks.optionalDuration);
    }

    // ---------------------------------
    // 设置排名学习时间数据
    // ---------------------------------
    private void setDuration(int duration) {
        // Only this setter catches exceptions: a failure in formatting or styling is printed and
        // the view keeps its previous text.
        try {
            String str = String.valueOf(duration);
            SpannableString displayText = new SpannableString(String.format(mResultDuration, str));
            // The range from 0 assumes the number starts the formatted text; e.g. duration 125
            // styles characters 0..3.
            displayText = TextUtil.setFontSize(displayText, 14, 0, str.length());
            displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_overall_time), 0, str.length());

            mTotalLearingTime.setText(displayText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------
    // 设置排名进度数据
    // ---------------------------------
    private void setRanks(int rank) {
        // Example: rank 85 gives "85%", and characters 2..5 are enlarged, which assumes two
        // characters of format text come before the number.
        String str = rank + "%";
        SpannableString displayText = new SpannableString(String.format(mResultRanks, str));
        displayText = TextUtil.setFontSize(displayText, 14, 2, str.length() + 2);

        mProgress.setText(displayText);
    }

    // ---------------------------------
    // 设置必修课统计数据
    // ---------------------------------
    private void setRequired(int total, int unfinish, int finish) {
        String strTotal = String.valueOf(total);
        String strKeyword;

        // The total is shown as the bare number, without a format string.
        SpannableString displayText = new SpannableString(strTotal);
        displayText = TextUtil.setFontSize(displayText, 14, 0, strTotal.length());
        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_compulsory_course), 0, strTotal.length());
        mRequiredTotalNumber.setText(displayText);

        strKeyword = String.valueOf(unfinish);
        displayText = new SpannableString(String.format(mResultUnfinish, strKeyword));
        // Offset 5 assumes five characters of format text before the number; e.g. 3 unfinished
        // colours characters 5..6.
        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_compulsory_course), 5, 5 + strKeyword.length());
        mUnfinishedNumber.setText(displayText);

        strKeyword = String.valueOf(finish);
        // The finished count uses the same offset of 5 and the same colour as the unfinished
        // count.
        displayText = new SpannableString(String.format(mResultFinished, strKeyword));
        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_compulsory_course), 5, 5 + strKeyword.length());
        mFinishedNumber.setText(displayText);
    }

    // ---------------------------------
    // 设置选修课统计数据
    // ---------------------------------
    private void setOption(int total, int hour) {
        SpannableString displayText;
        String str = String.valueOf(total);
        //设置选修课总数
        displayText = new SpannableString(str);
        // Enlarged and coloured like the required total, but with the optional-course colour.
        displayText = TextUtil.setFontSize(displayText, 14, 0, str.length());
        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_option_course), 0, str.length());
        mMinorsTotalNumber.setText(displayText);
        str = String.valueOf(hour);
        //设置选修课课程时长
        displayText = new SpannableString(String.format(mResultDuration, String.valueOf(str)));
        displayText = TextUtil.setFontSize(displayText, 14, 0, str.length());
        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_option_course), 0, str.length());
        mMinorsTime.setText(displayText);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_result_statistics;
    }

    @Override
    public void onDestroy() {
        // Views are null after this, so any later setData would throw.
        mResultDuration = null;
        mResultRanks = null;
        mResultUnfinish = null;
        mResultFinished = null;

        mTotalLearingTime = null;
        mProgress = null;
        mRequiredTotalNumber = null;
        mUnfinishedNumber = null;
        mFinishedNumber = null;
        mMinorsTime = null;
        mMinorsTotalNumber = null;
        super.onDestroy();
    }
}
