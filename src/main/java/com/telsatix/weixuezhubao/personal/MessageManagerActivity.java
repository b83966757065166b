/*
 * Shows a paged, pull-to-refresh list of the user's messages, with swipe-to-delete in normal mode
 * and a multi-select edit mode for batch delete or mark-as-read. Pages from
 * MessageLogic.getMessageList go into mMessages, which the adapter shares, so each change to that
 * list is followed by notifyDataSetChanged. The edit field and the home-button icon together track
 * whether a tap on home selects all or clears all, while mSelectedMessage holds the chosen items.
 * EventBus links it to other screens: it posts Message events after changes and reacts to login,
 * push and message-update events.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.MessageAdapter;
import com.telsatix.weixuezhubao.personal.logic.MessageLogic;
import com.telsatix.weixuezhubao.personal.model.Message;
import com.telsatix.weixuezhubao.push.model.PushModel;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshSwipeMenuListView;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 消息管理
 */
public class MessageManagerActivity extends BaseActivity
		implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, MessageAdapter.OnMessageStatusChanageListener {

	/**
	 * Values of edit: INIT means not in edit mode, SELECT_ALL means the home button will select
	 * everything, CANCEL means everything is selected and home will clear the selection.
	 */
	private static final int MESSAGE_STATUS_INIT = -1;
	private static final int MESSAGE_STATUS_CANCEL = 1;
	private static final int MESSAGE_STATUS_SELECT_ALL = 0;
	@ViewInject(R.id.pull_to_refresh_swipe_menu_list_view) private PullToRefreshSwipeMenuListView mPullToRefreshListView;
	private SwipeMenuListView mListView;
	private MessageAdapter mAdapter;
	private List<Message> mMessages;
	/**
	 * Messages ticked in edit mode, kept in step with each Message's selected flag by onItemClick,
	 * onMessageStatusChanage and the home-button loops.
	 */
	private List<Message> mSelectedMessage;
	/**
	 * Total count reported by the server, used by onPullUpToRefresh to decide whether another page
	 * exists.
	 */
	private int mTotalSize;
	private int page = 1;
	private int psize = 10;
	/**
	 * When true, the next successful response replaces the list instead of appending to it.
	 */
	private boolean isClear = true;
	@ViewInject(R.id.tv_tip) private TextView tvTip;
	private MessageLogic messageLogic;

	@Override
	public void initView() {
		Intent intent = this.getIntent();
		if (TextUtils.isEmpty(intent.getStringExtra("title"))) {
			getCustomTitleView().setText(getString(R.string.person_center_title_message_manager));
		} else {
			getCustomTitleView().setText(intent.getStringExtra("title"));
		}
		tvTip.setText(R.string.tip_message_empty);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);

		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.color_gray)));
		mListView.setDividerHeight(1);
		mMessages = new ArrayList<>();
		mSelectedMessage = new ArrayList<>();
		// isEdit is still false here because field initializers run before initView, so the
		// adapter starts in normal mode.
		mAdapter = new MessageAdapter(this, mMessages, isEdit);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		messageLogic = new MessageLogic(this);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only item the creator adds, the delete button; returning false
				// lets the swipe menu close after the tap.
				if (index == 0) {
					// Guards against a position past the end of the adapter, for example after a
					// refresh has shortened the list.
					if (mAdapter != null && mAdapter.getCount() > 0 && mAdapter.getCount() > position) {
						Message message = mAdapter.getItem(position);
						delmsg(message, position);
					}
				}
				return false;
			}
		});
	}

	@Override
	public void loadData() {
		// Data is fetched by the refresh callbacks; this only puts the list into its refreshing
		// state after 300 ms, and does nothing when offline.
		if (isNetworkConnected()) {
			mPullToRefreshListView.postDelayed(new Runnable() {
				@Override public void run() {
					if (mPullToRefreshListView != null) {
						mPullToRefreshListView.setRefreshing();
					}
				}
			}, 300);
		}
	}

	private void loadingData() {
		messageLogic.getMessageList(0, page, psize, onResponseListener);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isClear = true;
		page = 1;
		loadingData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isClear = false;
		// The next page is requested only when the pages already loaded could all be full. With 25
		// messages in total and psize 10, page 2 gives 20 < 25, so page 3 is loaded. On page 3, 30
		// > 25, so the user is told there is no more.
		if (mTotalSize < psize * page) {
			showToast(R.string.no_more_data);
			onRefreshComplete();
			return;
		}
		page++;
		loadingData();
	}

	private ResponseListener<List<Message>> onResponseListener = new ResponseListener<List<Message>>() {
		@Override
		public void onFinished() {
			super.onFinished();
			// Resetting here makes any later request append, unless a pull-down or a batch action
			// sets isClear again.
			isClear = false;
			onRefreshComplete();
		}

		@Override
		public void onSuccess(int totalSize, List<Message> messages) {

			mTotalSize = totalSize;
			if (isClear) {
				mMessages.clear();
			}

			if (messages != null && messages.size() > 0) {
				mMessages.addAll(messages);
				tvTip.setVisibility(View.GONE);
			}
			// The empty-state tip is shown whenever the list ends up empty, including when a
			// refresh returns nothing.
			if (mMessages.size() <= 0 || mMessages == null) {
				tvTip.setVisibility(View.VISIBLE);
			}
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String errorMsg) {
			// Undoes the increment made by onPullUpToRefresh, so the next pull-up asks for the
			// same page again.
			if (page > 1) {
				page--;
			}
			showToast(errorMsg);
		}
	};

	private void onRefreshComplete() {
		// Skipped while finishing; the null check inside the runnable covers the view being nulled
		// by onDestroy before the 300 ms delay ends.
		if (!isFinishing()) {
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mPullToRefreshListView != null) {
							mPullToRefreshListView.onRefreshComplete();
						}
					}
				}, 300);
			}
		}
	}

	int edit = -1;
	boolean isEdit = false; //是否编辑模式

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_message_manager;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In edit mode a tap toggles selection, and the home icon flips to cancel once every
		// loaded row is selected, otherwise it shows select-all.
		if (isEdit) {
			Message msg = (Message) parent.getItemAtPosition(position);
			msg.setSelected(!msg.isSelected());
			if (!mSelectedMessage.contains(msg) && msg.isSelected()) { mSelectedMessage.add(msg); } else {
				mSelectedMessage.remove(msg);
			}
			edit = mSelectedMessage.size() == mAdapter.getCount() ? MESSAGE_STATUS_CANCEL : MESSAGE_STATUS_SELECT_ALL;
			getSupportActionBar().setHomeAsUpIndicator(mSelectedMessage.size() == mAdapter.getCount() ?
					R.drawable.ic_select_cancel : R.drawable.ic_select_all);
			mAdapter.notifyDataSetChanged();
		} else {
			Message message = (Message) parent.getAdapter().getItem(position);
			// The recorded position travels with the message to the details screen and comes back
			// in the Message event handled by onEventMainThread(Message).
			message.position = position;
			startActivity(new Intent(this, MessageDetailsActivity.class).putExtra("message", message));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) { EventBus.getDefault().unregister(this); }
		// Fields are nulled so that the delayed runnables and callbacks that check for null stop
		// touching them after the screen is gone.
		if (mMessages != null) {
			mMessages.clear();
		}
		mMessages = null;
		mAdapter = null;
		messageLogic = null;
		mListView = null;
		mPullToRefreshListView = null;
		onResponseListener = null;
	}

	private void delmsg(final Message message, final int position) {
		if (isNetworkConnected()) {
			messageLogic.deleteMessage(new ResponseListener<Object>() {
				@Override
				public void onSuccess(int totalSize, Object result) {
					showToast(getString(R.string.message_delete_successful));
					mMessages.remove(position);
					mAdapter.notifyDataSetChanged();
					// Only a message with status 0 is posted, so subscribers such as the
					// notification screen reload their unread counts.
					if (message.status == 0) {
						EventBus.getDefault().post(message);
					}
				}

				@Override
				public void onFailed(String errorMsg) {
					showToast(errorMsg);
				}
			}, String.valueOf(message.getMsgId()));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Each time the menu is built, the screen returns to normal mode: back icon, swipe menu,
		// both pull directions and a hidden batch bar.
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.icon_back_normal);
		edit = MESSAGE_STATUS_INIT;
		isEdit = false;
		mAdapter.setEdit(isEdit);
		mReaderDeleteView.setVisibility(View.GONE);
		mListView.setMenuCreator(creator);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Setting the adapter again makes the list rebuild its rows for the current mode.
		mListView.setAdapter(mAdapter);
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_message, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_select_all) {
			// The item's title doubles as the mode switch. Entering edit mode disables pulling and
			// swiping and shows the batch bar; leaving it clears the selection and restores them.
			if ("编辑".equals(item.getTitle())) {//编辑
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_select_all);
				edit = MESSAGE_STATUS_SELECT_ALL;
				mReaderDeleteView.setVisibility(View.VISIBLE);
				mListView.setMenuCreator(null);
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				item.setTitle("完成");
				isEdit = true;
				mAdapter.setEdit(true);
				mListView.setAdapter(mAdapter);
			} else if ("完成".equals(item.getTitle())) {
				item.setTitle("编辑");
				//显示返回键
				mSelectedMessage.clear();
				getSupportActionBar().setHomeAsUpIndicator(R.mipmap.icon_back_normal);
				edit = MESSAGE_STATUS_INIT;
				isEdit = false;
				mAdapter.setEdit(isEdit);
				mReaderDeleteView.setVisibility(View.GONE);
				mListView.setMenuCreator(creator);
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				mListView.setAdapter(mAdapter);
			}
			mAdapter.notifyDataSetChanged();
			return true;
		} else if (item.getItemId() == android.R.id.home) {
			// In edit mode the home button selects or clears every loaded message instead of going
			// back; in normal mode edit is INIT and the call falls through to the default
			// handling.
			if (edit == MESSAGE_STATUS_SELECT_ALL) {
				//点击的是全选
				edit = 1;
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_select_cancel);
				if (mAdapter != null && mAdapter.getCount() > 0) {
					for (int index = 0, count = mAdapter.getCount(); index < count; index++) {
						Message msg = mAdapter.getItem(index);
						msg.setSelected(true);
						if (!mSelectedMessage.contains(msg) && msg.isSelected()) {
							mSelectedMessage.add(msg);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
				return true;
			} else if (edit == MESSAGE_STATUS_CANCEL) {
				//点击的是取消
				edit = MESSAGE_STATUS_SELECT_ALL;
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_select_all);
				if (mAdapter != null && mAdapter.getCount() > 0) {
					for (int index = 0, count = mAdapter.getCount(); index < count; index++) {
						Message msg = mAdapter.getItem(index);
						msg.setSelected(false);
						// Every item was just deselected, so this removes each loaded message from
						// mSelectedMessage.
						if (mSelectedMessage.contains(msg)&&!msg.isSelected()) {
							mSelectedMessage.remove(msg);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

	@ViewInject(R.id.rl_layout) private View mReaderDeleteView;

	@OnClick(R.id.rl_delete) public void deleteClick(View view) {
		// Asks for confirmation, showing the number of selected messages, before sending all their
		// ids in one delete request.
		new MessageBox.Builder(this).setMessage("确定删除" + mSelectedMessage.size() + "条消息吗？").setNegativeButton("取消", null)
				.setPositiveButton("确定", new MessageBoxInterface.OnClickListener() {

					@Override public void onClick(MessageBoxInterface dialog) {

						if (mSelectedMessage.size() > 0) {
							List<String> idArray = new ArrayList<>();
							for (int j = 0; j < mSelectedMessage.size(); j++) {
								idArray.add(String.valueOf(mSelectedMessage.get(j).getMsgId()));
							}
							String[] ids = new String[idArray.size()];
							idArray.toArray(ids);
							messageLogic.deleteMessage(new ResponseListener<Object>() {
								@Override
								public void onSuccess(int totalSize, Object result) {
									showToast(
											MessageManagerActivity.this.getString(R.string.message_delete_successful));
									mSelectedMessage.clear();
									// An empty Message tells other subscribers, such as the
									// notification screen, to reload their counts.
									EventBus.getDefault().post(new Message());
									// After one second the first page is reloaded from scratch;
									// the null check stops this if onDestroy already ran.
									mListView.postDelayed(new Runnable() {
										@Override public void run() {
											if (messageLogic == null) {
												return;
											}
											isClear = true;
											page = 1;
											loadingData();
										}
									}, 1000);
								}

								@Override
								public void onFailed(String errorMsg) {
									showToast(errorMsg);
								}
							}, ids);
						}
					}
				}).create().show();
	}

	@OnClick(R.id.rl_set_read) public void setReadClick(View view) {
		// Does nothing when nothing is selected; otherwise sends every selected id in one request
		// and reloads the first page on success.
		if (mSelectedMessage.size() > 0) {
			List<String> idArray = new ArrayList<>();
			for (int j = 0; j < mSelectedMessage.size(); j++) {
				idArray.add(String.valueOf(mSelectedMessage.get(j).getMsgId()));
			}
			String[] ids = new String[idArray.size()];
			idArray.toArray(ids);
			messageLogic.readMessage(new ResponseListener<Object>() {
				@Override
				public void onSuccess(int totalSize, Object result) {
					showToast("成功标志为已读");
					mSelectedMessage.clear();
					EventBus.getDefault().post(new Message());
					runOnUiThread(new Runnable() {
						@Override public void run() {
							isClear = true;
							page = 1;
							loadingData();
						}
					});

				}

				@Override
				public void onFailed(String errorMsg) {
					showToast(errorMsg);
				}
			}, ids);
		}
	}

	@Override
	public void onMessageStatusChanage(CompoundButton buttonView, Message message, boolean isChecked) {
		// Same toggle rule as onItemClick, driven by the adapter's checkbox instead of a row tap.
		if (!mSelectedMessage.contains(message) && message.isSelected()) { mSelectedMessage.add(message); } else {
			mSelectedMessage.remove(message);
		}
		edit = mSelectedMessage.size() == mAdapter.getCount() ? MESSAGE_STATUS_CANCEL : MESSAGE_STATUS_SELECT_ALL;
		getSupportActionBar().setHomeAsUpIndicator(mSelectedMessage.size() == mAdapter.getCount() ?
				R.drawable.ic_select_cancel : R.drawable.ic_select_all);
	}

	/**
	 * Builds one red delete button, 90 dp wide, for each row; setting the creator to null in edit
	 * mode removes swiping.
	 */
	SwipeMenuCreator creator = new SwipeMenuCreator() {
		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
			deleteItem.setWidth(DensityUtil.dip2px(90));
			deleteItem.setTitle("删除");
			deleteItem.setTitleSize(18);
			deleteItem.setTitleColor(Color.WHITE);
			menu.addMenuItem(deleteItem);
		}
	};

	/**
	 * A finished login reloads the list, and a cancelled one closes the screen.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (!event.isCancel()) {
			loadData();
		} else {
			finish();
		}
	}

	/**
	 * Marks the opened message as status 1 when an update is reported; the lookup uses one less
	 * than the position saved in onItemClick.
	 */
	public void onEventMainThread(Message msg) {
		if (msg != null && msg.isUpdate()) {
			Message message = mAdapter.getItem(msg.position - 1);
			message.setStatus(1);
			message.setUpdate(false);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Linear search for the index whose message id matches, or -1 when none does or the adapter is
	 * gone.
	 */
	private int getMessagePosition(Message msg) {
		int position = -1;
		if (mAdapter != null) {
			for (int i = 0, count = mAdapter.getCount(); i < count; i++) {
				Message message = mAdapter.getItem(i);
				if (message.getMsgId() == msg.getMsgId()) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * Any non-null push event closes this screen.
	 */
	public void onEventMainThread(PushModel model) {
		if (model != null) {
			finish();
		}
	}
}
