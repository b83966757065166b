/*
 * Joins a Rong IM chat room, identified by the "cId" intent extra, shows its messages and sends
 * text typed into the input field. onActivityCreated reads the extras, then init registers the
 * receive listener, the adapter over the shared list and the key listener. It then asks to quit
 * the room and either joins right away, when a connection exists or is under way, or first
 * connects with the stored token. A successful connect joins the room. A failed connect logs out
 * and refreshes the token through mHandler, while a failed join logs out and connects again; both
 * paths share one bounded counter. Received messages and successfully sent text are appended to
 * mDataList, and the list is redrawn.
 */
package com.telsatix.weixuezhubao.livetea.chatroom;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.live.message.JoinAndQuitChatRoomMessage;
import com.telsatix.weixuezhubao.live.message.PresentMessage;
import com.telsatix.weixuezhubao.live.message.RedPacketMessage;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.telsatix.weixuezhubao.wike.model.RongToken;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomFragment extends Fragment {

    EditText messageEt;
    RecyclerView chatRcv;
    /**
     * The room id. It is used to join, quit and send, and to filter incoming messages, so it must
     * be set before the receive listener gets anything.
     */
    private String mCId;
    private String mTeacherId;
    /**
     * Counts failed connects and joins across the whole fragment; after five, token refresh and
     * reconnect stop, and the count never resets.
     */
    private int count = 0;//重连接5次

    /**
     * Becomes -1 when the intent has no "managerId" extra, and then no sender can match it.
     */
    private int mManagerId;//主持人id
    private WikeLogic mWikeLogic;
    private UserInfo mLoginBean;

    /**
     * The same list instance is given to ChatAdapter, so appends here are what the adapter draws
     * after notifyDataSetChanged.
     */
    List<io.rong.imlib.model.Message> mDataList;
    ChatAdapter mChatAdapter;

    /**
     * The token used for every reconnect. It is set from the stored user info when no connection
     * exists at start, and it is replaced after a token refresh.
     */
    private String mRongToken;
    /**
     * Attached to each outgoing message, so other members' adapters can show this user's name and
     * portrait.
     */
    private io.rong.imlib.model.UserInfo mRongSenderUserInfo;




    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of Enter sends, so one press sends once. Consuming it with true
            // keeps the field from taking the Enter itself.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String content = messageEt.getText().toString();
                // Whitespace-only input is rejected, but accepted text is sent untrimmed.
                if (TextUtils.isEmpty(content.trim())) {
                    //内容不能为空
                    Toast.makeText(getActivity(), "消息不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    TextMessage textMessage = TextMessage.obtain(content);
                    sendMessage(textMessage);
                    // The field is cleared right away, before the send result is known, so a
                    // failed send loses the typed text.
                    messageEt.setText("");

                }

                return true;
            }
            return false;
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chatroom, container, false);
        // This fills messageEt and chatRcv, which init later uses, so it has to run before
        // onActivityCreated.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCId = getActivity().getIntent().getStringExtra("cId");
        mTeacherId = getActivity().getIntent().getStringExtra("teacherId");
        mManagerId = getActivity().getIntent().getIntExtra("managerId",-1);


        Log.e("matthew","ChatRoomFragment mManagerId ："+mManagerId);
        mWikeLogic = new WikeLogic(getActivity());
        // init runs before any connect or join, so the list, adapter and listener exist before any
        // callback can append to them.
        init();
        // Asks to leave the room with this id before joining. The result is only logged, and the
        // join that follows doesn't wait for it.
        quitChatRoom();
        // A connection that is still CONNECTING counts as connected, so the join is requested
        // without waiting for it.
        boolean status = RongIMClient.getInstance().getCurrentConnectionStatus() ==  RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ||
                RongIMClient.getInstance().getCurrentConnectionStatus() ==  RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING;
        if (status) {
            //已经连接
            joinChatRoom(mCId);
        } else {
            UserInfo user = WxApplication.newInstance().getUserInfo();
            if (user != null) {
                mRongToken = user.getRongToken();
                // A null token, the literal text "null" or an empty token skips connecting, and
                // then the room is never joined.
                if(mRongToken != null && !"null".equals(mRongToken) && !TextUtils.isEmpty(mRongToken)){
                    connect(mRongToken);
                }
            }
        }


    }

    /**
     * 链接融云
     */


    private void connect(String token) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("matthew","connect 融云服务器 onTokenIncorrect");
                // The count is raised before the check, so failures one through five retry and the
                // sixth does nothing.
                count++;
                if(count <= 5){
                    RongIMClient.getInstance().logout();
                    // Message 1 makes mHandler call refreshRongToken, which connects again with
                    // the new token.
                    mHandler.obtainMessage(1).sendToTarget();
                }
            }

            @Override
            public void onSuccess(String s) {
                Log.e("matthew","connect 融云服务器 onSuccess");
                // The room is joined only after a successful connect on this path.
                joinChatRoom(mCId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("matthew","connect 融云服务器 onError = "+errorCode);
                count++;
                if(count <= 5){
                    RongIMClient.getInstance().logout();
                    mHandler.obtainMessage(1).sendToTarget();
                }
            }
        });
    }
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int i) {
            // Messages for any other target id are dropped.
            if(mCId.equals(message.getTargetId())){
                if(message.getContent() instanceof TextMessage){
                    Log.e("matthew","onReceived TextMessage : "+((TextMessage) message.getContent()).getContent());
                    // Only the four content types checked here are kept. The append happens in the
                    // listener callback, and the redraw is posted to the handler as message 2.
                    mDataList.add(message);
                    handler.sendEmptyMessage(2);
                }
                if(message.getContent() instanceof JoinAndQuitChatRoomMessage){
                    Log.e("matthew","onReceived JoinAndQuitChatRoomMessage : "+((JoinAndQuitChatRoomMessage) message.getContent()).getContent());
                    mDataList.add(message);
                    handler.sendEmptyMessage(2);
                }

                if(message.getContent() instanceof PresentMessage){
                    Log.e("matthew"," PresentMessage : "+((PresentMessage) message.getContent()).getContent());
                    mDataList.add(message);
                    handler.sendEmptyMessage(2);
                }
                if(message.getContent() instanceof RedPacketMessage){
                    Log.e("matthew"," RedPacketMessage : "+((RedPacketMessage) message.getContent()).getContent());
                    mDataList.add(message);
                    handler.sendEmptyMessage(2);
                }
            }

            return false;
        }
    }
    private void init(){
        //监听接收信息
        RongIMClient.setOnReceiveMessageListener(new MyReceiveMessageListener());

        // A fresh list on each init; the adapter created just below gets this same instance.
        mDataList = new ArrayList<>();
        chatRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChatAdapter = new ChatAdapter(getActivity(),mDataList,mManagerId);
        chatRcv.setAdapter(mChatAdapter);
        messageEt.setOnKeyListener(onKeyListener);
        mLoginBean = WxApplication.newInstance().getUserInfo();
        if(mLoginBean!=null){
            String Id = String.valueOf(mLoginBean.getId());
            String nickname = mLoginBean.getNickname();
            String face = mLoginBean.getFace();
            // An empty nickname or face falls back to the user id. For example, user 7 with no
            // nickname is shown as "7", and the face Uri is parsed from "7".
            if(nickname.isEmpty()){
                nickname = Id;
            }
            if(face.isEmpty()){
                face = Id;
            }
            mRongSenderUserInfo = new io.rong.imlib.model.UserInfo(Id,nickname, Uri.parse(face));
        }
    }


    private void joinChatRoom(final String cId){

        RongIMClient.getInstance().joinChatRoom(cId, 20, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                //加入聊天室成功
                Log.e("matthew","joinChatRoom onSuccess 聊天室房间名 ："+cId);
                // The callback can arrive after the fragment is detached, and then getActivity is
                // null and the toast is skipped.
                if(getActivity()!=null){
                    Toast.makeText(getActivity(),"加入聊天室成功",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("matthew","joinChatRoom onError");
                // A failed join logs out and reconnects, and a successful connect joins again;
                // this loop shares the five-retry count.
                count++;
                // Shares count with the connect callbacks, so connect and join failures together
                // allow five retries in all.
                if(count <= 5){
                    RongIMClient.getInstance().logout();
                    connect(mRongToken);
                }
            }
        });

    }
    private void quitChatRoom(){
        RongIMClient.getInstance().quitChatRoom(mCId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.e("matthew","quitChatRoom onSuccess   : "+mCId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("matthew","quitChatRoom onError    "+errorCode);
            }
        });
    }

    /**
     * 发送信息
     */

    public void sendMessage(MessageContent messageContent) {

        // This changes the caller's content object, giving it this user's sender info before it is
        // wrapped in a chat room message.
        messageContent.setUserInfo(mRongSenderUserInfo);
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(mCId, Conversation.ConversationType.CHATROOM, messageContent);
        RongIMClient.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                // A send error reconnects without logging out and without touching count.
                connect(mRongToken);
            }
        }, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                Log.e("matthew","聊天室"+mCId+"发送消息 onSuccess");
                // Only text that the server accepted is appended, so the sender sees a message
                // only after the send succeeds.
                if(message.getContent() instanceof TextMessage){
                    Log.e("matthew","sendMessage onSuccess "+((TextMessage) message.getContent()).getContent());
                    mDataList.add(message);
                    mChatAdapter.notifyDataSetChanged();
                    // Scrolls to the last index, for example position 4 when there are 5 items.
                    chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                }

                if(message.getContent() instanceof JoinAndQuitChatRoomMessage){
                    Log.e("matthew","sendMessage onSuccess JoinAndQuitChatRoomMessage");
                    Log.e("matthew","sendMessage onSuccess "+((JoinAndQuitChatRoomMessage) message.getContent()).getContent());
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                connect(mRongToken);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receive listener is set globally, so it is cleared here, and pending redraws are
        // dropped so nothing touches views that are gone.
        RongIMClient.setOnReceiveMessageListener(null);
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * 刷新融云秘钥
     */
    private void refreshRongToken() {
        mWikeLogic.refreshRongToken(new ResponseListener<RongToken>() {
            @Override
            public void onSuccess(int requestId, RongToken response) {
                // The new token is written into the stored user record and kept in mRongToken, and
                // then a connect with it is started.
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (userInfo != null) {
                    userInfo.setRongToken(response.rongtoken);
                }
                DBFactory.getInstance().getUserInfoDb().update(userInfo);
                //更新数据库
                DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
                mRongToken = response.rongtoken;
                connect(response.rongtoken);
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }


    /**
     * Message 1 from the connect failure callbacks triggers a token refresh.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if(msg.what == 1){
                refreshRongToken();
            }

        }
    };

    /**
     * Message 2 from the receive listener redraws the list and scrolls to the newest row.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 2) {
                mChatAdapter.notifyDataSetChanged();
                chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
            }
        }
    };
}
