/*
 * Renders the answers of one question inside the nested list of a question row. Each AnswersBean
 * becomes one layout_question_reply_item row, whose text is the teacher-reply format string filled
 * with the answer content, with its leading characters colored red.
 */
package com.telsatix.weixuezhubao.live.adapter;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.live.bean.QuestionBean;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

public class QuestionReplytAdapter extends RecyclerViewAdapter<QuestionBean.AnswersBean> {

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new PresentViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int position) {
        return R.layout.layout_question_reply_item;
    }


    class PresentViewHolder extends DefaultRecyclerViewBodyViewHolder<QuestionBean.AnswersBean> {
        @ViewInject(R.id.tv_content)
        TextView tvContnet;


        public PresentViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(View convertView, QuestionBean.AnswersBean item, int type) {
            String string = String.format(convertView.getContext().getString(R.string.live_question_teacher_reply), item.getContent());
            // The color range 0 to 5 is fixed and does not depend on the answer's length, so it
            // always covers the start of the format string's own text rather than the answer.
            SpannableString temp = TextUtil.setForeColor(new SpannableString(string), convertView.getResources().getColor(R.color.color_red), 0, 5);
            tvContnet.setText(temp);
        }
    }

}
