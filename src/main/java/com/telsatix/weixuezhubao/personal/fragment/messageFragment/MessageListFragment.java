/*
 * Shows one category of messages, chosen by the "message_type" argument, as a paged list with
 * pull-down refresh and pull-up load-more. loadData requests the current page through
 * MessageLogic, and the shared onResponseListener either replaces or appends results in the list
 * the adapter also holds. isClear, page and isInit are set by the pull gestures and reset in
 * onFinished. A long press deletes a message on the server; deleting an unread one notifies the
 * host activity and posts that Message on EventBus. A Message received from EventBus marks the
 * matching visible row read and redraws just that row.
 */
package com.telsatix.weixuezhubao.personal.fragment.messageFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.MessageDetailsActivity;
import com.telsatix.weixuezhubao.personal.adapter.MessageAdapter;
import com.telsatix.weixuezhubao.personal.logic.MessageLogic;
import com.telsatix.weixuezhubao.personal.model.Message;
import com.telsatix.weixuezhubao.widget.VerticalDialog;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the message type from its arguments and is also an EventBus subscriber, from
 * initFragmentView until onDestroy.
 */
public class MessageListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * 显示我收到的消息
     */
    public static final int MESSAGE_TYPE_MY = 0;

    /**
     * 显示统一消息
     */
    public static final int MESSAGE_TYPE_SYSTEM = 1;

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(R.id.tv_tip)
    private TextView tvTip;
    /**
     * The same list instance is handed to MessageAdapter, so changing it and then calling
     * notifyDataSetChanged is how rows are updated.
     */
    private List<Message> messages;
    private ListView mListView;

    /**
     * 默认显示的页码
     */
    private int page = 1;

    /**
     * 一页显示的条数
     */
    private int psize = 10;

    /**
     * Total count from the last successful response; onPullUpToRefresh compares it with the rows
     * already paged in.
     */
    private int mTotalSize;

    private MessageAdapter mAdapter;

    /**
     * 0：我收到的消息 | 1：统一消息
     */
    private int mMessageType;
    private MessageLogic messageLogic;

    /**
     * 判断是否需要删除数据
     */
    private boolean isClear = true;

    /**
     * 是否为首次加载，首次加载时显示进度框
     */
    private boolean isInit = true;

    private OnUnreadCountListener onUnreadCountListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The unread callback is used only when the host activity implements the interface;
        // otherwise it stays null and deletes skip it.
        if (context instanceof MessageListFragment.OnUnreadCountListener){
            onUnreadCountListener = (OnUnreadCountListener) context;
        }
    }

    @Override
    public void getFragmentArguments(Bundle args) {
        super.getFragmentArguments(args);
        // Bundle.getInt returns 0 for a missing key, so without the argument the fragment shows
        // MESSAGE_TYPE_MY.
        mMessageType = args.getInt("message_type");
    }

    @Override
    public void initFragmentView(View view) {
        tvTip.setText(R.string.tip_message_empty);

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.color_gray)));
        mListView.setDividerHeight(1);

        mListView.setHeaderDividersEnabled(false);

        messages = new ArrayList<>();
        mAdapter = new MessageAdapter(getActivity(), messages, false);

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        messageLogic = new MessageLogic(getActivity());

        // The guard prevents a second registration if the view is set up again, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * MESSAGE_TYPE_MY requests server category 1 and MESSAGE_TYPE_SYSTEM category 2; any other
     * type, or no network, sends no request.
     */
    @Override
    public void loadData() {

        //仅在有网络时请求
        if (mNetworkConnected) {
            //判断页面显示哪边数据
            if (mMessageType == MESSAGE_TYPE_MY) {
                //我收到的消息
                messageLogic.getMessageList(1, page, psize, onResponseListener);
            } else if (mMessageType == MESSAGE_TYPE_SYSTEM) {
                //统一消息
                messageLogic.getMessageList(2, page, psize, onResponseListener);
            }
        }

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restart from page 1 and mark the next response to replace the list rather than append to
        // it.
        isClear = true;
        page = 1;
        loadData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // Example: total 25 with page 3 gives 25 < 30, so nothing more is requested; with page 2,
        // 25 < 20 is false, so page 3 is loaded.
        if (mTotalSize < psize * page) {
            showToast(R.string.no_more_data);
            // No request is made here, so the refresh indicator has to be stopped directly.
            mHandler.sendEmptyMessage(0);
            return;
        }
        page++;
        loadData();
    }

    private ResponseListener<List<Message>> onResponseListener = new ResponseListener<List<Message>>() {

        // The progress HUD is created only on the first load while isInit is true; because the
        // field then stays set, later loads never show it again.
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (isInit && mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(getActivity());
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // After each request isClear drops back to false, so any later loadData not started by
            // a pull-down appends instead of replacing.
            isInit = false;
            isClear = false;
            mHandler.sendEmptyMessage(0);
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }

        @Override
        public void onSuccess(int totalSize, List<Message> messages) {

            mTotalSize = totalSize;

            // isClear is true only for the first load or a pull-down, which both request page 1.
            if (isClear) {
                MessageListFragment.this.messages.clear();
            }

            if (messages != null && messages.size() > 0) {

                MessageListFragment.this.messages.addAll(messages);

                tvTip.setVisibility(View.GONE);
            }

            mAdapter.notifyDataSetChanged();

            // The empty tip is shown whenever the list is still empty after this response,
            // including when a refresh returned no rows.
            if (MessageListFragment.this.messages == null || MessageListFragment.this.messages.size() <= 0) {
                tvTip.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onFailed(String error) {
            showToast(error);
        }
    };

    /**
     * Handler() binds to the creating thread's looper, and every message it gets only ends a
     * running refresh animation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };

    @Override
    public int getFragmentContentView() {
        // Reuses a layout that contains the pull_to_refresh_list_view and tv_tip views injected
        // above.
        return R.layout.fragment_my_collected;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message data = (Message) parent.getAdapter().getItem(position);
        // Opens the details screen with the tapped message and the list's message type.
        startActivity(new Intent(getContext(), MessageDetailsActivity.class).putExtra("msgType", mMessageType).putExtra("message", data));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDelMesBox((Message) parent.getAdapter().getItem(position),position);
        // Returning true consumes the long press so the item click does not also fire.
        return true;
    }

    /**
     * 长按弹框是否删除消息的框
     */
    private void showDelMesBox(final Message message,final int position) {
        // Builds a dialog from an empty vertical layout and adds a single delete button to it.
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_vertical_empty, null);
        LinearLayout idll = (LinearLayout) layout.findViewById(R.id.id_ll);

        View viewdel = VerticalDialog.createBtnDialog(getContext(),
                getString(R.string.message_delete_tip),
                1);
        viewdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The dialog is closed before the delete request starts.
                delmsg(message,position);
            }
        });
        idll.addView(viewdel);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * 删除消息
     */
    private void delmsg(final Message message, final int position) {

        // Without a network connection the delete does nothing and shows no message.
        if (mNetworkConnected){
            messageLogic.deleteMessage(new ResponseListener<Object>() {
                @Override
                public void onSuccess(int total, Object data) {
                    showToast(getString(R.string.message_delete_successful));
                    // Subtracts one to turn the ListView position, which counts a leading header
                    // row, into an index in messages; long-pressing the first message gives
                    // position 1 and removes index 0.
                    messages.remove(position - 1);
                    mAdapter.notifyDataSetChanged();
                    // Status 0 is treated as unread (the read handler sets 1), so only unread
                    // deletions update the host's unread count and post the Message event.
                    if(message.status == 0){
                        if (onUnreadCountListener != null) {
                            onUnreadCountListener.onUnreadMessageCount(mMessageType);
                        }
                        EventBus.getDefault().post(message);
                    }
                }

                @Override
                public void onFailed(String error) {
                    showToast(error);
                }
            },String.valueOf(message.getMsgId()));
        }

    }

    /**
     * 登录事件：登录成功则重新加载，取消则关闭页面
     */
    public void onEventMainThread(LoginEvent data) {
        // A completed login reloads the current page; a cancelled login closes the hosting
        // activity.
        if (!data.isCancel()) {
            loadData();
        } else {
            getActivity().finish();
        }
    }

    /**
     * 已读
     */
    public void onEventMainThread(Message data) {
        if (data != null) {
            int messagePosition = getMessagePosition(data);
            // Subtracting the header count turns ListView positions into adapter indices, the same
            // scale getMessagePosition uses.
            int firstVisiblePosition = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
            int lastVisiblePosition = mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount();
            if (messagePosition != -1) {
                // Only rows from the first visible one up to, but not including, the last visible
                // one are updated.
                if (firstVisiblePosition <= messagePosition && messagePosition < lastVisiblePosition) {
                    //得到要更新的item的view
                    Message message = mAdapter.getItem(messagePosition);
                    message.setStatus(1);

                    // getChildAt takes an index among the visible children, hence the offset from
                    // the first visible row.
                    View view = mListView.getChildAt(messagePosition - firstVisiblePosition);
                    if (view != null) {
                        // Passing the existing row view to getView rebinds that single row in
                        // place, without refreshing the whole list.
                        mAdapter.getView(messagePosition, view, mListView);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops EventBus from delivering events to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (messages != null) {
            messages.clear();
        }
        messages = null;
        mAdapter = null;
        messageLogic = null;
        mListView = null;
        mPullToRefreshListView = null;
        mHandler = null;
        onUnreadCountListener = null;
        onResponseListener = null;
    }

    /**
     * 获取消息 Id 对应的 PositionItem
     */
    private int getMessagePosition(Message data) {
        // Linear scan by msgId; it returns the first matching index, or -1 when nothing matches or
        // the adapter is gone.
        int position = -1;
        if (mAdapter != null) {
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                Message item = mAdapter.getItem(i);
                if (item.getMsgId() == data.getMsgId()) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }


    /**
     * Called with this fragment's message type after an unread message is deleted.
     */
    public interface OnUnreadCountListener {
        void onUnreadMessageCount(int messageType);
    }
}
