/*
 * Turns chat room messages into RecyclerView rows, and every message uses the same row layout. A
 * row is bound in two passes. First the sender pass picks an identity label, a nickname and the
 * text, with a fallback when the content carries no sender user info. Then gift and red packet
 * content overrides that row into a single title line. The list passed in is kept as is, so items
 * the caller adds show up once the caller notifies the adapter.
 */
package com.telsatix.weixuezhubao.livetea.chatroom;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.live.message.PresentMessage;
import com.telsatix.weixuezhubao.live.message.RedPacketMessage;
import com.telsatix.weixuezhubao.login.modle.UserInfo;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    /**
     * Compared with the sender id in string form, so a manager id of 42 matches the sender id
     * "42".
     */
    private int mManagerId;
    private Context mContext;
    private List<Message> mDataList;
    /**
     * Taken once at construction, so later changes to the logged-in user don't reach this adapter.
     * It must be non-null whenever a text message with sender info is bound, because its id is
     * read there without a check.
     */
    private final UserInfo mLoginBean;


    public ChatAdapter(Context context, List<Message> dataList,int managerId){
        this.mContext = context;
        this.mDataList = dataList;
        this.mManagerId = managerId;
        mLoginBean = WxApplication.newInstance().getUserInfo();

    }
    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and the one layout holds every view that any message kind needs.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rc_chatroom_item_message2,parent,false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        final Message message = mDataList.get(position);

        // The user info attached to the message content, not the sender id, decides which branch
        // builds the row.
        io.rong.imlib.model.UserInfo senderUserInfo = message.getContent().getUserInfo();
        if(senderUserInfo!=null){

            final MessageContent content = message.getContent();
            if(content instanceof TextMessage){
                String message_ = ((TextMessage) content).getContent();
                Log.e("matthew","TextMessage ："+message_);

                String senderUserId = message.getSenderUserId();
                // The logged-in user is checked before the manager id, so if both ids match the
                // sender, the first label wins. For example, a login id of 1024 matches the sender
                // "1024".
                if(String.valueOf(mLoginBean.getId()).equals(senderUserId)){
                    //是老师自己
                    holder.mTitle.setVisibility(View.GONE);
                    holder.live_identity_Tv.setText("老师");
                    holder.live_nickname_Tv.setText(senderUserInfo.getName()+" :");
                    holder.live_content_Tv.setText(message_);
                }else if(String.valueOf(mManagerId).equals(senderUserId)) {
                    //是主持人
                    holder.mTitle.setVisibility(View.GONE);
                    holder.live_identity_Tv.setText("主持人");
                    holder.live_nickname_Tv.setText(senderUserInfo.getName()+" :");
                    holder.live_content_Tv.setText(message_);
                }else{
                    holder.mTitle.setVisibility(View.GONE);
                    holder.live_identity_Tv.setText("学员");
                    holder.live_nickname_Tv.setText(senderUserInfo.getName()+" :");
                    holder.live_content_Tv.setText(message_);
                }
                // Recycled holders may come from a gift or red packet row that hid these views, so
                // every text row sets their visibility again.
                holder.live_identity_Tv.setVisibility(View.VISIBLE);
                holder.live_nickname_Tv.setVisibility(View.VISIBLE);
                holder.live_content_Tv.setVisibility(View.VISIBLE);
                holder.live_systemtitle_Tv.setVisibility(View.GONE);
            }


        }else{
            // Content other than TextMessage arriving without user info gets empty text here; the
            // gift and red packet branches below then set the row.
            final MessageContent content = message.getContent();
            String message_ = content instanceof TextMessage ? ((TextMessage) content).getContent() : "";
            holder.mTitle.setVisibility(View.GONE);
            holder.live_identity_Tv.setText("学员");
            holder.live_nickname_Tv.setText("unname"+" :");
            holder.live_content_Tv.setText(message_);
            holder.live_identity_Tv.setVisibility(View.VISIBLE);
            holder.live_nickname_Tv.setVisibility(View.VISIBLE);
            holder.live_content_Tv.setVisibility(View.VISIBLE);
            holder.live_systemtitle_Tv.setVisibility(View.GONE);
        }



        // This runs after the sender pass, so for gift content it replaces whatever visibility the
        // branches above set.
        if(message.getContent() instanceof PresentMessage){
            String content = ((PresentMessage) message.getContent()).getContent();
            // Cuts off everything from the last "$", for example "sent a rose$3" becomes "sent a
            // rose".
            content = handleContent(content);
            // The extra is only logged and never shown in the row.
            String presentUrl = ((PresentMessage) message.getContent()).getExtra();
            Log.e("matthew","presentUrl : "+presentUrl);
            holder.mTitle.setText(content);
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.live_systemtitle_Tv.setVisibility(View.VISIBLE);
            holder.live_identity_Tv.setVisibility(View.GONE);
            holder.live_nickname_Tv.setVisibility(View.GONE);
            holder.live_content_Tv.setVisibility(View.GONE);

        }

        if(message.getContent() instanceof RedPacketMessage){
            String content = ((RedPacketMessage) message.getContent()).getContent();
            holder.mTitle.setText(content);
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.live_systemtitle_Tv.setVisibility(View.VISIBLE);
            holder.live_identity_Tv.setVisibility(View.GONE);
            holder.live_nickname_Tv.setVisibility(View.GONE);
            holder.live_content_Tv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, which gives zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Looks up the five text views once for each inflated row, so binding doesn't search the view
     * tree again.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder{

        private TextView mTitle;
        private TextView live_systemtitle_Tv,live_identity_Tv,live_nickname_Tv,live_content_Tv;

        public ChatViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.live_title_Tv);
            live_systemtitle_Tv = (TextView) itemView.findViewById(R.id.live_systemtitle_Tv);
            live_identity_Tv = (TextView) itemView.findViewById(R.id.live_identity_Tv);
            live_nickname_Tv = (TextView) itemView.findViewById(R.id.live_nickname_Tv);
            live_content_Tv = (TextView) itemView.findViewById(R.id.live_content_Tv);
        }
    }
    /**
     * Keeps the text before the last "$". "a$b$c" gives "a$b", text without "$" comes back
     * unchanged, and a null content throws on the contains call.
     */
    private String handleContent(String content) {
        if (content.contains("$")) {
            return content.substring(0, content.lastIndexOf("$"));
        } else {
            return content;
        }
    }

}
