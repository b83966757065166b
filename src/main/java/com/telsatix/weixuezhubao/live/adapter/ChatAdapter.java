/*
 * Renders a live chat room's message list, turning each chat-SDK Message into one of two looks
 * within the same item view: a chat bubble with avatar and nickname for text messages, or a
 * centred notice line for present, red-packet, mute and mute-all messages. Text bubbles go on the
 * right when the sender id matches the logged-in user's id and on the left otherwise. A host or
 * teacher label is chosen by comparing the sender id with the ids given to the constructor. Each
 * branch explicitly shows or hides the bubble, nickname, avatar, label and notice views, because
 * holders are recycled and may still carry the previous row's state. Long-pressing another
 * sender's avatar reports that sender through the registered OnPortraitClickListener.
 */
package com.telsatix.weixuezhubao.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.live.message.AllShutUpMessage;
import com.telsatix.weixuezhubao.live.message.PresentMessage;
import com.telsatix.weixuezhubao.live.message.RedPacketMessage;
import com.telsatix.weixuezhubao.live.message.ShutUpMessage;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    private Context mContext;

    /**
     * Held by reference, not copied, so the caller's later edits to this list show up once it
     * notifies the adapter; a null list yields zero items.
     */
    private List<Message> mDataList;
    private OnPortraitClickListener mOnPortraitClickListener;
    /**
     * Logged-in user, read once from the application at construction. Its id decides which text
     * messages are drawn as the user's own, and its face and names fill the right-hand bubble.
     */
    private final UserInfo mUserInfo;
    /**
     * Sender ids compared against each text message's sender to choose the teacher or host label.
     * The host id is checked first, so an id equal to both gets the host label.
     */
    private String teacherId;
    private String managerId;

    public
    ChatAdapter(Context context, List<Message> data, String teacherId, String managerId) {
        Log.e("chatdev", "ChatAdapter");
        mContext = context;
        mDataList = data;
        mUserInfo = WxApplication.newInstance().getUserInfo();
        this.teacherId = teacherId;
        this.managerId = managerId;
    }

    @Override
    public
    ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout holds both bubble sides and the notice area, and onBindViewHolder picks which
        // parts show, so a single view type is enough.
        View v = LayoutInflater.from(mContext).inflate(R.layout.rc_chatroom_item_message,
                parent, false);
        return new ChatViewHolder(v);
    }

    /**
     * Only one content branch below matches a given message, since a content object has one type.
     * A text message with sender info goes through the role-label step and the own/other split. A
     * text message without sender info is drawn as an anonymous left bubble. The four notice types
     * share the centred title layout, and a non-text message carrying sender info skips the first
     * block and reaches only the notice checks.
     */
    @Override
    public
    void onBindViewHolder(final ChatViewHolder holder, int pos) {
        Message message = mDataList.get(pos);
        final io.rong.imlib.model.UserInfo userInfo = message.getContent().getUserInfo();
        if (userInfo != null) {//文字消息
            if (message.getContent() instanceof TextMessage) {
                // Both label views get the same text here; the own/other branch below decides
                // which side, if any, stays visible.
                if (userInfo.getUserId().equals(managerId)) {//主持人
                    Log.e("chatdev", "主持人");
                    holder.left_identity_Tv.setText("主持人");
                    holder.left_identity_Tv.setVisibility(View.VISIBLE);

                    holder.right_identity_Tv.setText("主持人");
                    holder.right_identity_Tv.setVisibility(View.VISIBLE);
                } else if (userInfo.getUserId().equals(teacherId)) {//老师
                    Log.e("chatdev", "老师");
                    holder.left_identity_Tv.setText("老师");
                    holder.left_identity_Tv.setVisibility(View.VISIBLE);

                    holder.right_identity_Tv.setText("老师");
                    holder.right_identity_Tv.setVisibility(View.VISIBLE);
                } else {
                    holder.left_identity_Tv.setVisibility(View.GONE);
                    holder.right_identity_Tv.setVisibility(View.GONE);
                }

                String content = ((TextMessage) message.getContent()).getContent();
                // The logged-in user's numeric id is turned into a string so it can match the chat
                // SDK's string user id; e.g. id 1024 matches sender "1024".
                if (userInfo.getUserId().equals(String.valueOf(mUserInfo.getId()))) {//本人消息
                    holder.mChatRTv.setText(content);
                    holder.mTitle.setVisibility(View.GONE);
                    holder.mTimeTv.setText(GetStringFromLong(message.getSentTime()));
                    // The right nickname is filled from the local profile via getliveChatRoomName,
                    // but the view is hidden a few lines below, so own messages show no name.
                    holder.mNicknameRTv.setText(getliveChatRoomName());

                    holder.mChatRTv.setVisibility(View.VISIBLE);
                    holder.mChatLTv.setVisibility(View.GONE);

                    // The user's own avatar comes from the local profile's face, not from the
                    // message's sender info.
                    FrescoImagetUtil.imageViewLoaderSearch(holder.mChatRIv, mUserInfo.getFace());
                    holder.mChatRIv.setVisibility(View.VISIBLE);

                    holder.mChatLIv.setVisibility(View.GONE);
                    holder.mNicknameRTv.setVisibility(View.GONE);
                    holder.mNicknameLTv.setVisibility(View.GONE);
                    holder.information_Ll.setVisibility(View.GONE);
                    // Both role labels end hidden for the user's own messages, overriding the host
                    // or teacher result above.
                    holder.left_identity_Tv.setVisibility(View.GONE);
                    holder.right_identity_Tv.setVisibility(View.GONE);
                } else {//其他人消息
                    holder.mChatLTv.setText(content);
                    holder.mTitle.setVisibility(View.GONE);
                    holder.mTimeTv.setText(GetStringFromLong(message.getSentTime()));
                    holder.mNicknameLTv.setText(message.getContent().getUserInfo().getName());

                    holder.mChatLTv.setVisibility(View.VISIBLE);
                    holder.mChatRTv.setVisibility(View.GONE);

                    // String.valueOf turns the portrait Uri into text, so a null Uri becomes the
                    // string "null".
                    FrescoImagetUtil.imageViewLoaderSearch(holder.mChatLIv, String.valueOf(userInfo.getPortraitUri
                            ()));
                    holder.mChatLIv.setVisibility(View.VISIBLE);
                    holder.mChatRIv.setVisibility(View.GONE);
                    holder.mNicknameLTv.setVisibility(View.VISIBLE);
                    holder.mNicknameRTv.setVisibility(View.GONE);
                    holder.information_Ll.setVisibility(View.GONE);
                    // Only the right label is hidden here, so the left label keeps the host or
                    // teacher choice made above.
                    holder.right_identity_Tv.setVisibility(View.GONE);

                    // The listener is attached again on each bind so a recycled avatar reports
                    // this row's sender, captured through the final userInfo. Returning true
                    // consumes the long press even when no listener is registered.
                    holder.mChatLIv.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public
                        boolean onLongClick(View view) {
                            if (mOnPortraitClickListener != null) {
                                mOnPortraitClickListener.onLongClick(userInfo);
                            }
                            return true;
                        }
                    });

                }
            }
        } else if (message.getContent() instanceof TextMessage) {
            String content = ((TextMessage) message.getContent()).getContent();
            holder.mChatLTv.setText(content);
            holder.mTitle.setVisibility(View.GONE);
            holder.mTimeTv.setText(GetStringFromLong(message.getSentTime()));
            holder.mNicknameLTv.setText("");

            holder.mChatLTv.setVisibility(View.VISIBLE);
            holder.mChatRTv.setVisibility(View.GONE);

            // An empty URL is passed because this message carries no sender portrait.
            FrescoImagetUtil.imageViewLoaderSearch(holder.mChatLIv, "");

            holder.mChatLIv.setVisibility(View.VISIBLE);
            holder.mChatRIv.setVisibility(View.GONE);
            holder.mNicknameLTv.setVisibility(View.VISIBLE);
            holder.mNicknameRTv.setVisibility(View.GONE);
            holder.information_Ll.setVisibility(View.GONE);
            // Both role labels are reset on this path, since there is no sender to label.
            holder.left_identity_Tv.setVisibility(View.GONE);
            holder.right_identity_Tv.setVisibility(View.GONE);
        }

        // Notice messages hide both bubble sides, nicknames, avatars and labels and show their
        // text in the centred title inside information_Ll; the time is still set.
        if (message.getContent() instanceof PresentMessage) {

            // Present text is cut before its last '$' by handleContent, while the other notice
            // types show their content unchanged.
            String content = handleContent(((PresentMessage) message.getContent()).getContent());

            holder.mTimeTv.setText(GetStringFromLong(message.getSentTime()));
            holder.mTitle.setText(content);

            holder.mTitle.setVisibility(View.VISIBLE);
            holder.information_Ll.setVisibility(View.VISIBLE);
            holder.mChatLTv.setVisibility(View.GONE);
            holder.mChatRTv.setVisibility(View.GONE);
            holder.mChatLIv.setVisibility(View.GONE);
            holder.mChatRIv.setVisibility(View.GONE);
            holder.mNicknameLTv.setVisibility(View.GONE);
            holder.mNicknameRTv.setVisibility(View.GONE);
            holder.left_identity_Tv.setVisibility(View.GONE);
            holder.right_identity_Tv.setVisibility(View.GONE);
        }

        if (message.getContent() instanceof RedPacketMessage) {
            String content = ((RedPacketMessage) message.getContent()).getContent();

            holder.mTimeTv.setText(GetStringFromLong(message.getSentTime()));
            holder.mTitle.setText(content);

            holder.mTitle.setVisibility(View.VISIBLE);
            holder.information_Ll.setVisibility(View.VISIBLE);
            holder.mChatLTv.setVisibility(View.GONE);
            holder.mChatRTv.setVisibility(View.GONE);
            holder.mChatLIv.setVisibility(View.GONE);
            holder.mChatRIv.setVisibility(View.GONE);
            holder.mNicknameLTv.setVisibility(View.GONE);
            holder.mNicknameRTv.setVisibility(View.GONE);
            holder.left_identity_Tv.setVisibility(View.GONE);
            holder.right_identity_Tv.setVisibility(View.GONE);
        }

        if (message.getContent() instanceof ShutUpMessage) {
            String content = ((ShutUpMessage) message.getContent()).getContent();

            holder.mTimeTv.setText(GetStringFromLong(message.getSentTime()));
            holder.mTitle.setText(content);

            holder.mTitle.setVisibility(View.VISIBLE);
            holder.information_Ll.setVisibility(View.VISIBLE);
            holder.mChatLTv.setVisibility(View.GONE);
            holder.mChatRTv.setVisibility(View.GONE);
            holder.mChatLIv.setVisibility(View.GONE);
            holder.mChatRIv.setVisibility(View.GONE);
            holder.mNicknameLTv.setVisibility(View.GONE);
            holder.mNicknameRTv.setVisibility(View.GONE);
            holder.left_identity_Tv.setVisibility(View.GONE);
            holder.right_identity_Tv.setVisibility(View.GONE);
        }

        if (message.getContent() instanceof AllShutUpMessage) {
            String content = ((AllShutUpMessage) message.getContent()).getContent();

            holder.mTimeTv.setText(GetStringFromLong(message.getSentTime()));
            holder.mTitle.setText(content);

            holder.mTitle.setVisibility(View.VISIBLE);
            holder.information_Ll.setVisibility(View.VISIBLE);
            holder.mChatLTv.setVisibility(View.GONE);
            holder.mChatRTv.setVisibility(View.GONE);
            holder.mChatLIv.setVisibility(View.GONE);
            holder.mChatRIv.setVisibility(View.GONE);
            holder.mNicknameLTv.setVisibility(View.GONE);
            holder.mNicknameRTv.setVisibility(View.GONE);
            holder.left_identity_Tv.setVisibility(View.GONE);
            holder.right_identity_Tv.setVisibility(View.GONE);
        }
    }

    /**
     * Drops everything from the last '$' onward and keeps any earlier '$'; e.g. "a$b$c" becomes
     * "a$b" and "gift$" becomes "gift". Text without '$' is returned as is.
     */
    private
    String handleContent(String content) {
        if (content.contains("$")) {
            return content.substring(0, content.lastIndexOf("$"));
        } else {
            return content;
        }
    }

    //获取liveChatRoomName
    private
    String getliveChatRoomName() {
        // Falls back from nickname to real name to account, taking the first non-empty one.
        // Without a logged-in user it returns a fixed placeholder string.
        if (mUserInfo != null) {
            if (mUserInfo.getNickname().isEmpty()) {
                if (mUserInfo.getRealname().isEmpty()) {
                    return mUserInfo.getAccount();
                } else {
                    return mUserInfo.getRealname();
                }
            } else {
                return mUserInfo.getNickname();
            }
        } else {
            return "UserInfo is null";
        }
    }

    @Override
    public
    int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up each child view once per inflated item, so binds only change text, images and
     * visibility.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        private TextView mTimeTv;
        private TextView mChatLTv;
        private TextView mChatRTv;
        private TextView mNicknameLTv;
        private TextView mNicknameRTv;
        private TextView left_identity_Tv;
        private TextView right_identity_Tv;
        private SimpleDraweeView mChatLIv;
        private SimpleDraweeView mChatRIv;
        private TextView mTitle;
        private LinearLayout information_Ll;

        public
        ChatViewHolder(View itemView) {
            super(itemView);
            mTimeTv = (TextView) itemView.findViewById(R.id.rc_time);
            left_identity_Tv = (TextView) itemView.findViewById(R.id.left_identity_Tv);
            right_identity_Tv = (TextView) itemView.findViewById(R.id.right_identity_Tv);
            mChatRTv = (TextView) itemView.findViewById(R.id.rc_right_content);
            mChatLTv = (TextView) itemView.findViewById(R.id.rc_left_content);
            mNicknameRTv = (TextView) itemView.findViewById(R.id.rc_right_nickname);
            mNicknameLTv = (TextView) itemView.findViewById(R.id.rc_left_nickname);
            mChatRIv = (SimpleDraweeView) itemView.findViewById(R.id.rc_right);
            mChatLIv = (SimpleDraweeView) itemView.findViewById(R.id.rc_left);
            mTitle = (TextView) itemView.findViewById(R.id.rc_title);
            information_Ll = (LinearLayout) itemView.findViewById(R.id.information_Ll);
        }
    }

    /**
     * Formats epoch milliseconds as 24-hour hour and minute in the device's default time zone,
     * with a space on each side; e.g. a message sent at 14:05 local time gives " 14:05 ". A new
     * formatter is built on every call, so no formatter instance is shared between calls.
     */
    public static
    String GetStringFromLong(long myLong) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(" HH:mm ");
        Date resultDate = new Date(myLong);
        return dateFormat.format(resultDate);
    }

    /**
     * The listener is read at press time, so it can be set after rows are bound; passing null
     * turns the long-press callback off.
     */
    public
    void setOnPortraitClickListener(OnPortraitClickListener listener) {
        mOnPortraitClickListener = listener;
    }

    /**
     * Fired from long presses on the left-side avatar with the chat SDK's user info for that row's
     * sender.
     */
    public
    interface OnPortraitClickListener {

        void onLongClick(io.rong.imlib.model.UserInfo ui);
    }
}
