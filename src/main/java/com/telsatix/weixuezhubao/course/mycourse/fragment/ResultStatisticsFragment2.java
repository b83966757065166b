/*
 * Shows learning statistics in four TextViews, three of which hold two lines each.
 * initFragmentView loads the format strings and shows zeros. setData then fills the views from a
 * Ranks object: study time with rank percentage, required total with unfinished count, optional
 * total with optional duration, and other-course duration. Each two-line setter joins two
 * formatted strings with "\n", then enlarges and colours both numbers. The second number's range
 * is found with a fixed offset after the first number, so the layout of the format strings decides
 * what gets styled.
 */
package com.telsatix.weixuezhubao.course.mycourse.fragment;

import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.course.model.Ranks;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 结果统计Fragment
 * 显示学习时间、排名、必修课总数、必修课未完成数、选修课总数、选修课课程时长、其他课程时长信息
 */
public class ResultStatisticsFragment2 extends BaseFragment{
    @ViewInject(R.id.tv_total_time)
    private TextView tvTotalTime;
    @ViewInject(R.id.tv_required_total)
    private TextView tvREquiredTotal;
    @ViewInject(R.id.tv_option_total)
    private TextView tvOptionTotal;
    @ViewInject(R.id.tv_other)
    private TextView tvOther;

    /**
     * Loaded once in initFragmentView and used as String.format patterns by the setters.
     */
    private String mResultDuration;
    private String mResultDuration2;
    private String mResultRanks;
    private String mResultUnfinish;
    private String mResultFinished;             //完成课程
    private String mCompusoryRevokeNumber;     //已撤回必修课数量
    private String mOptionalRevokeNumber;      //已撤回选修课数量
    private String mResultTotal;

    @Override
    public void initFragmentView(View view) {
        mResultDuration = getResources().getString(R.string.result_duration);
        mResultDuration2 = getResources().getString(R.string.result_duration2);
        mResultRanks = getResources().getString(R.string.result_rank);
        mResultUnfinish = getResources().getString(R.string.result_requried_unfinish);
        mResultFinished = getResources().getString(R.string.result_requried_finish);
        mCompusoryRevokeNumber = getResources().getString(R.string.result_requried_compusoryRevokeNumber);
        mResultTotal = getResources().getString(R.string.result_total);
        mOptionalRevokeNumber = getResources().getString(R.string.result_requried_compusoryRevokeNumber);

        // Zeros fill every view before setData supplies real values.
        setDuration(0,0);
        setRequired(0, 0, 0,0);
        setOption(0, 0,0);
        setOtherDuartion(0,0);
    }

    /**
     * 设置数据
     *
     * @param ranks 排名信息模型对象
     */
    public void setData(Ranks ranks) {
        // Logs the two revoke counts before the views are updated.
        Log.e("ResultStats", "compusoryRevokeNumber 已撤回必修课数量 : "+ranks.compusoryRevokeNumber);
        Log.e("ResultStats", "optionalRevokeNumber 已撤回选修课数量 : "+ranks.optionalRevokeNumber);

        // The rank is shown in the same view as the total study time.
        setDuration(ranks.duration, ranks.rank);
        setRequired(ranks.compusoryNumber, ranks.incompleteCompusoryNumber,
                ranks.comleteCompusoryNumber,ranks.compusoryRevokeNumber);
        setOption(ranks.optionalNumber, ranks.optionalDuration,ranks.optionalRevokeNumber);
        // The other-course duration goes in the second argument, which is the value
        // setOtherDuartion displays.
        setOtherDuartion(0,ranks.otherDuration);
    }

    // ---------------------------------
    // 设置排名学习时间和排名进度数据
    // ---------------------------------
    private void setDuration(int duration, int rank) {
        // E.g. duration 120 and rank 85 give "120" and "85%", each of length 3.
        String str_duration = String.valueOf(duration);    //总学习时长
        String str_ranks = String.valueOf(rank) + "%";      //已超过

        String content = String.format(mResultDuration, str_duration);
        String content2 = String.format(mResultRanks, str_ranks);
        content = content + "\n" + content2;
        SpannableString displayText = new SpannableString(content);
        displayText = TextUtil.setFontSize(displayText, 18, 0, str_duration.length());
        // The second range starts five characters after the first number, covering the rest of
        // line one plus the newline; for 120 and 85% this styles characters 8..11.
        displayText = TextUtil.setFontSize(displayText, 18, 0 + str_duration.length() + 5, str_duration.length() + 5 + str_ranks.length());
        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_time), 0, str_duration.length());
        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_percent), 0 + str_duration.length() + 5, str_duration.length() + 5 + str_ranks.length());
        tvTotalTime.setText(displayText);
    }

    // ---------------------------------
    // 设置必修课统计数据
    // ---------------------------------
    private void setRequired(int total, int unfinish, int finish,int revokeNumber) {
        String str_total = String.valueOf(total);
        String str_unfinish = String.valueOf(unfinish);

        String content = String.format(mResultTotal, str_total);
        String content2 = String.format(mResultUnfinish, str_unfinish);
        String result = content + "\n" + content2;
        SpannableString displayText = new SpannableString(result);
        displayText = TextUtil.setFontSize(displayText, 18, 0, str_total.length());
        // The offset here is 8 instead of 5; e.g. total 10 and unfinished 2 style characters
        // 10..11.
        displayText = TextUtil.setFontSize(displayText, 18, 0 + str_total.length() + 8, str_total.length() + 8 + str_unfinish.length());

        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_time), 0, str_total.length());
        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_percent), 0 + str_total.length() + 8, str_total.length() + 8 + str_unfinish.length());
        tvREquiredTotal.setText(displayText);
    }

    // ---------------------------------
    // 设置选修课统计数据
    // ---------------------------------
    private void setOption(int total, int unfinish,int revokeNumber) {
        String str_total = String.valueOf(total);
        String str_unfinish = String.valueOf(unfinish);
        String content = String.format(mResultTotal, str_total);
        // The value passed as unfinish is the optional duration from setData, formatted with the
        // second duration string.
        String content2 = String.format(mResultDuration2, str_unfinish);
        String result = content +"\n" + content2;
        SpannableString displayText = new SpannableString(result);
        displayText = TextUtil.setFontSize(displayText, 18, 0, str_total.length());
        // Offset 6; e.g. total 5 and duration 30 style characters 7..9.
        displayText = TextUtil.setFontSize(displayText, 18, 0 + str_total.length() + 6, str_total.length() + 6 + str_unfinish.length());

        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_time), 0, str_total.length());
        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_percent), 0 + str_total.length() + 6, str_total.length() + 6 + str_unfinish.length());
        tvOptionTotal.setText(displayText);
    }

    // ---------------------------------
    // 设置其他课程
    // ---------------------------------
    private void setOtherDuartion(int unfinish, int revokeNumber) {
        // The displayed number comes from the second parameter.
        String str_unfinish = String.valueOf(revokeNumber);
        String content = String.format(mResultDuration, str_unfinish);

        SpannableString displayText = new SpannableString(content);
        displayText = TextUtil.setFontSize(displayText, 18, 0, str_unfinish.length());

        displayText = TextUtil.setForeColor(displayText, getResources().getColor(R.color.color_score_time), 0, str_unfinish.length());
        tvOther.setText(displayText);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getFragmentContentView() {
        // This layout must contain the four injected TextView ids.
        return R.layout.fragment_result_statistics3;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
