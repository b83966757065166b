/*
 * Pages through a list of questions in a ViewPager, one page per question, each showing the
 * numbered question text above a list of options backed by AnswerOptionAdapter. Taps on options
 * record the user's choices in answerMap, keyed by question id and holding option ids as strings.
 * Single-choice and true/false questions keep one id, while multiple-choice questions toggle ids
 * in and out. In answer-showing mode the correct options are appended in red to the question text
 * and no tap listener is set. Until setQuestions is called the pager has no pages.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.QuestionItem;
import com.telsatix.weixuezhubao.course.model.Questions;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<Questions> mQuestions;
    private Map<Integer, ArrayList<String>> answerMap; //存放答案,单选为只有一个元素的数组
    private LayoutInflater inflater;
    /**
     * Letters for option orders: getOrderNumber subtracts one, so iorder 1 maps to A and 3 to C,
     * and orders are expected to run from 1 to 26.
     */
    private static String[] tabs = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private boolean isShowRightAnswer; //是否显示正确答案，正确答案显示时，将不能再对questionItem进行点击操作
    /**
     * Filled with the answer letters through String.format; it is loaded only by
     * setShowRightAnswer, the same call that turns on answer mode.
     */
    private String mRightAnswer;

    public QuestionPagerAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        answerMap = new HashMap<Integer, ArrayList<String>>();
    }

    public void setQuestions(List<Questions> questions) {
        mQuestions = questions;
    }

    public Map<Integer, ArrayList<String>> getAnswerMap() {
        return answerMap;
    }

    /**
     * Replaces the map used both for recording taps and for option display; pages bound afterwards
     * receive the new map.
     */
    public void setAnswerMap(Map<Integer, ArrayList<String>> answerMap) {
        this.answerMap = answerMap;
    }

    public void setShowRightAnswer(boolean isShowRightAnswer) {
        this.isShowRightAnswer = isShowRightAnswer;
        mRightAnswer = mContext.getResources().getString(R.string.evaluate_activity_right_answer);
    }

    @Override
    public int getCount() {
        return mQuestions == null ? 0 : mQuestions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be destroyed and re-created on notifyDataSetChanged, so a
        // new question list or answer mode also reaches pages already built.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a fresh view and holder, with no recycling. The view itself is returned
        // as the page key, which isViewFromObject compares by identity and destroyItem removes.
        View v = inflater.inflate(R.layout.questions_item, container, false);
        Questions questions = mQuestions.get(position);
        QuestionPagerViewHolder holder = new QuestionPagerViewHolder(v);
        holder.bind(v, questions, position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    class QuestionPagerViewHolder implements IHolder<Questions>, AdapterView.OnItemClickListener {
        @ViewInject(R.id.tv_question_desc)
        private TextView mQuestionDesc;
        @ViewInject(R.id.listView)
        private ListView mListView;
        @ViewInject(R.id.tv_empty)
        private TextView mOptionEmpty;

        public QuestionPagerViewHolder(View view) {
            ViewUtils.inject(this, view);
        }

        @Override
        public void bind(View view, Questions ele, int position) {
            ArrayList<QuestionItem> items = ele.getItems();
            // In answer mode no item click listener is set on this page's list, so the options
            // cannot be tapped.
            if (isShowRightAnswer) {
                String rightTitle = getRightAnswer(items, isMutilpe(ele));
                String questionDesc = (position + 1) + "、" + ele.getDescription() + getQuestionTypeDesc(ele.getQtype()) + "      " + rightTitle;
                // Only the trailing answer text is red, because the span runs from the text length
                // minus the answer length to the end. A 40-character line whose answer part is 6
                // characters colors characters 34 to 40.
                SpannableString string = TextUtil.setForeColor(new SpannableString(questionDesc), Color.parseColor("#FF0000"), questionDesc.length() - rightTitle.length(), questionDesc.length());
                mQuestionDesc.setText(string);
            } else {
                mListView.setOnItemClickListener(this);
                mQuestionDesc.setText((position + 1) + "、" + ele.getDescription() + getQuestionTypeDesc(ele.getQtype()));
            }
            // With no options the list gets no adapter, and the empty-options label shows instead.
            if (items != null && items.size() > 0) {
                AnswerOptionAdapter adapter = new AnswerOptionAdapter(mContext, items, isShowRightAnswer);
                adapter.setAnswerMap(answerMap);
                // The question is kept on the list's tag so onItemClick can tell which question
                // was tapped.
                mListView.setTag(ele);
                mListView.setAdapter(adapter);
                mOptionEmpty.setVisibility(View.GONE);
            } else {
                mOptionEmpty.setVisibility(View.VISIBLE);
            }
        }

        private boolean isMutilpe(Questions ele) {
            // Only qtype 1 counts as multiple choice; every other type is treated as single-answer
            // here.
            if (ele != null && ele.getQtype() == 1) {
                return true;
            } else {
                return false;
            }
        }

        private String getRightAnswer(ArrayList<QuestionItem> list, boolean isMutilpe) {
            String rightAnswer = "";
            if (list != null && list.size() != 0) {
                if (isMutilpe) {
                    StringBuffer sb = new StringBuffer();
                    for (QuestionItem item : list) {
                        if (item.getIsAnswer() == 1) {
                            sb.append(getOrderNumber(item.getIorder()));
                            sb.append("、");
                        }
                    }
                    // Drops the trailing "、" separator. Example: options 1 and 3 marked correct
                    // give "A、C". If no option is marked correct, sb is empty and no answer is shown.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                        rightAnswer = String.format(mRightAnswer, sb.toString());
                    }
                } else {
                    // For single-answer questions each correct option overwrites the previous one,
                    // so if several are marked correct the last is shown; with none marked, the
                    // text stays empty.
                    for (QuestionItem item : list) {
                        if (item.getIsAnswer() == 1) {
                            rightAnswer = String.format(mRightAnswer, getOrderNumber(item.getIorder()));
                        }
                    }
                }

            }
            return rightAnswer;
        }

        private String getOrderNumber(int order) {
            return tabs[order - 1];
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Questions ques = (Questions) mListView.getTag();
            QuestionItem questionItem = (QuestionItem) parent.getItemAtPosition(position);
            // Types 0 and 2 keep exactly one chosen id. An earlier choice is cleared and replaced,
            // then the whole list redraws so the old selection disappears.
            if (ques.getQtype() == 0 || ques.getQtype() == 2) {
                if (answerMap.containsKey(ques.getqId())) {//如果answerMap集已经存在该题的答案，直接覆盖答案
                    ArrayList<String> answer = answerMap.get(ques.getqId());
                    answer.clear();
                    answer.add(String.valueOf(questionItem.getiId()));
                } else {
                    ArrayList<String> answer = new ArrayList<String>(1);
                    answer.add(String.valueOf(questionItem.getiId()));
                    answerMap.put(ques.getqId(), answer);
                }
                AnswerOptionAdapter mAdapter = (AnswerOptionAdapter) parent.getAdapter();
                mAdapter.setAnswerMap(answerMap);
                mAdapter.notifyDataSetChanged();
            } else if (ques.getQtype() == 1) {//多选题
                // For multiple choice a tap toggles the option id, and removing the last id drops
                // the question's key, so answerMap holds only questions with at least one choice.
                // Example: with ids [5, 7], tapping 7 leaves [5], and then tapping 5 removes the
                // entry.
                if (answerMap.containsKey(ques.getqId())) {//如果answerMap集已经存在该题的答案，切换该选项的选中状态
                    ArrayList<String> answer = answerMap.get(ques.getqId());
                    if (!answer.contains(String.valueOf(questionItem.getiId()))) {
                        answer.add(String.valueOf(questionItem.getiId()));
                    } else {
                        answer.remove(String.valueOf(questionItem.getiId()));
                        if (answer.size() == 0) {//完全移除无答案了，移除该题的索引
                            answerMap.remove(ques.getqId());
                        }
                    }
                } else {
                    // The capacity of 4 is only an initial size; more options still fit.
                    ArrayList<String> answer = new ArrayList<String>(4);
                    answer.add(String.valueOf(questionItem.getiId()));
                    answerMap.put(ques.getqId(), answer);
                }
                AnswerOptionAdapter mAdapter = (AnswerOptionAdapter) parent.getAdapter();
                mAdapter.setAnswerMap(answerMap);
                // Instead of redrawing the list, only the tapped row is rebound in place: its
                // child index is the position minus the first visible position, after subtracting
                // header rows. With the first visible position at 3, no headers and a tap at 5,
                // child 2 is redrawn; an off-screen row has no child and is skipped.
                int first = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
                View wantedView = mListView.getChildAt(position - first);
                if (wantedView != null) {
                    mAdapter.getView(position, wantedView, mListView);
                }

            }
        }

        /**
         * Maps qtype to the suffix shown after the description: 0 for single choice, 1 for
         * multiple choice, 2 for true/false; any other type gets no suffix.
         */
        private String getQuestionTypeDesc(int type) {
            String result = "";
            switch (type) {
                case 0:
                    result = "(单选题)";
                    break;
                case 1:
                    result = "(多选题)";
                    break;
                case 2:
                    result = "(判断题)";
                    break;
            }
            return result;
        }
    }
}
