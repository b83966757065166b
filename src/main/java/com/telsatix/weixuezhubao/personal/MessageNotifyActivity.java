/*
 * Shows a hub of four message categories (system notices, comments, private letters, fans), each
 * with its latest content and an unread badge, and opens the matching list screen on tap. It
 * fetches the summary with MessageLogic.noticehomepage on load and again whenever a Message event
 * arrives on EventBus, such as those posted by the message list after a delete or mark-as-read.
 * After each fetch it compares the total unread count with the count passed in when the screen
 * opened, and posts a MenuEvent when the two disagree about whether anything is unread.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.home.model.MenuEvent;
import com.telsatix.weixuezhubao.personal.logic.MessageLogic;
import com.telsatix.weixuezhubao.personal.model.Message;
import com.telsatix.weixuezhubao.personal.model.NoticeBean;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

/**
 * 消息通知Message
 */
public class MessageNotifyActivity extends BaseActivity {
    @ViewInject(R.id.notice_tv) private TextView notice_tv;
    @ViewInject(R.id.comments_tv) private TextView comments_tv;
    @ViewInject(R.id.private_letter_tv) private TextView private_letter_tv;
    @ViewInject(R.id.focus_tv) private TextView focus_tv;
    @ViewInject(R.id.tv_notice_count) private TextView tv_notice_count;
    @ViewInject(R.id.tv_comments_count) private TextView tv_comments_count;
    @ViewInject(R.id.tv_letter_count) private TextView tv_letter_count;
    @ViewInject(R.id.tv_focus_count) private TextView tv_focus_count;
    private MessageLogic messageLogic;
    /**
     * Unread count passed in by the caller under "newMsgCount", 0 when absent. It is only compared
     * against the fetched total and never updated.
     */
    private int newMsgCount;

    @OnClick({R.id.notice_layout, R.id.comments_layout, R.id.private_letter_layout, R.id.focus_layout})
	public void onNoticeClick(View view) {
		// Starts null so that an id outside the four layouts opens nothing.
		Intent intent = null;
		switch (view.getId()) {
            case R.id.notice_layout:
                intent = new Intent(MessageNotifyActivity.this, NoticeActivity.class);
                break;
            case R.id.comments_layout:
                intent = new Intent(MessageNotifyActivity.this, MyCommentsActivity.class);
                break;
            case R.id.private_letter_layout:
                intent = new Intent(MessageNotifyActivity.this, MyPrivateLetterActivity.class);
                break;
            case R.id.focus_layout:
				intent = new Intent(MessageNotifyActivity.this, MyFansActivity.class);
				break;
			default:
				break;
		}
		// 拥有跳转的才进行跳转
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void initView() {
		getCustomTitleView().setText("消息通知");
		messageLogic = new MessageLogic(this);
        newMsgCount = getIntent().getIntExtra("newMsgCount", 0);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        if (isNetworkConnected()) {
            messageLogic.noticehomepage(onResponseListener);
        }
    }

    private ResponseListener<NoticeBean> onResponseListener = new ResponseListener<NoticeBean>() {

		@Override
		public void onSuccess(int totalSize, NoticeBean result) {
			// Each category follows the same pattern: show the latest content, then show the
			// unread badge only when its count is non-zero; INVISIBLE keeps the badge's space in
			// the layout.
			if (result != null) {
                //系统通知
                notice_tv.setText(result.getSystemNotice().getContent());
                int notice_unreadcount = result.getSystemNotice().getUnreadCount();
                if (notice_unreadcount != 0) {
                    tv_notice_count.setVisibility(View.VISIBLE);
                    tv_notice_count.setText("" + result.getSystemNotice().getUnreadCount());
                } else {
                    tv_notice_count.setVisibility(View.INVISIBLE);
                }
                //评论
                comments_tv.setText(result.getRemarkNotice().getContent());
                int comments_unreadcount = result.getRemarkNotice().getUnreadCount();
                if (comments_unreadcount != 0) {
                    tv_comments_count.setVisibility(View.VISIBLE);
                    tv_comments_count.setText("" + result.getRemarkNotice().getUnreadCount());
                } else {
                    tv_comments_count.setVisibility(View.INVISIBLE);
                }
                //私信
                private_letter_tv.setText(result.getPrivateNotice().getContent());
                int private_unreadcount = result.getPrivateNotice().getUnreadCount();
                if (private_unreadcount != 0) {
                    tv_letter_count.setVisibility(View.VISIBLE);
                    tv_letter_count.setText("" + result.getPrivateNotice().getUnreadCount());
                } else {
                    tv_letter_count.setVisibility(View.INVISIBLE);
                }
                //关注
				focus_tv.setText(result.getFansNotice().getContent());
                int fans_unreadcount = result.getFansNotice().getUnreadCount();
                if (fans_unreadcount != 0) {
                    tv_focus_count.setVisibility(View.VISIBLE);
                    tv_focus_count.setText("" + result.getFansNotice().getUnreadCount());
                } else {
                    tv_focus_count.setVisibility(View.INVISIBLE);
                }
				// A MenuEvent is posted only when the read state differs from launch. For example,
				// newMsgCount 3 with all counts now 0 posts MenuEvent(1), and newMsgCount 0 with 2
				// unread posts MenuEvent(2). When both are zero or both are non-zero, nothing is
				// posted.
				int unread = notice_unreadcount + comments_unreadcount + private_unreadcount + fans_unreadcount;
                if (unread == 0 && newMsgCount != 0) {
                    EventBus.getDefault().post(new MenuEvent(1));
                } else if (unread != 0 && newMsgCount == 0) {
                    EventBus.getDefault().post(new MenuEvent(2));
                }
			}
		}

		@Override
		public void onFailed(String errorMsg) {
			// On failure only the error is shown; the texts and badges from any earlier fetch stay
			// as they were.
			showToast(errorMsg);
		}
	};

    /**
     * Any non-null Message event triggers a fresh fetch, whatever its contents.
     */
    public void onEventMainThread(Message message) {
        if (message != null) {
            messageLogic.noticehomepage(onResponseListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so no events are delivered after destroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_message_notify;
	}
}
