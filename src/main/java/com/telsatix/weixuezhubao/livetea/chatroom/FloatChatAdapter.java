/*
 * Turns chat room messages into compact RecyclerView rows for a floating overlay. Each row shows
 * either the sender's portrait and text, or a single title line for gift and red packet content.
 * Binding runs a sender pass first, and then the gift and red packet checks override its
 * visibility. The list passed in is read directly, so items the owner adds appear once it notifies
 * the adapter.
 */
package com.telsatix.weixuezhubao.livetea.chatroom;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.live.message.PresentMessage;
import com.telsatix.weixuezhubao.live.message.RedPacketMessage;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;

public class FloatChatAdapter extends RecyclerView.Adapter<FloatChatAdapter.ChatViewHolder> {

    private Context mContext;
    private List<Message> mDataList;
    private final UserInfo mLoginBean;


    public FloatChatAdapter(Context context, List<Message> dataList){
        Log.e("matthew","ChatAdapter");
        this.mContext = context;
        this.mDataList = dataList;
        mLoginBean = WxApplication.newInstance().getUserInfo();

    }
    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and one layout with a title, a text and a portrait serves every
        // row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rc_floatchatroom_item_message,parent,false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        final Message message = mDataList.get(position);

        // Missing sender user info sends the row to the fallback branch, which still shows the
        // portrait view but clears any image left in it.
        io.rong.imlib.model.UserInfo senderUserInfo = message.getContent().getUserInfo();
        if(senderUserInfo!=null){

            final MessageContent content = message.getContent();
            if(content instanceof TextMessage){
                String message_ = ((TextMessage) content).getContent();
                // The portrait is loaded from the sender info's Uri, turned to text with
                // String.valueOf.
                FrescoImagetUtil.imageViewLoaderSearch(holder.portrait_sdv,String.valueOf(senderUserInfo.getPortraitUri()));
                holder.live_content_Tv.setText(message_);
                // The visibility of all three views is set again because holders are recycled from
                // gift or red packet rows that hid the text and portrait.
                holder.mTitle.setVisibility(View.GONE);
                holder.live_content_Tv.setVisibility(View.VISIBLE);
                holder.portrait_sdv.setVisibility(View.VISIBLE);
            }

        }else{
            final MessageContent content = message.getContent();
            // Only text content is read here; gift and red packet content without user info is
            // handled by its own branch below.
            String message_ = content instanceof TextMessage ? ((TextMessage) content).getContent() : null;
            holder.mTitle.setVisibility(View.GONE);
            holder.live_content_Tv.setText(message_);
            holder.live_content_Tv.setVisibility(View.VISIBLE);
            holder.portrait_sdv.setImageURI((android.net.Uri) null);
            holder.portrait_sdv.setVisibility(View.VISIBLE);

        }



        // This runs after the sender pass, so a gift row always ends up as a title only, whether
        // or not it carried user info.
        if(message.getContent() instanceof PresentMessage){
            String content = ((PresentMessage) message.getContent()).getContent();
            // Cuts off everything from the last "$", the same as in ChatAdapter.
            content = handleContent(content);
            holder.mTitle.setText(content);
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.live_content_Tv.setVisibility(View.GONE);
            // Title-only rows hide the portrait, and the text rows above show it again when the
            // holder is reused.
            holder.portrait_sdv.setVisibility(View.GONE);

        }

        if(message.getContent() instanceof RedPacketMessage){
            String content = ((RedPacketMessage) message.getContent()).getContent();
            holder.mTitle.setText(content);
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.live_content_Tv.setVisibility(View.GONE);
            holder.portrait_sdv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, which gives zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Looks up the title, text and portrait views once for each inflated row.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder{

        private TextView mTitle;
        private TextView live_content_Tv;
        private SimpleDraweeView portrait_sdv;

        public ChatViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.live_title_Tv);
            live_content_Tv = (TextView) itemView.findViewById(R.id.live_content_Tv);
            portrait_sdv = (SimpleDraweeView) itemView.findViewById(R.id.portrait_sdv);
        }

    }
    /**
     * Keeps the text before the last "$". "gift$x$y" gives "gift$x", text without "$" comes back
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
