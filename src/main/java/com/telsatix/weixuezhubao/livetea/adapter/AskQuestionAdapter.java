/*
 * Binds each row of an asked-question list: the asker's avatar, nickname, question text and time,
 * a nested list of replies, and buttons to reply, ignore or mark as replied. The row holder stores
 * the bound item in each button's tag, so click handlers act on the question the row shows now.
 * They pass a string ID with either a type code or the reply text to the one listener held by the
 * adapter. The reply box is toggled inside the row and reset on every bind.
 */
package com.telsatix.weixuezhubao.livetea.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.livetea.bean.AskQuestionBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class AskQuestionAdapter extends Adapter<AskQuestionBean> {
    public AskQuestionAdapter(Context mContext, List<AskQuestionBean> mItems) {
        super(mContext, mItems);
    }

    @Override
    public IHolder getHolder() {
        return new PrecentsViewHolder();
    }


    class PrecentsViewHolder implements IHolder<AskQuestionBean> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_nickname)
        TextView tvNickname;
        @ViewInject(R.id.tv_question)
        TextView tvQuestion;
        @ViewInject(R.id.tv_ask_time)
        TextView tvAskTime;
        @ViewInject(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @ViewInject(R.id.tv_edit)
        TextView tvEdit;
        @ViewInject(R.id.edt_reply)
        EditText edtReply;
        @ViewInject(R.id.tv_send)
        TextView tvSend; //发送
        @ViewInject(R.id.tv_ignore)
        TextView tvIgnore; //忽略
        @ViewInject(R.id.tv_already_reply)
        TextView tvAlreadyReply; //已回复
        @ViewInject(R.id.rl_reply)
        RelativeLayout rlReply; //编辑回复
        @ViewInject(R.id.iv_pointer)
        ImageView ivPointer;

        /**
         * Sets every view the row shows, so a reused holder carries nothing over from its previous
         * item. The reply box is hidden and its text cleared at the end for the same reason.
         */
        @Override
        public void bind(View itemView, AskQuestionBean item, int position) {
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, item.getFaceUrl());
            tvNickname.setText(item.getNickName());
            tvQuestion.setText("问题:" + item.getContent());
            // The time pattern comes from the format_date_4 string resource, so changing that
            // resource changes the format of every question row.
            tvAskTime.setText(DateUtil.formatDateToString(item.getTime(), itemView.getResources().getString(R.string.format_date_4)));
            // A null answers list and an empty one are handled alike: both hide the reply list and
            // its pointer.
            if (item.getAnswers() != null && item.getAnswers().size() > 0) {
                // Vertical scrolling is turned off so the nested reply list does not scroll on its
                // own inside the outer list.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        //禁止滑动
                        return false;
                    }
                });
                ivPointer.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A new reply adapter and a new layout manager are created on each bind, holding
                // only this item's answers.
                QuestionReplytAdapter questionReplyAdapte = new QuestionReplytAdapter();
                questionReplyAdapte.setItems(item.getAnswers());
                mRecyclerView.setAdapter(questionReplyAdapte);
            }else {
                mRecyclerView.setVisibility(View.GONE);
                ivPointer.setVisibility(View.GONE);
            }
            // Each button is disabled when its flag equals 1; any other value, including 0, leaves
            // it enabled.
            tvIgnore.setEnabled(item.getIsignore() != 1);
            tvAlreadyReply.setEnabled(item.getStatus() != 1);
            // Tags carry the bound item to the click handlers, which read it back from the clicked
            // view instead of from holder fields.
            tvSend.setTag(item);
            tvIgnore.setTag(item);
            tvAlreadyReply.setTag(item);
            rlReply.setVisibility(View.GONE);
            edtReply.setText("");
        }

        @OnClick(R.id.tv_edit)
        public void editClick(View view) {
            // Toggles the edit button's selected state and shows the reply box only while it is
            // selected: a first click opens it, a second closes it.
            view.setSelected(!view.isSelected());
            rlReply.setVisibility(view.isSelected() ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.tv_send)
        public void sendClick(View view) {
            // Surrounding whitespace is trimmed, so a reply of only spaces counts as empty and
            // shows the prompt instead of being sent.
            String reply = edtReply.getText().toString().trim();
            if (TextUtils.isEmpty(reply)) {
                Toast.makeText(view.getContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
                return;
            } else {
                AskQuestionBean askQuestionBean = (AskQuestionBean) view.getTag();
                // With no listener set, a non-empty reply is dropped without any message.
                if (onAskQuestClickListener != null) {
                    onAskQuestClickListener.andAnswer(String.valueOf(askQuestionBean.getID()), reply);
                }
            }
        }

        @OnClick(R.id.tv_already_reply)
        public void alreadyReplyClick(View view) {
            AskQuestionBean askQuestionBean = (AskQuestionBean) view.getTag();
            if (onAskQuestClickListener != null) {
                // The already-replied button sends type 1; the ignore button sends type 2 through
                // the same callback.
                onAskQuestClickListener.ignore(String.valueOf(askQuestionBean.getID()), 1);
            }
        }

        @OnClick(R.id.tv_ignore)
        public void ignoreClick(View view) {
            AskQuestionBean askQuestionBean = (AskQuestionBean) view.getTag();
            if (onAskQuestClickListener != null) {
                onAskQuestClickListener.ignore(String.valueOf(askQuestionBean.getID()), 2);
            }

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_ask_question_item;
    }

    /**
     * Shared by every row holder of this adapter; null until setOnAskQuestClickListener is called,
     * and clicks then reach no handler.
     */
    private OnAskQuestClickListener onAskQuestClickListener;

    public interface OnAskQuestClickListener {
        void ignore(String id, int type);//点击忽略或者已回复

        void andAnswer(String id, String content);//点击发送
    }

    public void setOnAskQuestClickListener(OnAskQuestClickListener onAskQuestClickListener) {
        this.onAskQuestClickListener = onAskQuestClickListener;
    }

}
