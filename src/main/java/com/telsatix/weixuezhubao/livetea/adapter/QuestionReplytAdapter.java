/*
 * Shows a question's teacher replies as a plain list of text rows, one AnswersBean per row. Each
 * row starts with a fixed "老师回复:" label. AskQuestionAdapter creates one of these for each question
 * row and gives it that question's answers.
 */
package com.telsatix.weixuezhubao.livetea.adapter;

import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.livetea.bean.AskQuestionBean;
import com.lidroid.xutils.view.annotation.ViewInject;

public class QuestionReplytAdapter extends RecyclerViewAdapter<AskQuestionBean.AnswersBean> {

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_question_reply_item;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new PresentViewHolder(view);
    }

    class PresentViewHolder extends DefaultRecyclerViewBodyViewHolder<AskQuestionBean.AnswersBean> {
        @ViewInject(R.id.tv_content)
        TextView tvContnet;

        public PresentViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void bind(View itemView, AskQuestionBean.AnswersBean item, int position) {
            tvContnet.setText("老师回复:" + item.getContent());
        }
    }
}
