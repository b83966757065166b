/*
 * Binds message list rows and switches each row between a read-state view and a multi-select view.
 * isEdit, set in the constructor or by setEdit, decides in bind whether a row shows a checkbox or
 * the read mark. In edit mode the checkbox carries its Message as a tag. The xUtils click handler
 * reads that tag, records the selection on the message and reports it to the registered listener.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.model.Message;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class MessageAdapter extends Adapter<Message> {
    private OnMessageStatusChanageListener onMessageStatusChanageListener;

    /**
     * Read only at bind time. setEdit does not refresh rows, so the caller must redraw the list
     * before a change shows.
     */
    private boolean isEdit;

    public void setOnMessageStatusChanageListener(OnMessageStatusChanageListener onMessageStatusChanageListener) {
        this.onMessageStatusChanageListener = onMessageStatusChanageListener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public MessageAdapter(Context context, List<Message> list, boolean edit) {
        super(context, list);
        isEdit = edit;
    }

    @Override
    public IHolder<Message> getHolder() {
        return new MessageHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_message_list_item;
    }


    class MessageHolder implements IHolder<Message> {

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_name)
        private TextView mNickname;

        @ViewInject(R.id.tv_remarktime)
        private TextView mTime;

        @ViewInject(R.id.tv_content)
        private TextView mContent;

        @ViewInject(R.id.iv_read_mark)
        private ImageView readMark;

        @ViewInject(R.id.checkbox)
        private CheckBox checkBox;

        @ViewInject(R.id.iv_system_sign)
        private ImageView ivSystemSign;

        @ViewInject(R.id.iv_more)
        private ImageView ivMore;

        @Override
        public void bind(View view, Message message, int pos) {
            mContent.setText(message.content);
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, message.getFaceUrl());
            // Type 1 shows the sender's name and hides the system icon. Any other type shows the
            // system label string in place of a sender.
            if (1 == message.getType()) {
                mNickname.setText(message.getSender());
                ivSystemSign.setVisibility(View.GONE);
            } else {
                mNickname.setText(mContext.getString(R.string.message_msg_from_system));
            }
            // sendTime is formatted with the pattern held in the format_date_2 string resource.
            mTime.setText(DateUtil.formatDateToString(message.sendTime, mContext.getString(R.string.format_date_2)));
            // Status 1 gives the nickname its selected state. Outside edit mode it also makes the
            // read mark INVISIBLE, which keeps its layout space, while edit mode removes the mark
            // with GONE.
            mNickname.setSelected(message.getStatus() == 1);
            if (isEdit) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(message.isSelected);
                // The tag lets the click handler find the message without knowing the row
                // position.
                checkBox.setTag(message);
                readMark.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
                readMark.setVisibility(message.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
            }
        }

        @OnClick({R.id.checkbox})
        public void onCheckBoxClick(CheckBox checkBox) {
            Message message = (Message) checkBox.getTag();
            // With no listener set, the checkbox still toggles on screen, but the Message's
            // isSelected stays unchanged.
            if (onMessageStatusChanageListener != null && message != null) {
                message.setSelected(checkBox.isChecked());
                onMessageStatusChanageListener.onMessageStatusChanage(checkBox, message, checkBox.isChecked());
            }
        }

    }

    public interface OnMessageStatusChanageListener {
        /**
         * Called after isSelected has been updated, with the checkbox, its message and the new
         * checked state.
         */
        void onMessageStatusChanage(CompoundButton compoundButton, Message message, boolean isCheck);
    }
}
