/*
 * Fills a RecyclerView with the chat history of a live room, one row per stored message, using the
 * JSON content of each message and the ids of the teacher, the host and the signed-in user.
 * onBindViewHolder picks a row shape from the message object name. Plain text messages go to the
 * right side when the current user sent them and to the left side otherwise. Gift and red-packet
 * messages become a centred title line. Any other type leaves the row blank. Each shape sets the
 * visibility of every view in the row, because recycled holders keep whatever the previous binding
 * left visible.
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
import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.live.bean.HistoryMeassageBean;
import com.telsatix.weixuezhubao.live.bean.historyMeassageContentBeen;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveHistoryChatAdapter extends RecyclerView.Adapter<LiveHistoryChatAdapter.ChatViewHolder> {


    /**
     * Sender id that gets the "老师" label on text rows.
     */
    private String teacherId;
    private String managerId;//主持人id
    private Context mContext;
    private List<HistoryMeassageBean> mDataList;
    /**
     * Read once in the constructor and never refreshed, so a later login or logout does not change
     * which rows count as the user's own.
     */
    private final UserInfo mUserInfo;
    private final Gson mGson;
    /**
     * Overwritten on every text-message bind and read only inside that same bind, so its value
     * carries no meaning between calls.
     */
    private historyMeassageContentBeen.UserBean mUserBean;


    public LiveHistoryChatAdapter(Context context, List<HistoryMeassageBean> dataList,String teacherId,String managerId) {
        Log.e("ChatLog","ChatAdapter");
        mContext = context;
        mDataList = dataList;
        this.mUserInfo = WxApplication.newInstance().getUserInfo();
        this.teacherId=teacherId;
        this.managerId=managerId;
        mGson = new Gson();
    }


    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rc_chatroom_item_message, parent, false);
                return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, final int position) {
        // A row is filled only for the three object names checked below. Any other name clears the
        // time and hides the row's other views.
        HistoryMeassageBean bean = mDataList.get(position);
        if(bean.getObjectName().equals("RC:TxtMsg")){//收到了消息
            // Parses the message's JSON content into the content bean, which gives the text and
            // the optional sender object.
            historyMeassageContentBeen been= mGson.fromJson(mDataList.get(position).getContent(), historyMeassageContentBeen.class);
            mUserBean = been.getUser();
            if(mUserBean!=null){
                // The host check runs before the teacher check, so if one id matches both, the
                // host label wins.
                if(mUserBean.getId().equals(managerId)){//如果是主持人
                    Log.e("ChatLog","主持人");
                    holder.left_identity_Tv.setText("主持人");
                    holder.left_identity_Tv.setVisibility(View.VISIBLE);
                    holder.right_identity_Tv.setText("主持人");
                    holder.right_identity_Tv.setVisibility(View.VISIBLE);
                }else if(mUserBean.getId().equals(teacherId)){//如果是讲课老师
                    Log.e("ChatLog","老师");
                    holder.left_identity_Tv.setText("老师");
                    holder.left_identity_Tv.setVisibility(View.VISIBLE);
                    holder.right_identity_Tv.setText("老师");
                    holder.right_identity_Tv.setVisibility(View.VISIBLE);
                }else{
                    holder.left_identity_Tv.setVisibility(View.GONE);
                    holder.right_identity_Tv.setVisibility(View.GONE);
                }

                String content = been.getContent();
                // Adding "" turns the local user id into a string so it can be compared with the
                // sender id from the JSON.
                if(mUserBean.getId().equals(mUserInfo.getId() + "")){//消息发送者是我自己
                    holder.mChatRTv.setText(content);
                    holder.mTitle.setVisibility(View.GONE);
                    // The right-side nickname and both role labels are set or shown above and then
                    // hidden again below, so the user's own messages show only the avatar, the
                    // text and the time.
                    holder.mTimeTv.setText( GetStringFromLong(Long.valueOf(bean.getTimestamp()))    );
                    holder.mNicknameRTv.setText(getliveChatRoomName());
                    holder.mChatRTv.setVisibility(View.VISIBLE);
                    holder.mChatLTv.setVisibility(View.GONE);
                    FrescoImagetUtil.imageViewLoaderSearch(holder.mChatRIv, mUserInfo.getFace());
                    holder.mChatRIv.setVisibility(View.VISIBLE);
                    holder.mChatLIv.setVisibility(View.GONE);
                    holder.mNicknameRTv.setVisibility(View.GONE);
                    holder.mNicknameLTv.setVisibility(View.GONE);
                    holder.information_Ll.setVisibility(View.GONE);
                    holder.left_identity_Tv.setVisibility(View.GONE);
                    holder.right_identity_Tv.setVisibility(View.GONE);
                }else{
                    // For other senders only the right-side role label is hidden, so the left
                    // label keeps the host or teacher text chosen above.
                    holder.mChatLTv.setText(content);
                    holder.mTitle.setVisibility(View.GONE);
                    holder.mTimeTv.setText(GetStringFromLong(Long.valueOf(bean.getTimestamp())));
                    holder.mNicknameLTv.setText(been.getUser().getName());
                    holder.mChatLTv.setVisibility(View.VISIBLE);
                    holder.mChatRTv.setVisibility(View.GONE);
                    FrescoImagetUtil.imageViewLoaderSearch(holder.mChatLIv, mUserBean.getPortrait() + "");
                    holder.mChatLIv.setVisibility(View.VISIBLE);
                    holder.mChatRIv.setVisibility(View.GONE);
                    holder.mNicknameLTv.setVisibility(View.VISIBLE);
                    holder.mNicknameRTv.setVisibility(View.GONE);
                    holder.information_Ll.setVisibility(View.GONE);
                    holder.right_identity_Tv.setVisibility(View.GONE);
                }
            }else{
                // When the content has no sender, the row is drawn as an anonymous left-side
                // message with an empty nickname and an empty avatar URL.
                String content = been.getContent();
                        holder.mChatLTv.setText(content);
                        holder.mTitle.setVisibility(View.GONE);
                        holder.mTimeTv.setText( GetStringFromLong(Long.valueOf(bean.getTimestamp()))  );
                        holder.mNicknameLTv.setText("");
                        holder.mChatLTv.setVisibility(View.VISIBLE);
                        holder.mChatRTv.setVisibility(View.GONE);
                        FrescoImagetUtil.imageViewLoaderSearch(holder.mChatLIv, "");
                        holder.mChatLIv.setVisibility(View.VISIBLE);
                        holder.mChatRIv.setVisibility(View.GONE);
                        holder.mNicknameLTv.setVisibility(View.VISIBLE);
                        holder.mNicknameRTv.setVisibility(View.GONE);
                        holder.information_Ll.setVisibility(View.GONE);
                        holder.left_identity_Tv.setVisibility(View.GONE);
                        holder.right_identity_Tv.setVisibility(View.GONE);
            }
        }

        // This is a separate if rather than an else branch, but the object name can match only one
        // of the three types, so a single layout is applied per row.
        if(bean.getObjectName().equals("KL:PresentMsg")){
                    String content = mDataList.get(position).getContent();
                    Log.e("ChatLog","content : " + content);
                    // The message's UID is read into presentUrl, but only the content is shown.
                    String presentUrl = mDataList.get(position).getMsgUID();
                    Log.e("ChatLog","presentUrl : " + presentUrl);
                    // Gift rows show the time of binding, not the message timestamp, so the time
                    // changes whenever the row is bound again.
                    holder.mTimeTv.setText(GetStringFromLong(System.currentTimeMillis()));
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


        if(bean.getObjectName().equals("KL:RedMsg")){
            String firstMessage  =  mDataList.get(position).getContent();
            Log.e("ChatLog","content : " + firstMessage);
            holder.mTimeTv.setText(GetStringFromLong(System.currentTimeMillis()));
            holder.mTitle.setText(firstMessage);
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
        }else if(!bean.getObjectName().equals("RC:TxtMsg") && !bean.getObjectName().equals("KL:PresentMsg")){
            // Unknown types clear the time and hide every view, leaving an empty row instead of
            // stale content from a recycled holder.
            holder.mTimeTv.setText("");
            holder.mTitle.setVisibility(View.GONE);
            holder.information_Ll.setVisibility(View.GONE);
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
     * Picks the display name in this order: nickname, then real name, then account, moving on to
     * the next one when a name is empty.
     */
    private String getliveChatRoomName() {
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
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before the data arrives.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * 将时间戳格式化为 " HH:mm "
     * @param timeStamp
     * @return
     */
    public static String GetStringFromLong(long timeStamp) {
        // The pattern keeps a space on each side and uses the default locale and time zone. For
        // example, 0L in a UTC default zone gives " 00:00 ". A new formatter is built on every
        // call, so calls share no formatter state.
        SimpleDateFormat df = new SimpleDateFormat( " HH:mm ");
        String date = df.format(new Date(timeStamp));
        return date;
    }



    /**
     * Looks up every child view once when the holder is created, so binds only set text and
     * visibility.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private LinearLayout information_Ll;
        private TextView mTimeTv, mChatRTv, mChatLTv,mNicknameLTv,mNicknameRTv,left_identity_Tv,right_identity_Tv;
        private SimpleDraweeView mChatLIv;
        private SimpleDraweeView mChatRIv;
        public ChatViewHolder(View itemView) {
            super(itemView);
            mTimeTv = (TextView) itemView.findViewById(R.id.rc_time);
            left_identity_Tv = (TextView) itemView.findViewById(R.id.left_identity_Tv);
            right_identity_Tv = (TextView) itemView.findViewById(R.id.right_identity_Tv);
            mChatRTv = (TextView) itemView.findViewById(R.id.rc_right_content);
            mChatLTv = (TextView) itemView.findViewById(R.id.rc_left_content);
            mNicknameRTv = (TextView) itemView.findViewById(R.id.rc_right_nickname);
            mNicknameLTv = (TextView) itemView.findViewById(R.id.rc_left_nickname);
            mChatRIv = (SimpleDraweeView) itemView.findViewById(R.id.rc_right);
            mChatLIv = (SimpleDraweeView)itemView.findViewById(R.id.rc_left);
            mTitle = (TextView) itemView.findViewById(R.id.rc_title);
            information_Ll = (LinearLayout) itemView.findViewById(R.id.information_Ll);
        }
    }

}
