/*
 * Runs the interactive chat panel of a live class on top of the Rong IM chat-room API. It connects
 * with the stored token, leaves and then rejoins the room named by the intent's cId, and shows
 * text, gift, red-packet, mute and join/quit messages in a RecyclerView. Incoming messages are
 * posted to the main-thread handler and appended to mDataList, the list the ChatAdapter renders;
 * each is then either scrolled into view or counted in a new-message banner, depending on whether
 * the user has swiped away from the bottom. Messages, gifts, red packets and mute actions go out
 * through Rong or through LiveLogic and WikeLogic calls, and most are echoed locally into the same
 * list. Mute state lives in shutUpState, extra1 and extra2 and is applied to the input controls
 * through handler codes 2, 3 and 4, while failed connections log out, refresh the token and
 * reconnect up to five times over the fragment's life.
 */
package com.telsatix.weixuezhubao.live.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.model.UpdateUserInfoEvent;
import com.telsatix.weixuezhubao.interfaces.OnSendCustomMessage;
import com.telsatix.weixuezhubao.live.ContactActivity;
import com.telsatix.weixuezhubao.live.LiveActivity;
import com.telsatix.weixuezhubao.live.adapter.ChatAdapter;
import com.telsatix.weixuezhubao.live.bean.AllShutUpBean;
import com.telsatix.weixuezhubao.live.bean.LiveSubscribeEvent;
import com.telsatix.weixuezhubao.live.bean.NewPresentBean;
import com.telsatix.weixuezhubao.live.bean.ShutUpState;
import com.telsatix.weixuezhubao.live.bean.SortModel;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.live.message.AllShutUpMessage;
import com.telsatix.weixuezhubao.live.message.AtPersonMessage;
import com.telsatix.weixuezhubao.live.message.JoinAndQuitChatRoomMessage;
import com.telsatix.weixuezhubao.live.message.PresentMessage;
import com.telsatix.weixuezhubao.live.message.RedPacketMessage;
import com.telsatix.weixuezhubao.live.message.ShutUpMessage;
import com.telsatix.weixuezhubao.live.popupwindow.PresentPopupwindow;
import com.telsatix.weixuezhubao.live.popupwindow.QuestionPopupwindow;
import com.telsatix.weixuezhubao.live.popupwindow.RedPacketPopupwindow;
import com.telsatix.weixuezhubao.live.popupwindow.ShutUpPopupwindow;
import com.telsatix.weixuezhubao.live.util.ImageDownloadCallBack;
import com.telsatix.weixuezhubao.live.util.ImageDownloadUtil;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.telsatix.weixuezhubao.wike.model.RongToken;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 互动
 *
 */
public class InteractionFragment extends BaseFragment implements PresentPopupwindow.OnSendPresentClickListener, RedPacketPopupwindow.OnSendRedPacketClickListener, ChatAdapter.OnPortraitClickListener, LiveActivity.MyTouchListener{

    /**
     * Course id from the fragment arguments, used for the question popup, the mute popup and the
     * mute requests; the Rong room id is read separately from the activity intent into mCId.
     */
    String cId;
    String teacherUrl;
    @ViewInject(R.id.chat_Rcv)
    RecyclerView chatRcv;
    @ViewInject(R.id.edt_input)
    EditText mEditText;
    @ViewInject(R.id.red_animation_Ll)
    LinearLayout red_animation_Ll;
    @ViewInject(R.id.informatioin_Tv)
    TextView informatioin_Tv;
    @ViewInject(R.id.animantion_Iv)
    ImageView animantion_Iv;
    @ViewInject(R.id.present_animation_sdv)
    SimpleDraweeView present_animation_sdv;
    @ViewInject(R.id.sdv_present_anim)
    SimpleDraweeView mSdvPresentAnim;

    private String mPresentUrl;

    @ViewInject(R.id.tv_send_message)
    TextView tv_send_message;

    @ViewInject(R.id.tv_precents)
    TextView tvPrecent;
    @ViewInject(R.id.Iv_present_anim)
    ImageView mIvPresentAnim;
    @ViewInject(R.id.new_msg_layout)
    LinearLayout new_msg_layout;
    @ViewInject(R.id.fl_chatzoom)
    FrameLayout mFlChatzoom;

    @ViewInject(R.id.live_chat_room_message_Et)
    EditText messageEt;
    @ViewInject(R.id.at_layout)
    LinearLayout at_layout;
    @ViewInject(R.id.at_close)
    ImageView at_close;
    @ViewInject(R.id.at_name)
    TextView at_name;
    /**
     * Extra of the most recent ShutUpMessage aimed at this user; handler code 2 treats "1" as
     * muted and any other value as unmuted.
     */
    private String extra1 = "";
    /**
     * Extra of the most recent AllShutUpMessage; handler code 3 treats "1" as room-wide mute on
     * (shutUpState 1) and any other value as off (shutUpState 2).
     */
    private String extra2 = "";
    /**
     * Users picked for an @-mention since the last send; sendAtMessage turns them into an id list,
     * and every send attempt clears it.
     */
    private List<SortModel> SourceDateList = new ArrayList<>();
    /*-----------------禁言start----------------*/
    @ViewInject(R.id.iv_shut_up)
    ImageView mIvShutUp;
    @ViewInject(R.id.iv_all_shut_up)
    ImageView mIvAllShutUp;
    @ViewInject(R.id.tv_shut_up_state)
    TextView tvShutUpState;
    /*-----------------禁言end----------------*/
    private ImageDownloadUtil imageDownloadUtil;
    /**
     * Gift catalogue fetched after the room is joined; handler code 5 looks up a received gift's
     * animation frames here by id, so nothing plays before it arrives.
     */
    private List<NewPresentBean> mPresentBeen;
    /**
     * Frame animation of the gift now playing; handler code 7 sets it to null so the next gift
     * starts from an empty frame list instead of adding frames to the old one.
     */
    private AnimationDrawable mPresentAnim;
    private AnimationDrawable mPresentAnimByFresco;
    private WikeLogic mWikeLogic;
    private CheckLogined mCheckLogined;
    @ViewInject(R.id.new_msg_tv)
    TextView new_msg_tv;
    @ViewInject(R.id.iv_fouce_on)
    ImageView iv_fouce_on;
    /**
     * Number of messages handled by the receive listener; once it reaches 20, isStartAnimation is
     * set.
     */
    private int mCount = 0;
    WikeClass mWikeClass;
    private String mCId;
    private UserInfo mRongSenderUserInfo;
    /**
     * Backing list handed to the ChatAdapter constructor, so adding here and calling
     * notifyDataSetChanged shows a message; onDestroy sets it to null, which makes handleReceived
     * drop messages still queued on the handler.
     */
    List<Message> mDataList;
    /**
     * Messages that arrived while the user had swiped away from the bottom; its size is the number
     * in the banner, and reaching the bottom or tapping the banner clears it.
     */
    List<Message> mNewDataList;
    private String mTeacherId;
    private String mManagerId;
    ChatAdapter mChatAdapter;
    private LiveLogic mLiveLogic;
    private Message presentMsg;
    private String mRongToken;


