/*
 * Shows a scrolling list of chat room messages that arrive as MessageEvent posts on the EventBus.
 * onCreateView inflates the layout, binds chatRcv and registers for events. onActivityCreated
 * reads the course, teacher and manager ids from the host activity's intent and calls init, which
 * builds the list, adapter and a sender profile for the logged-in user. Each event whose content
 * is a text, join/quit, present or red packet message is appended to mDataList, the adapter is
 * refreshed, and the list scrolls to the newest row. onEventMainThread relies on init having
 * created mDataList and mChatAdapter, and onDestroyView undoes the binding and the registration.
 */
package com.telsatix.weixuezhubao.livetea.chatroom;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.live.message.JoinAndQuitChatRoomMessage;
import com.telsatix.weixuezhubao.live.message.PresentMessage;
import com.telsatix.weixuezhubao.live.message.RedPacketMessage;
import com.telsatix.weixuezhubao.login.modle.UserInfo;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class FloatChatRoomFragment extends Fragment{
    // bound by FloatChatRoomFragment$$ViewBinder
    RecyclerView chatRcv;
    /**
     * Holds -1 when the intent carries no managerId extra.
     */
    private int mManagerId;
    private String mTeacherId;
    /**
     * Passed to mChatAdapter at construction; rows are added by appending here and then notifying
     * the adapter.
     */
    List<Message> mDataList;
    FloatChatAdapter mChatAdapter;
    /**
     * Built in init from the logged-in user; stays null when getUserInfo returns null.
     */
    private io.rong.imlib.model.UserInfo mRongSenderUserInfo;
    private UserInfo mLoginBean;
    private String mCId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_floatchatroom, container, false);
        // Binding has to come before init, which uses chatRcv, because only the view binder sets
        // that field.
        ButterKnife.bind(this, view);
        // Lets EventBus call onEventMainThread; paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing string extra yields null here.
        mCId = getActivity().getIntent().getStringExtra("cId");
        mTeacherId = getActivity().getIntent().getStringExtra("teacherId");
        mManagerId = getActivity().getIntent().getIntExtra("managerId", -1);
        init();
    }

    /**
     * Sets up a vertical LinearLayoutManager and the adapter over a fresh mDataList, then derives
     * mRongSenderUserInfo from the logged-in user.
     */
    private void init() {
        mDataList = new ArrayList<>();
        chatRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChatAdapter = new FloatChatAdapter(getActivity(), mDataList);
        chatRcv.setAdapter(mChatAdapter);
        mLoginBean = WxApplication.newInstance().getUserInfo();
        if (null != mLoginBean) {
            String account = String.valueOf(mLoginBean.getId());
            Log.e("floatchat", "account : " + account);
            String nickname = mLoginBean.getNickname();
            Log.e("floatchat", "nickname : " + nickname);
            String face = mLoginBean.getFace();
            Log.e("floatchat", "face : " + face);
            // An empty nickname or face falls back to the account id: user id 42 with nickname ""
            // is shown as "42".
            if (nickname.isEmpty()) {
                nickname = account;
            }
            if (face.isEmpty()) {
                face = account;
            }
            // The face string, or the account id when it was empty, is parsed as the portrait Uri.
            mRongSenderUserInfo = new io.rong.imlib.model.UserInfo(account, nickname, Uri.parse(face));
        }
    }

    /**
     * EventBus calls this on the main thread, so the adapter and RecyclerView are touched
     * directly. Each of the four handled content types goes through the same three steps; any
     * other content is ignored.
     */
    public void onEventMainThread(MessageEvent event) {
        Message data = event.data;
        if (data.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) data.getContent();
            Log.e("floatchat", "onReceived TextMessage : " + textMessage.getContent());
            mDataList.add(data);
            mChatAdapter.notifyDataSetChanged();
            // Scrolls to the last adapter position, getItemCount() - 1; with 5 items that is
            // position 4.
            chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
        }
        if (data.getContent() instanceof JoinAndQuitChatRoomMessage) {
            JoinAndQuitChatRoomMessage messageContent1 = (JoinAndQuitChatRoomMessage) data.getContent();
            Log.e("floatchat", "onReceived JoinAndQuitChatRoomMessage : " + messageContent1.getContent());
            mDataList.add(data);
            mChatAdapter.notifyDataSetChanged();
            chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
        }
        if (data.getContent() instanceof PresentMessage) {
            PresentMessage presentMessage = (PresentMessage) data.getContent();
            Log.e("floatchat", " PresentMessage : " + presentMessage.getContent());
            mDataList.add(data);
            mChatAdapter.notifyDataSetChanged();
            chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
        }
        if (data.getContent() instanceof RedPacketMessage) {
            RedPacketMessage redPacketMessage = (RedPacketMessage) data.getContent();
            Log.e("floatchat", " RedPacketMessage : " + redPacketMessage.getContent());
            mDataList.add(data);
            mChatAdapter.notifyDataSetChanged();
            chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears chatRcv through the view binder and stops event delivery, so no message reaches
        // the handler after the view is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


}
