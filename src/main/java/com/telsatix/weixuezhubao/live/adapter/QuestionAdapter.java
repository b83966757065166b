/*
 * Binds QuestionBean items into rows of layout_question_item through the Adapter base, which asks
 * getHolder for a fresh PresentViewHolder whose @ViewInject fields name the row's views. Each bind
 * call shows the asker's avatar, a numbered headline with its first three characters tinted, a
 * replied or not-replied label, and the formatted question time. When the question has answers,
 * bind also fills the row's nested RecyclerView with a new QuestionReplytAdapter.
 */
package com.telsatix.weixuezhubao.live.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.live.bean.QuestionBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class QuestionAdapter extends Adapter<QuestionBean> {

    public QuestionAdapter(Context mContext, List<QuestionBean> items) {
        super(mContext, items);
    }

    @Override
    public IHolder<QuestionBean> getHolder() {
        return new PresentViewHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_question_item;
    }


    class PresentViewHolder implements IHolder<QuestionBean> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_question)
        TextView tvQuestion;
        @ViewInject(R.id.tv_status)
        TextView tvStatus;
        @ViewInject(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @ViewInject(R.id.tv_time)
        TextView tvTime;

        @Override
        public void bind(View convertView, QuestionBean item, int type) {
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, item.getFaceUrl());
            // The third bind argument, named type here, is used as a zero-based number. For
            // example, type 0 yields "1:" followed by the content, and that text is then
            // substituted into the headline format string.
            String string = String.format(convertView.getContext().getString(R.string.live_question_headline), (type + 1) + ":" + item.getContent());
            // Tints the fixed range 0 to 3 of the formatted headline, so changing the format
            // string's leading text changes which characters get the color.
            SpannableString temp = TextUtil.setForeColor(new SpannableString(string), convertView.getResources().getColor(R.color.register_action_bar_bg), 0, 3);
            tvQuestion.setText(temp);
            // Only status 1 counts as replied. Any other value, including 0, shows the not-replied
            // text and clears the selected state, which resets rows that are reused for another
            // question.
            if (item.getStatus() == 1) {
                tvStatus.setSelected(true);
                tvStatus.setText(convertView.getContext().getString(R.string.live_question_reply));
            } else {
                tvStatus.setSelected(false);
                tvStatus.setText(convertView.getContext().getString(R.string.live_question_not_reply));
            }
            // A null or empty answer list hides the nested list with GONE so it takes no space.
            // Otherwise a new layout manager and adapter are built on every bind, so a reused row
            // shows only this question's answers.
            if (item.getAnswers() != null && item.getAnswers().size() > 0) {
                // mContext is reached through the enclosing adapter, because PresentViewHolder is
                // an inner, non-static class.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRecyclerView.setVisibility(View.VISIBLE);
                QuestionReplytAdapter questionReplytAdapter = new QuestionReplytAdapter();
                questionReplytAdapter.setItems(item.getAnswers());
                mRecyclerView.setAdapter(questionReplytAdapter);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }

            tvTime.setText(DateUtil.formatDateToString(item.getTime(), convertView.getResources().getString(R.string.format_date3)));
        }
    }

}