    /**
     * Reconnect attempts made by connect's failure callbacks; it is never reset, so retries stop
     * after the fifth failure in the fragment's life.
     */
    private int count;
    /**
     * Time the view was set up; messages sent at or before it count as history, so they neither
     * raise the new-message count nor show the mention banner.
     */
    private long currentTime;
    private int flag;
    private Instrumentation mInst;
    private com.telsatix.weixuezhubao.login.modle.UserInfo mUserInfo;




    /**
     * Reads the course id, teacher avatar url and WikeClass from the arguments. initFragmentView
     * and init read mWikeClass without a null check, so the wikeClass argument must be present.
     */
    @Override
    public void getFragmentArguments(Bundle argument) {
        if (argument != null) {
            cId = argument.getString("cId");
            teacherUrl = argument.getString("teacherUrl");
            mWikeClass = (WikeClass) argument.getSerializable("wikeClass");
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_interaction;
    }

    /**
     * Sets up the view in a fixed order. init builds the sender identity, adapter and listeners
     * before any message can arrive, and quitChatRoom leaves any earlier session of the room.
     * After that, connect runs when Rong is neither connected nor connecting (it joins on
     * success), or else the room is joined straight away. The teacherId extra must parse as an
     * integer.
     */
    @Override
    public void initFragmentView(View view) {
        imageDownloadUtil = new ImageDownloadUtil(getContext());
        LiveActivity activity = (LiveActivity) getActivity();
        //注册监听
        activity.registerMyTouchListener(this);
        // Mentions left from an earlier view must not be sent with the first message of this one.
        SourceDateList.clear();
        mWikeLogic = new WikeLogic(getActivity());
        mCheckLogined = new CheckLogined(getActivity());
        mLiveLogic = new LiveLogic(getActivity());
        currentTime = System.currentTimeMillis();
        mCId = getActivity().getIntent().getStringExtra("cId");
        Log.e("matthew", "InteractionFragment cId : " + mCId);
        mTeacherId = getActivity().getIntent().getStringExtra("teacherId");
        mManagerId = getActivity().getIntent().getStringExtra("managerId");
        init();
        quitChatRoom();
        // A connected or connecting client skips connect, so a second connection is not started;
        // the token is used only when it is non-empty and not the literal text "null".
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED && RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
            com.telsatix.weixuezhubao.login.modle.UserInfo userInfo = WxApplication.newInstance().getUserInfo();
            if (userInfo != null) {
                mRongToken = userInfo.getRongToken();
                if (mRongToken != null && !"null".equals(mRongToken) && !TextUtils.isEmpty(mRongToken)) {
                    connect(mRongToken);
                }
            }
        } else {
            joinChatRoom(mCId);
        }
        // The check comes first because EventBus rejects registering the same subscriber twice;
        // the registration delivers picked contacts to onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The follow button appears only for a positive teacher id, and its selected state mirrors
        // the course's subscribe flag.
        if (Integer.parseInt(mTeacherId) > 0) {
            iv_fouce_on.setVisibility(View.VISIBLE);
        } else {
            iv_fouce_on.setVisibility(View.GONE);
        }
        if (mWikeClass.getIsSubscribeTeacher() == 1) {
            iv_fouce_on.setSelected(true);
        } else {
            iv_fouce_on.setSelected(false);
        }
        chatRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Whenever a scroll leaves the list at its end, the unseen messages are forgotten
                // and the banner hidden, so the count never includes messages the user has
                // scrolled past.
                if (!canScrollVertically(1)) {
                    mNewDataList.clear();
                    new_msg_layout.setVisibility(View.GONE);
                    //滚动到最底部最后一项
                    chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                }
            }
        });
        // Two requests at start: the live integral reply text is toasted by responseListener, and
        // the mute state fills shutUpState through responseListener1.
        mLiveLogic.getliveIntegral(Integer.parseInt(mCId), responseListener);
        mLiveLogic.getShutUpState(cId, responseListener1);
    }

    /**
     * Handles the follow request. On success with flag 1 it marks the button and posts
     * LiveSubscribeEvent(1) for other screens; on failure it puts the flag back to 0 so the next
     * tap tries again.
     */
    private ResponseListener<Object> setSubscribeResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int statueCode, Object response) {
            if (mWikeClass.getIsSubscribeTeacher() == 1) {
                iv_fouce_on.setSelected(true);
                showToast("关注成功");
                EventBus.getDefault().post(new LiveSubscribeEvent(1));
            } else {
                showToast("取消关注");
            }
        }

        @Override
        public void onFailed(String message) {
            if (mWikeClass.getIsSubscribeTeacher() == 1) {
                mWikeClass.setIsSubscribeTeacher(0);
            }
            showToast(message);
        }
    };
    /**
     * Releases the download helper; later gift and catalogue callbacks check imageDownloadUtil for
     * null and return without touching files.
     */
    @Override
    public void onDestroyView() {
        imageDownloadUtil.onDestroyView();
        imageDownloadUtil = null;
        super.onDestroyView();
    }

    /**
     * The input box acts as a button here: tapping it opens the question popup for this course 60
     * dp above the bottom edge.
     */
    @OnClick(R.id.edt_input)
    public void edtInputClick(View view) {
        QuestionPopupwindow popupwindow = new QuestionPopupwindow(getActivity(), cId, false);
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupwindow.showAtLocation(view, Gravity.BOTTOM, 0, DensityUtil.dip2px(60));
    }

    /**
     * Opens the per-user mute popup. When the popup reports a message, a ShutUpMessage carrying
     * the local sender is appended to the list here and the list scrolls to its end; no Rong send
     * happens in this callback.
     */
    @OnClick(R.id.iv_shut_up)
    public void shutUpClick(View view) {
        ShutUpPopupwindow shutUpPopupwindow = new ShutUpPopupwindow(getActivity(), cId);
        shutUpPopupwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, DensityUtil.dip2px(60));
        shutUpPopupwindow.setOnSendCustomMessage(new OnSendCustomMessage() {
            @Override
            public void sendCustomMessage(String message) {
                ShutUpMessage shutUpMessage = ShutUpMessage.obtain(message);
                shutUpMessage.setUserInfo(mRongSenderUserInfo);
                Message message1 = Message.obtain(mCId, io.rong.imlib.model.Conversation.ConversationType.CHATROOM, shutUpMessage);
                message1.setSentTime(System.currentTimeMillis());
                mDataList.add(message1);
                mChatAdapter.notifyDataSetChanged();
                //滚动到最底部最后一项
                chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Room-wide mute state: 1 means all members are muted, any other value (the code writes 2)
     * means they are not, and 0 means the server has not answered yet.
     */
    private int shutUpState;

    /**
     * Shows the server's text from the live integral call when there is any; failures are silent.
     */
    private ResponseListener<String> responseListener = new ResponseListener<String>() {

        @Override
        public void onSuccess(int code, String content) {
            if (!TextUtils.isEmpty(content)) {
                showToast(content);
            }
        }

        @Override
        public void onFailed(String msg) {
        }
    };

    /**
     * Stores the server's live news status as shutUpState and posts code 4 so the all-mute icon
     * and the input controls match it.
     */
    private ResponseListener<ShutUpState> responseListener1 = new ResponseListener<ShutUpState>() {

        @Override
        public void onSuccess(int code, ShutUpState content) {
            if (content != null) {
                shutUpState = content.getLiveNewsStatus();
                handler.sendEmptyMessage(4);
            }
        }

        @Override
        public void onFailed(String msg) {
        }
    };

    /**
     * Handles the all-mute toggle. The progress HUD is created only when none exists and is set
     * back to null in onFinished, so each request shows at most one HUD.
     */
    private ResponseListener<AllShutUpBean> responseListener2 = new ResponseListener<AllShutUpBean>() {
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(getActivity());
                mSVProgressHUD.showWithStatus("正在处理...");
            }
        }

        @Override
        public void onFinished() {
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int code, AllShutUpBean content) {
            if (content != null) {
                // Managers see a fixed text for the new state, where a current state of 1 means
                // this call lifted the mute; other users see the server's content. Example:
                // shutUpState 1 gives "你已解除全员禁言", then shutUpState becomes 2.
                AllShutUpMessage allShutUpMessage = AllShutUpMessage.obtain(isManager() ? (shutUpState == 1 ? "你已解除全员禁言" : "你已开启全员禁言") :content.getContent());
                allShutUpMessage.setUserInfo(mRongSenderUserInfo);
                Message message = Message.obtain(mCId, io.rong.imlib.model.Conversation.ConversationType.CHATROOM, allShutUpMessage);
                message.setSentTime(System.currentTimeMillis());
                mDataList.add(message);
                // Flips between 1 and 2 only after the server confirms; an unknown state of 0
                // becomes 1.
                if (shutUpState == 1) {
                    shutUpState = 2;
                } else {
                    shutUpState = 1;
                }
                handler.sendEmptyMessage(4);
                mChatAdapter.notifyDataSetChanged();
                //滚动到最底部最后一项
                chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
            }
        }

        @Override
        public void onFailed(String msg) {
        }
    };
    /**
     * Asks for the opposite of the current state: 2 to lift the mute when it is 1, otherwise 1 to
     * turn it on.
     */
    @OnClick(R.id.iv_all_shut_up)
    public void allShutUpClick(View view) {
        if (shutUpState == 1) {
            mLiveLogic.getAllShutUp(cId, 2, responseListener2);
        } else {
            mLiveLogic.getAllShutUp(cId, 1, responseListener2);
        }
    }
    /**
     * Opens the red-packet popup for this course 60 dp above the bottom; this fragment receives
     * its send callback in OnSendRedPacketClick.
     */
    @OnClick(R.id.redPacket_Tv)
    public void redPacketClick(View view) {

        RedPacketPopupwindow redPacketPopupwindow = new RedPacketPopupwindow(getContext(), mWikeClass);
        redPacketPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        redPacketPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        redPacketPopupwindow.showAtLocation(view, Gravity.BOTTOM, 0, DensityUtil.dip2px(60));
        redPacketPopupwindow.setOnSendRedPacketClickListener(this);
    }


    @OnClick(R.id.iv_fouce_on)
    public void focusOnClik(View view) {
        // When the user is not logged in, isLogined shows the login prompt and the tap does
        // nothing more.
        if(!mCheckLogined.isLogined(true,"登录后才能关注 请先登录")){
            return;
        }
        // Users cannot follow themselves. The follow flag is set before the request; the event is
        // posted once the server confirms, and a failure clears the flag.
        if (WxApplication.newInstance().getUserInfo().getId() == mWikeClass.getTeacherId()) {
            showToast("无法关注自己");
            return;
        }
        if (mWikeClass.getIsSubscribeTeacher() == 1) {
            showToast("你已关注");
        } else {
            mWikeClass.setIsSubscribeTeacher(1);
            subscribeTeacher(1);
        }
    }

    /**
     * Sends the subscribe flag for the course's teacher; setSubscribeResponseListener reads the
     * flag back from mWikeClass, so callers set it before calling.
     */
    public void subscribeTeacher(int isSubscribe) {
        mWikeLogic.setSubscribe(mWikeClass.getTeacherId(), isSubscribe, setSubscribeResponseListener);
    }


    /**
     * Echoes a red packet locally with the sender's display name put in front of the popup's text;
     * for example name "Amy" and text " sent a red packet" give "Amy sent a red packet".
     */
    @Override
    public void OnSendRedPacketClick(String message) {
        RedPacketMessage redPacketMessage = RedPacketMessage.obtain(mRongSenderUserInfo.getName() + message);
        redPacketMessage.setUserInfo(mRongSenderUserInfo);
        Message message1 = Message.obtain(mCId, io.rong.imlib.model.Conversation.ConversationType.CHATROOM, redPacketMessage);
        message1.setSentTime(System.currentTimeMillis());
        mDataList.add(message1);
        mChatAdapter.notifyDataSetChanged();
        //滚动到最底部最后一项
        chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);

    }

    /**
     * Opens the gift popup flush with the bottom edge; the chosen gift comes back through
     * OnSendPresentnClick.
     */
    @OnClick(R.id.tv_precents)
    public void precentsClick(View view) {
        PresentPopupwindow presentPopupwindow = new PresentPopupwindow(getContext());
        presentPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        presentPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        presentPopupwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        presentPopupwindow.setOnSendPresentClickListener(this);
    }

    /**
     * Send button, with the same flow as the Enter key in onKeyListener: blank text only shows a
     * toast; otherwise the text goes to the room and any mentions go to the server. In both cases
     * the mention list, the text and the @ counter are reset.
     */
    @OnClick(R.id.tv_send_message)
    public void sendmessageClick(View view) {
        String message = messageEt.getText().toString();
        if (TextUtils.isEmpty(message.trim())) {
            showToast("消息不能为空");
        } else {
            TextMessage content = TextMessage.obtain(message);
            sendMessage(content);
            sendAtMessage(message);
        }
        SourceDateList.clear();
        messageEt.setText("");
        handledAtCount = 0;
    }

    private void sendAtMessage(String message) {
        try {
            if (SourceDateList != null && SourceDateList.size() > 0) {
                StringBuffer ids = new StringBuffer();
                for (SortModel model : SourceDateList) {
                    if (message.contains("@" + model.getNickname())) {
                        message = message.replace("@" + model.getNickname(), "");
                        ids.append(model.getId() + ",");
                    }
                }
                String id = ids.toString();
                if (id == null || id.length() == 0) {
                    return;
                }
                // Drops the comma appended after the last id.
                id = id.substring(0, id.length() - 1);
                mLiveLogic.callstudent(mCId, id, message, new mOnResponseListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the gift popup. It closes the popup, keeps the gift url for the outgoing
     * PresentMessage, and sends the gift with type 1 when it has an integral price, else type 0.
     */
    @Override
    public void OnSendPresentnClick(NewPresentBean mNewPresentBean, String presentId, int accountBalance, String presentUrl, int intervals, PresentPopupwindow presentPopupwindow) {
        Log.e("matthew", "mNewPresentBean : " + mNewPresentBean.toString());
        Log.e("matthew", "Interval : " + mNewPresentBean.getIntervals());
        Log.e("matthew", "size : " + mNewPresentBean.getAnimations().size());
        mShowtime = mNewPresentBean.getAnimations().size() * mNewPresentBean.getIntervals() + 100;
        presentPopupwindow.dismiss();
        mPresentUrl = presentUrl;
        if (mNewPresentBean.getIntegralPric() != 0) {
            mLiveLogic.sendPresent(mCId, presentId, accountBalance, mTeacherId, 1, new PresentResponseListener(mNewPresentBean, presentId, intervals, presentUrl));
        } else {

            mLiveLogic.sendPresent(mCId, presentId, accountBalance, mTeacherId, 0, new PresentResponseListener(mNewPresentBean, presentId, intervals, presentUrl));
        }
    }

    /**
     * Plays a gift as a looping frame animation, 90 ms per frame, built from files cached under
     * the download folder with each entry's name. Entries not yet on disk are skipped and
     * requested for later plays. Handler code 7 hides the animation after one second. Callers must
     * have created mPresentAnim; after onDestroyView the helper is null and nothing plays.
     */
    private void localImageAnim(List<String> animations) {
        if (imageDownloadUtil == null) {
            return;
        }
        for (int i = 0; i < animations.size(); i++) {
            if (new File(imageDownloadUtil.getImageFilePath() + animations.get(i)).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imageDownloadUtil.getImageFilePath() + animations.get(i));
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                mPresentAnim.addFrame(bitmapDrawable, 90);
            } else {
                for (int j = 0; j < animations.size(); j++) {
                    downLoadFile(animations.get(i), imageDownloadUtil.getImageFilePath() + animations.get(i));
                }
            }
        }
        mIvPresentAnim.setVisibility(View.VISIBLE);
        mPresentAnim.setOneShot(false);
        mIvPresentAnim.setImageDrawable(mPresentAnim);
        mPresentAnim.start();
        handler.sendEmptyMessageDelayed(7, 1000);
    }

    /**
     * Shows a banner with text and either the local icon (formType 0) or a Fresco image loaded
     * from path, and slides it in with redpacket_animation. The views fade through alpha 0, 0.5,
     * 1, 0.8 and 0.4 over 1.5 s, and the banner is hidden when the text fade ends.
     */
    private void presentAnimation(int formType, String txt, String path) {
        if (formType == 0) {
            animantion_Iv.setVisibility(View.VISIBLE);
            present_animation_sdv.setVisibility(View.GONE);

        } else {
            present_animation_sdv.setVisibility(View.VISIBLE);
            animantion_Iv.setVisibility(View.GONE);
            FrescoImagetUtil.imageViewLoaderSearch(present_animation_sdv, path);
        }
        red_animation_Ll.setVisibility(View.VISIBLE);
        informatioin_Tv.setText(txt);
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.redpacket_animation);

        red_animation_Ll.startAnimation(loadAnimation);

        ObjectAnimator iconAlphaAnimator = ObjectAnimator.ofFloat(animantion_Iv, "alpha", 0.0F, 0.5F, 1.0f, 0.8F, 0.4f);
        ObjectAnimator textAlphaAnimator = ObjectAnimator.ofFloat(informatioin_Tv, "alpha", 0.0F, 0.5F, 1.0f, 0.8F, 0.4f);
        ObjectAnimator giftAlphaAnimator = ObjectAnimator.ofFloat(present_animation_sdv, "alpha", 0.0F, 0.5F, 1.0f, 0.8F, 0.4f);

        iconAlphaAnimator.setDuration(1500);
        textAlphaAnimator.setDuration(1500);
        giftAlphaAnimator.setDuration(1500);
        iconAlphaAnimator.start();
        textAlphaAnimator.start();
        giftAlphaAnimator.start();
        textAlphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("matthew", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                red_animation_Ll.setVisibility(View.GONE);
                red_animation_Ll.clearAnimation();
                Log.e("matthew", "onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("matthew", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("matthew", "onAnimationRepeat");
            }
        });
    }

    /**
     * Builds the identity attached to every outgoing message from the stored user: user id, name
     * from getliveChatRoomName, and the face url, or the id itself when the url is empty.
     * mUserInfo must be set before getliveChatRoomName runs, and the stored user with its nickname
     * and face must be non-null. The receive listener, lists and adapter are set up before the
     * room is joined.
     */
    private void init() {
        mUserInfo = WxApplication.newInstance().getUserInfo();
        String sendUserId = mUserInfo.getId() + "";
        String sendUserNcikName = mUserInfo.getNickname();
        String sendUserPortraitHttpUrl = mUserInfo.getFace();
        if (sendUserNcikName.isEmpty()) {
        }
        if (sendUserPortraitHttpUrl.isEmpty()) {
            sendUserPortraitHttpUrl = sendUserId;
        }
        mRongSenderUserInfo = new UserInfo(sendUserId, getliveChatRoomName(), Uri.parse(sendUserPortraitHttpUrl));
        mLiveLogic = new LiveLogic(getActivity());
        RongIMClient.setOnReceiveMessageListener(new MyReceiveMessageListener());
        mDataList = new ArrayList<Message>();
        mNewDataList = new ArrayList<Message>();

        isFirstIn = true;
        chatRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mDataList is shared with the adapter, so every later add followed by
        // notifyDataSetChanged reaches the screen without handing the list over again.
        mChatAdapter = new ChatAdapter(getActivity(), mDataList, mTeacherId, mManagerId);
        mChatAdapter.setOnPortraitClickListener(this);
        chatRcv.setAdapter(mChatAdapter);
        messageEt.setOnKeyListener(onKeyListener);
        messageEt.addTextChangedListener(watcher);
        messageEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag == 1) {
                    showToast("你已被管理员禁言");
                }
            }
        });
        // Managers get both mute buttons. Other users start muted when their id is in the course's
        // gag list: the loop stops at the first match with input disabled, and every non-matching
        // entry enables it, so the outcome depends only on whether a match exists.
        if (isManager()) {
            mIvShutUp.setVisibility(View.VISIBLE);
            mIvAllShutUp.setVisibility(View.VISIBLE);
        } else {
            if (mWikeClass != null && mWikeClass.getGags() != null && mWikeClass.getGags().size()>0) {
                com.telsatix.weixuezhubao.login.modle.UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                for (int i = 0; i < mWikeClass.getGags().size(); i++) {
                    if (String.valueOf(info.getId()).equals(mWikeClass.getGags().get(i))) {
                        tvShutUpState.setVisibility(View.VISIBLE);
                        tvShutUpState.setText("您当前处于禁言中");
                        messageEt.setFocusable(false);
                        messageEt.setFocusableInTouchMode(false);
                        tv_send_message.setClickable(false);
                        tvPrecent.setClickable(false);
                        break;
                    } else {
                        tvShutUpState.setVisibility(View.GONE);
                        messageEt.setFocusable(true);
                        messageEt.setFocusableInTouchMode(true);
                        tv_send_message.setClickable(true);
                        tvPrecent.setClickable(true);
                    }
                }
            } else {
                tvShutUpState.setVisibility(View.GONE);
                messageEt.setFocusable(true);
                messageEt.setFocusableInTouchMode(true);
                tv_send_message.setClickable(true);
                tvPrecent.setClickable(true);
            }

        }
    }


    /**
     * True when the stored user's id equals the manager id or the teacher id from the intent. It
     * reads the database on each call, and a missing stored user gives false.
     */
    public boolean isManager() {
        boolean isManager;
        com.telsatix.weixuezhubao.login.modle.UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (info != null && (String.valueOf(info.getId()).equals(mManagerId) || String.valueOf(info.getId()).equals(mTeacherId))) {
            isManager = true;
        } else {
            isManager = false;
        }
        return isManager;
    }

    @Override
    public void onLongClick(UserInfo userInfo) {
        try {
            SortModel model = new SortModel();
            model.setNickname(userInfo.getName());
            model.setId(Integer.parseInt(userInfo.getUserId()));
            SourceDateList.add(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String text = messageEt.getText().toString() + "@" + userInfo.getName() + " ";
        handledAtCount++;
        messageEt.setText(text);
        messageEt.setSelection(text.length());
    }


    /**
     * Receives the user picked in ContactActivity through EventBus on the main thread. Only the
     * nickname is appended, since the '@' that opened the picker is already in the text.
     */
    public void onEventMainThread(SortModel model) {
        if (model != null) {
            SourceDateList.add(model); //@人
            String text = messageEt.getText().toString() + model.getNickname() + " ";
            messageEt.setText(text);
            messageEt.setSelection(text.length());
        }
    }

    private int handledAtCount = 0;
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // handledAtCount holds how many '@' characters have already been handled. The contact
            // picker opens only when the count rises above it. Example: with handledAtCount 1, the
            // text "hi @a @" has 2 and opens the picker, then handledAtCount becomes 2. Deleting an
            // '@' does not reopen it.
            if (s.toString().contains("@")) {
                String textWithoutAt = s.toString().replace("@", "");
                int atCount = s.toString().length() - textWithoutAt.length();
                if (atCount > handledAtCount) {
                    Intent intent = new Intent(getActivity(), ContactActivity.class);
                    intent.putExtra("cId", mCId);
                    startActivity(intent);
                    handledAtCount = atCount;
                }
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the input resets the counter, so the next '@' typed opens the picker again.
            if (s.toString().isEmpty()) {
                handledAtCount = 0;
            }
        }
    };
    /**
     * Enter key-down sends just like the send button and consumes the event; every other key
     * passes through to the EditText.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                String message = messageEt.getText().toString();
                if (TextUtils.isEmpty(message.trim())) {
                    showToast("消息不能为空");
                } else {
                    TextMessage content = TextMessage.obtain(message);
                    sendMessage(content);
                    sendAtMessage(message);
                }
                SourceDateList.clear();
                messageEt.setText("");
                handledAtCount = 0;
                return true;
            }
            return false;
        }
    };

    /**
     * Reports whether the list can still scroll in a direction, using the scroll offset and range
     * = content height minus visible height. Example: content 1000 and visible 400 give range 600;
     * for direction 1, offset 599 counts as the end and 598 does not. When the content fits, range
     * is 0 and the answer is false.
     */
    public boolean canScrollVertically(int direction) {
        final int offset = chatRcv.computeVerticalScrollOffset();
        final int range = chatRcv.computeVerticalScrollRange() - chatRcv.computeVerticalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    /**
     * True until the first handled message, which scrolls to the end and hides the banner before
     * normal new-message handling starts.
     */
    private boolean isFirstIn;

    /**
     * The close icon hides the new-message banner; the mention banner is hidden by tapping it.
     */
    @OnClick(R.id.at_close)
    public void atCloseClick(View view) {
        new_msg_layout.setVisibility(View.GONE);
    }

    /**
     * A tap on the banner jumps to the end and resets isBottom, so later messages scroll into view
     * until the next swipe.
     */
    @OnClick(R.id.new_msg_layout)
    public void newMsgClick(View view) {
        isBottom = false;
        mNewDataList.clear();
        chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
        new_msg_layout.setVisibility(View.GONE);
    }

    /**
     * Joins the Rong room and asks for its 10 latest messages. On success it fetches the gift
     * catalogue, whose frames are then downloaded ahead of time. On failure it logs out and
     * reconnects with the stored token, and connect rejoins on success.
     */
    private void joinChatRoom(String targetId) {
        RongIMClient.getInstance().joinChatRoom(targetId, 10, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mLiveLogic.getPresent(mListResponseListener);//融云加入聊天室成功拉取礼物
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("matthew", "加入聊天室 onError" + errorCode);
                RongIMClient.getInstance().logout();
                connect(mRongToken);
            }
        });
    }

    /**
     * Leaves room mCId; the result is only logged, so it runs harmlessly before the first join as
     * well as on destroy.
     */
    private void quitChatRoom() {
        RongIMClient.getInstance().quitChatRoom(mCId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.e("matthew", "quitChatRoom onSuccess   : " + mCId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("matthew", "quitChatRoom onError    " + errorCode);
            }
        });
    }

    /**
     * 下载文件
     *
     * @param url
     * @param path
     */

    private void downLoadFile(final String url, String path) {
        // The outcome is only logged; a finished file lands at path, where localImageAnim and the
        // catalogue listener look for it.
        imageDownloadUtil.DownLoadFile(url, path, new ImageDownloadCallBack<File>() {
            @Override
            public void onSuccess(File result) {
                super.onSuccess(result);
                Log.e("matthew", "downLoadFile onSuccess : 下载成功 result.getAbsolutePath() " + result.getAbsolutePath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.e("matthew", "downLoadFile onError     下载失败: " + ex);
            }
        });
    }


    /**
     * Non-managers cannot send while the room-wide mute (shutUpState 1) is on. The message carries
     * mRongSenderUserInfo and targets room mCId, and it is added to the list only in the result
     * callback and only when it is text. Either error callback shows a toast and reconnects with
     * the stored token.
     */
    public void sendMessage(final MessageContent content) {
        if (!isManager() && shutUpState == 1) {
            showToast("您当前正在禁言状态");
            return;
        }
        content.setUserInfo(mRongSenderUserInfo);
        Message myMessage = Message.obtain(mCId, io.rong.imlib.model.Conversation.ConversationType.CHATROOM, content);
        RongIMClient.getInstance().sendMessage(myMessage, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                showToast("发送消息失败");
                connect(mRongToken);

            }

            @Override
            public void onSuccess(Integer integer) {
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                Log.e("matthew", "聊天室 : " + mCId + " 发送消息onSuccess");
                if (message.getContent() instanceof TextMessage) {
                    Log.e("matthew", "sendMessage onSuccess " + ((TextMessage) message.getContent()).getContent());
                    mDataList.add(message);
                    mChatAdapter.notifyDataSetChanged();
                    //滚动到最底部最后一项
                    chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                }
                if (message.getContent() instanceof JoinAndQuitChatRoomMessage) {
                    Log.e("matthew", "sendMessage onSuccess JoinAndQuitChatRoomMessage");
                    Log.e("matthew", "sendMessage onSuccess " + ((JoinAndQuitChatRoomMessage) message.getContent()).getContent());
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                showToast("发送消息失败");
                connect(mRongToken);
            }
        });
    }

    /**
     * Stops incoming delivery before leaving the room, then clears and nulls the list so handler
     * runnables already queued return early. The activity touch listener registered in
     * initFragmentView is removed last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        RongIMClient.setOnReceiveMessageListener(null);
        quitChatRoom();
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        LiveActivity activity = (LiveActivity) getActivity();
        //取消注册监听
        activity.unRegisterMyTouchListener(this);
    }

    /**
     * Set by swipes in onTouchEvent to whether the list can still scroll down; while true, new
     * messages raise the banner count instead of scrolling the list.
     */
    private boolean isBottom = false;

    /**
     * Rong calls this listener off the main thread, so each message is handled on the main thread
     * through the handler. Text messages refresh the adapter through
     * runOnUiThread. Join/quit, gift, red-packet and mute messages go through the handler codes 6,
     * 5, 6, 2 and 3.
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(final io.rong.imlib.model.Message message, final int left) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleReceived(message, left);
                }
            });
            return false;
        }

        /**
         * Ignores messages after onDestroy and those for another room. Each known content type is
         * appended to the list, and every type except text is refreshed through a handler code.
         * Scrolling and the banner are handled after the type checks, and mentions last.
         */
        private boolean handleReceived(final io.rong.imlib.model.Message message, int left) {
            if (mDataList == null) {
                return false;
            }
            mCount++;
            Log.e("matthew", "onReceived Message  " + message);
            Log.e("matthew", "2222222222222222222222222222222剩余未拉取消息数目          " + left);
            if (mCId.equals(message.getTargetId())) {
                if (message.getContent() instanceof TextMessage) {
                    Log.e("matthew", "TextMessage : " + ((TextMessage) message.getContent()).getContent());
                    mDataList.add(message);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mChatAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (message.getContent() instanceof JoinAndQuitChatRoomMessage) {
                    Log.e("matthew", " JoinAndQuitChatRoomMessage : " + ((JoinAndQuitChatRoomMessage) message.getContent()).getContent());
                    mDataList.add(message);
                    handler.sendEmptyMessage(6);

                }
                if (message.getContent() instanceof PresentMessage) {
                    presentMsg = message;
                    Log.e("matthew", " PresentMessage : " + ((PresentMessage) message.getContent()).getContent());
                    Log.e("matthew", " presentUrl : " + ((PresentMessage) message.getContent()).getExtra());
                    mDataList.add(message);
                    handler.sendEmptyMessage(5);
                }
                if (message.getContent() instanceof RedPacketMessage) {
                    Log.e("matthew", " RedPacketMessage : " + ((RedPacketMessage) message.getContent()).getContent());
                    mDataList.add(message);
                    handler.sendEmptyMessage(6);
                }
                if (message.getContent() instanceof ShutUpMessage) {
                    ShutUpMessage shutUpMessage = (ShutUpMessage) message.getContent();
                    String extra = shutUpMessage.getExtra();
                    extra1 = extra;
                    Log.e("matthew", " ShutUpMessage : " + shutUpMessage.getContent());
                    mDataList.add(message);
                    UserInfo userInfo = message.getContent().getUserInfo();
                    // Code 2 is posted only when the mute message's user is this user, so mutes
                    // aimed at others only add a line to the chat.
                    if ( userInfo != null && userInfo.getUserId().equals(String.valueOf(WxApplication.newInstance().getUserInfo().getId()))) {
                        handler.sendEmptyMessage(2);
                    }
                }
                if (message.getContent() instanceof AllShutUpMessage) {
                    AllShutUpMessage allShutUpMessage = (AllShutUpMessage) message.getContent();
                    String extra = allShutUpMessage.getExtra();
                    extra2 = extra;
                    Log.e("matthew", " AllShutUpMessage : " + allShutUpMessage.getContent());
                    mDataList.add(message);
                    handler.sendEmptyMessage(3);
                }
                // The first handled message of a session always scrolls to the end, whatever
                // isBottom says.
                if (isFirstIn) {
                    mNewDataList.clear();
                    if (mDataList.size() > 0) {
                        if (chatRcv != null) {
                            //滚动到最底部最后一项
                            chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                        }
                    }
                    new_msg_layout.setVisibility(View.GONE);
                    isFirstIn = false;
                }
                // After a swipe away from the bottom, each newer-than-start message that is not a
                // mention raises the banner count; for example three such messages show "3条新消息".
                // Older messages, and any message when no swipe left the bottom, scroll to the end
                // instead.
                if (isBottom) {
                    long sentTime = message.getSentTime();
                    if (currentTime < sentTime) {  //过滤历史消息

                        if (!(message.getContent() instanceof AtPersonMessage)) {
                            mNewDataList.add(message);
                            if (mNewDataList.size() > 0) {
                                new_msg_tv.setText(mNewDataList.size() + "条新消息");
                                new_msg_layout.setVisibility(View.VISIBLE);
                            } else {
                                new_msg_layout.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        mNewDataList.clear();
                        if (mDataList.size() > 0) {
                            if (chatRcv != null) {
                                //滚动到最底部最后一项
                                chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                            }
                        }
                        new_msg_layout.setVisibility(View.GONE);
                    }

                } else {
                    if (!isFirstIn) {
                        mNewDataList.clear();
                        if (mDataList.size() > 0) {
                            if (chatRcv != null) {
                                //滚动到最底部最后一项
                                chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                            }
                        }
                        new_msg_layout.setVisibility(View.GONE);
                    }
                }

                if (message.getContent() instanceof AtPersonMessage) {

                    AtPersonMessage atPersonMessage = (AtPersonMessage) message.getContent();
                    if (atPersonMessage.getUserInfo() != null) {

                        UserInfo userInfo = message.getContent().getUserInfo();
                        long sentTime = message.getSentTime();
                        // History mentions are ignored; a live one shows "name提到了你" only when its
                        // account id is this user's id, and tapping the banner hides it.
                        if (currentTime < sentTime) {  //过滤历史消息
                            int id = WxApplication.newInstance().getUserInfo().getId();

                            if (atPersonMessage.getAccountId().equals(String.valueOf(id))) {
                                at_name.setText(userInfo.getName() + "提到了你");
                                at_layout.setVisibility(View.VISIBLE);
                            }
                        }
                        at_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                at_layout.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
            // The gift animation flag is set after 20 handled messages or once no backlog remains.
            if (mCount >= 20 || left == 0) {
                isStartAnimation = true;
            }
            return false;
        }
    }

    private Boolean isStartAnimation = true;
    private long mShowtime = 1400;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:

                    // Managers are never locked. For others, extra1 "1" locks the input, send and
                    // gift controls and shows the mute notice, and any other value unlocks them.
                    if (!isManager()) {
                        if ("1".equals(extra1)) {
                            tvShutUpState.setVisibility(View.VISIBLE);
                            tvShutUpState.setText("您当前处于禁言中");
                            messageEt.setFocusable(false);
                            messageEt.setFocusableInTouchMode(false);
                            tv_send_message.setClickable(false);
                            tvPrecent.setClickable(false);
                        } else {
                            tvShutUpState.setVisibility(View.GONE);
                            messageEt.setFocusable(true);
                            messageEt.setFocusableInTouchMode(true);
                            tv_send_message.setClickable(true);
                            tvPrecent.setClickable(true);
                        }
                    }
                    mChatAdapter.notifyDataSetChanged();
                    //滚动到最底部最后一项
                    chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                    break;
                // Same as code 2 but for the room-wide mute; it also stores shutUpState so
                // sendMessage and allShutUpClick see the change.
                case 3:
                    if (!isManager()) {
                        if ("1".equals(extra2)) {
                            shutUpState = 1;
                            tvShutUpState.setVisibility(View.VISIBLE);
                            tvShutUpState.setText("全员禁言中");
                            messageEt.setFocusable(false);
                            messageEt.setFocusableInTouchMode(false);
                            tv_send_message.setClickable(false);
                            tvPrecent.setClickable(false);
                        } else {
                            shutUpState = 2;
                            tvShutUpState.setVisibility(View.GONE);
                            messageEt.setFocusable(true);
                            messageEt.setFocusableInTouchMode(true);
                            tv_send_message.setClickable(true);
                            tvPrecent.setClickable(true);
                        }
                    }
                    mChatAdapter.notifyDataSetChanged();
                    //滚动到最底部最后一项
                    chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                    break;
                case 4:
                    // The icon shows the cancel image while mute is on; non-managers' controls
                    // follow the same state.
                    mIvAllShutUp.setImageResource(shutUpState == 1 ? R.mipmap.ic_shut_cancle : R.mipmap.ic_shut);
                    if (!isManager()) {
                        if (shutUpState == 1) {
                            tvShutUpState.setVisibility(View.VISIBLE);
                            tvShutUpState.setText("全员禁言中");
                            messageEt.setFocusable(false);
                            messageEt.setFocusableInTouchMode(false);
                            tv_send_message.setClickable(false);
                            tvPrecent.setClickable(false);
                        } else {
                            tvShutUpState.setVisibility(View.GONE);
                            messageEt.setFocusable(true);
                            messageEt.setFocusableInTouchMode(true);
                            tv_send_message.setClickable(true);
                            tvPrecent.setClickable(true);
                        }
                    }
                    break;
                // Plays a received gift when its gift id, parsed as an integer, matches a
                // catalogue entry. mPresentAnim is created first because localImageAnim adds
                // frames to it.
                case 5:
                    mChatAdapter.notifyDataSetChanged();
                    if (isStartAnimation) {
                        if (mPresentAnim == null) {
                            mPresentAnim = new AnimationDrawable();
                        }
                        if (mPresentBeen != null && mPresentBeen.size() > 0) {
                            for (int i = 0; i < mPresentBeen.size(); i++) {
                                if (mPresentBeen.get(i).getiD() == Integer.parseInt(((PresentMessage) presentMsg.getContent()).getGitId())) {
                                    localImageAnim(mPresentBeen.get(i).getAnimations());
                                }
                            }
                        }
                    }
                    break;
                case 6:
                    mChatAdapter.notifyDataSetChanged();
                    break;
                // Ends the gift animation one second after localImageAnim started it and drops the
                // frames so the next gift starts empty.
                case 7:
                    mIvPresentAnim.setVisibility(View.GONE);
                    mIvPresentAnim.clearAnimation();
                    mPresentAnim = null;
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Carries the gift bean, gift id and a deduction amount into the result of a send-gift
     * request.
     */
    private class PresentResponseListener extends ResponseListener<Object> {
        NewPresentBean mNewPresentBean;
        String presentId;
        int accountBalance;

        public PresentResponseListener(NewPresentBean newPresentBean, String presentId, int accountBalance, String presentUrl) {
            this.accountBalance = accountBalance;
            this.presentId = presentId;
            mNewPresentBean = newPresentBean;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statueCode, Object response) {
            Log.e("matthew", "mNewPresentBean.getAnimations() : " + mNewPresentBean.getAnimations());
            // The local echo is built from the server's reply text and carries the gift url as its
            // extra.
            PresentMessage presentMessage = PresentMessage.obtain(response.toString());
            presentMessage.setExtra(mPresentUrl);
            presentMessage.setUserInfo(mRongSenderUserInfo);
            Message message = Message.obtain(mCId, io.rong.imlib.model.Conversation.ConversationType.CHATROOM, presentMessage);
            message.setSentTime(System.currentTimeMillis());
            mDataList.add(message);
            mChatAdapter.notifyDataSetChanged();
            //滚动到最底部最后一项
            chatRcv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
            // Integral gifts reduce the stored total integral; other gifts reduce stored credits
            // and post UpdateUserInfoEvent so other screens reload. Both branches write the user
            // back to the database.
            if (mNewPresentBean.getIntegralPric() != 0) {
                com.telsatix.weixuezhubao.login.modle.UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                info.setTotalIntegral(info.getTotalIntegral() - accountBalance);
                DBFactory.getInstance().getUserInfoDb().saveUserInfo(info);
            } else {
                mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                mUserInfo.setCredits(mUserInfo.getCredits() - accountBalance);
                DBFactory.getInstance().getUserInfoDb().saveUserInfo(mUserInfo);
                EventBus.getDefault().post(new UpdateUserInfoEvent());
            }
            Log.e("matthew", "发送礼物显示动画");
            Log.e("matthew", "礼物地址：         " + mPresentUrl);
            presentMessage.setGitId(presentId);
            if (mPresentAnim == null) {
                mPresentAnim = new AnimationDrawable();
            }
            localImageAnim(mNewPresentBean.getAnimations());
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    }

    /**
     * Keeps the gift catalogue. For each gift with frames, an existing first frame file is taken
     * to mean the gift is cached; otherwise every frame is requested.
     */
    private ResponseListener<List<NewPresentBean>> mListResponseListener = new ResponseListener<List<NewPresentBean>>() {
        @Override
        public void onSuccess(int statueCode, List<NewPresentBean> response) {
            mPresentBeen = response;
            if (imageDownloadUtil == null) {
                return;
            }
            for (int i = 0; i < mPresentBeen.size(); i++) {
                if (mPresentBeen.get(i).getAnimations() != null && mPresentBeen.get(i).getAnimations().size() > 0) {
                    List<String> animationsUrl = mPresentBeen.get(i).getAnimations();
                    if (new File(imageDownloadUtil.getImageFilePath() + animationsUrl.get(0)).exists()) {
                        Log.e("matthew", "下载完毕" + mPresentBeen.get(i).getPresent());
                    } else {
                        for (int j = 0; j < animationsUrl.size(); j++) {
                            Log.e("matthew", "下载图片 ： " + animationsUrl.get(j));
                            downLoadFile(animationsUrl.get(j), imageDownloadUtil.getImageFilePath() + animationsUrl.get(j));
                        }
                    }
                }
            }
        }

        @Override
        public void onFailed(String errMsg) {

        }
    };

    /**
     * Handles only code 1, posted from connect's failure callbacks, so the token refresh runs on
     * the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    refreshRongToken();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Display name chosen in order: nickname, then real name, then account, with a fixed
     * placeholder when no user is loaded. Example: nickname "" and real name "Li" give "Li".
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
        }
        return "UserInfo is null";
    }

    /**
     * Keeps the text before the last '$'; "hello$12" gives "hello" and "a$b$c" gives "a$b", while
     * text without '$' is returned as is.
     */
    private String handleContent(String content) {
        if (content.contains("$")) {
            return content.substring(0, content.lastIndexOf("$"));
        }
        return content;
    }

    /**
     * A successful connect joins room mCId. Both failure callbacks raise count, log out and post
     * code 1 while count is at most 5, which refreshes the token and calls connect again.
     */
    private void connect(String token) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            /*
             * Token 错误：注销后刷新 token 重新连接，最多重试 5 次
             */
            @Override
            public void onTokenIncorrect() {
                Log.e("matthew", "连接融云服务器--onTokenIncorrect");
                count++;
                if (count <= 5) {
                    RongIMClient.getInstance().logout();
                    mHandler.obtainMessage(1).sendToTarget();
                }

            }

            @Override
            public void onSuccess(String userid) {
                Log.e("matthew", "连接融云服务器--onSuccess---" + userid);
                joinChatRoom(mCId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("matthew", "连接融云服务器--onError" + errorCode.getValue());
                count++;
                if (count <= 5) {
                    RongIMClient.getInstance().logout();
                    mHandler.obtainMessage(1).sendToTarget();
                }

            }
        });
    }

    /**
     * 刷新融云token
     */
    public void refreshRongToken() {
        if (mWikeLogic == null) {
            return;
        }
        // The new token is written to the stored user, kept in mRongToken for later reconnects,
        // and used to connect again, which joins the room on success; a failed refresh ends the
        // retry chain.
        mWikeLogic.refreshRongToken(new ResponseListener<RongToken>() {

            @Override
            public void onSuccess(int code, RongToken result) {
                com.telsatix.weixuezhubao.login.modle.UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (info != null) {
                    info.setRongToken(result.rongtoken);
                }
                DBFactory.getInstance().getUserInfoDb().update(info);
                DBFactory.getInstance().getUserInfoDb().saveUserInfo(info);
                mRongToken = result.rongtoken;
                connect(result.rongtoken);
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    /**
     * Coordinates of the last down and up events passed on by LiveActivity.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    /**
     * A vertical swipe longer than 50 px in either direction sets isBottom to whether the list can
     * still scroll down; taps and shorter moves leave it unchanged.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            if (y1 - y2 > 50) {
                isBottom = canScrollVertically(1);
            } else if (y2 - y1 > 50) {
                isBottom = canScrollVertically(1);
            }
        }
    }

    /**
     * Receives the result of the mention request; success is only logged and failure is ignored.
     */
    private class mOnResponseListener extends ResponseListener<Object> {
        @Override
        public void onSuccess(int statueCode, Object response) {
            super.onSuccess(statueCode, response);
            Log.e("matthew", "@人成功");
        }

        @Override
        public void onFailed(String message) {

        }
    }
}
