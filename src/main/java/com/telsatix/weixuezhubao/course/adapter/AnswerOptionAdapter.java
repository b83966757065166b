/*
 * Lists the answer options of a question as lettered lines such as "B、text". An option is coloured
 * red when its id is among the answers recorded for its question, and gray otherwise. The answer
 * map is keyed by question id, holds option ids as strings, and is supplied through setAnswerMap
 * after construction.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.QuestionItem;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnswerOptionAdapter extends Adapter<QuestionItem> {
    /**
     * Stored from the constructor. The bind code below does not read it.
     */
    private boolean isShowRightAnswer;
    /**
     * Maps option order 1 to 26 onto the letters A to Z. getOrderNumber subtracts one from the
     * order, so any order outside 1 to 26 throws ArrayIndexOutOfBoundsException.
     */
    private static String[] tabs = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Map<Integer, ArrayList<String>> answerMap;

    public void setAnswerMap(Map<Integer, ArrayList<String>> answerMap) {
        this.answerMap = answerMap;
    }

    public AnswerOptionAdapter(Context mContext, List<QuestionItem> questionItemList, boolean isShowRightAnswer) {
        super(mContext, questionItemList);
        this.isShowRightAnswer = isShowRightAnswer;
    }

    @Override
    public IHolder<QuestionItem> getHolder() {
        return new AnswerOptionViewHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.question_item_item_multiple;
    }

    class AnswerOptionViewHolder implements IHolder<QuestionItem> {
        @ViewInject(R.id.tv_content)
        private TextView mAnswerOption;

        @Override
        public void bind(View view, QuestionItem questionItem, int position) {
            //答案集合中包含的选项显示为红色
            if (answerMap != null && answerMap.size() > 0) {
                List<String> list = answerMap.get(questionItem.getqId());
                if (list != null && list.size() > 0) {
                    mAnswerOption.setTextColor(Color.parseColor("#666666"));
                    for (String str : list) {
                        // Option ids are compared as strings. If question 5 maps to ["12","14"],
                        // the option with iId 14 turns red and the loop stops at the first match.
                        if (str.equals(String.valueOf(questionItem.getiId()))) {
                            mAnswerOption.setTextColor(Color.RED);
                            break;
                        }
                    }
                } else {
                    mAnswerOption.setTextColor(Color.parseColor("#666666"));
                }
            } else {
                mAnswerOption.setTextColor(Color.parseColor("#666666"));

            }
            // Builds the label from the option's order letter and its description, so order 2 with
            // the text "yes" becomes "B、yes".
            mAnswerOption.setText(getOrderNumber(questionItem.getIorder()) + "、" + questionItem.getIdesc());
        }

        private String getOrderNumber(int order) {
            return tabs[order - 1];
        }
    }
}
