/*
 * Shows the chat history of a live class and lets the viewer follow the teacher, send presents or
 * red packets, and open the question input. initFragmentView reads the class ids from the host
 * activity's intent, requests history page 1 and then builds the list and adapter. Pulling down
 * while the first row is fully visible asks for the next page. Later pages are inserted at the
 * top, while the first page, sent presents and red packets are appended at the bottom. All of them
 * share mHistoryMeassageDatas, which the adapter is built on.
 */
package com.telsatix.weixuezhubao.live.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.model.UpdateUserInfoEvent;
import com.telsatix.weixuezhubao.live.adapter.LiveHistoryChatAdapter;
import com.telsatix.weixuezhubao.live.bean.HistoryMeassageBean;
import com.telsatix.weixuezhubao.live.bean.LiveSubscribeEvent;
import com.telsatix.weixuezhubao.live.bean.NewPresentBean;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.live.popupwindow.PresentPopupwindow;
import com.telsatix.weixuezhubao.live.popupwindow.QuestionPopupwindow;
import com.telsatix.weixuezhubao.live.popupwindow.RedPacketPopupwindow;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 网校直播间聊天
 */
public class HistotyLiveChatFragment extends BaseFragment implements
		RedPacketPopupwindow.OnSendRedPacketClickListener,PresentPopupwindow.OnSendPresentClickListener {

	@ViewInject(R.id.live_hository_meassage__Rcv)
	RecyclerView mLiveHositoryMeassageRcv;

	private List<HistoryMeassageBean> mHistoryMeassageDatas;
	private LiveHistoryChatAdapter mChatAdapter;
	private UserInfo mUserInfo;

	/**
	 * Raw screen Y of the last ACTION_DOWN taken while isTop was set; compared with mUpY on
	 * release.
	 */
	private int mDownY;
	/**
	 * Set by the scroll listener when item 0 is fully visible, and cleared on every ACTION_UP, so
	 * each pull gesture must start at the top.
	 */
	private Boolean isTop = false;
	private int mUpY;
	/**
	 * Counts load-more requests; it is only written to the log.
	 */
	private int mCount;
	/**
	 * Starts at 2 because initHistoryMessage already asks for page 1; each successful load-more
	 * response moves it on by one.
	 */
	private int page = 2;
	@ViewInject(R.id.tv_historymessage_empty)
	TextView mTvHistorymessageEmpty;
	private HistoryMeassageBean mRedPacketMsg;
	private WikeLogic mWikeLogic;
	LiveLogic mLiveLogic;
	@ViewInject(R.id.iv_fouce_on)
	ImageView iv_fouce_on;
	private CheckLogined mCheckLogined;
	private WikeClass mWikeClass;
	/**
	 * Reads the subscribe flag that focusOnClik set before sending, so a value of 1 means a follow
	 * was requested. On failure the flag is reset to 0, so the button can be tapped again.
	 */
	private ResponseListener<Object> setSubscribeResponseListener = new ResponseListener<Object>() {

		@Override
		public void onSuccess(int code, Object jsonResult) {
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

	private String mCId;
	private String cId;
	private String mTeacherId;
	private String mManagerId;
	@Override
	public void getFragmentArguments(Bundle bundle) {
		if (bundle != null) {
			mWikeClass = (WikeClass) bundle.getSerializable("wikeClass");
		}
	}
	@Override
	public void initFragmentView(View rootView) {
		mLiveLogic = new LiveLogic(getContext());
		mCheckLogined = new CheckLogined(getActivity());
		mWikeLogic = new WikeLogic(getActivity());
		mCId = getActivity().getIntent().getStringExtra("cId");
		Log.e("kestrel", "HistotyLiveChatFragment cId : " + mCId);
		mTeacherId = getActivity().getIntent().getStringExtra("teacherId");
		Log.e("kestrel", "HistotyLiveChatFragment mTeacherId : " + mTeacherId);
		mManagerId = getActivity().getIntent().getStringExtra("managerId");
		Log.e("kestrel", "HistotyLiveChatFragment mManagerId : " + mManagerId);
		initHistoryMessage(mCId);
		mUserInfo = WxApplication.newInstance().getUserInfo();
		// parseInt throws if the "teacherId" extra is missing or not numeric. For example, "0"
		// hides the follow button and "15" shows it.
		int tId = Integer.parseInt(mTeacherId);
		if (tId>0) {
			iv_fouce_on.setVisibility(View.VISIBLE);
		} else {
			iv_fouce_on.setVisibility(View.GONE);
		}

		if (mWikeClass.getIsSubscribeTeacher() == 1) {
			iv_fouce_on.setSelected(true);
		} else {
			iv_fouce_on.setSelected(false);
		}

		initRecyclerview();

	}
	@OnClick(R.id.iv_fouce_on)
	public void focusOnClik(View view) {
		// isLogined returns false when the user is not logged in, and the tap then does nothing
		// further.
		if (!mCheckLogined.isLogined(true, "登录后才能关注 请先登录"))
			return;

		if (WxApplication.newInstance().getUserInfo().getId() == mWikeClass
				.getTeacherId()) {
			showToast("无法关注自己");
		} else {
			if (mWikeClass.getIsSubscribeTeacher() == 1) {
				showToast("你已关注");
			} else {
				// The flag is set before the request is sent, so setSubscribeResponseListener sees
				// 1 and shows the success toast. A LiveSubscribeEvent(1) is posted once the server
				// confirms.
				mWikeClass.setIsSubscribeTeacher(1);
				subscribeTeacher(1);
			}
		}
	}
	/**
	 * Sends status to the server for the class's teacher; the result is handled by
	 * setSubscribeResponseListener.
	 */
	public void subscribeTeacher(int status) {
		mWikeLogic.setSubscribe(mWikeClass.getTeacherId(), status,
				setSubscribeResponseListener);
	}
	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_histoty_live_chat;
	}

	private LinearLayoutManager mLayoutManager;

	/**
	 * Creates the list that the adapter and all response listeners share, so it must exist before
	 * the page-1 response arrives.
	 */
	private void initRecyclerview() {
		mHistoryMeassageDatas = new ArrayList<HistoryMeassageBean>();
		mLayoutManager = new LinearLayoutManager(getActivity());
		mLiveHositoryMeassageRcv.setLayoutManager(mLayoutManager);
		mChatAdapter = new LiveHistoryChatAdapter(getActivity(),
				mHistoryMeassageDatas, mTeacherId, mManagerId);
		mLiveHositoryMeassageRcv.setAdapter(mChatAdapter);
	}

	/**
	 * 历史消息
	 * 
	 * @param cId 课程 id
	 */
	private void initHistoryMessage(String cId) {
		// Asks for page 1 with 20 items; later pages use the same group and size.
		mLiveLogic.getLiveHistoryMessage(cId, "TEMPGROUP", 1, 20,
				mListOnResponseListener);
		// The empty text stays visible until a non-empty page-1 response arrives.
		mLiveHositoryMeassageRcv.setVisibility(View.GONE);
		mTvHistorymessageEmpty.setVisibility(View.VISIBLE);
		// Only installs the scroll and touch listeners; nothing is fetched until the user pulls.
		loadMoreHistoryMeassge();

	}

	/**
	 * 加载更多历史消息
	 */
	private void loadMoreHistoryMeassge() {

		// Both callbacks only ever set isTop; clearing it is left to the touch listener.
		mLiveHositoryMeassageRcv
				.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						if (mLayoutManager
								.findFirstCompletelyVisibleItemPosition() == 0) {
							isTop = true;
						}
					}

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx,
							int dy) {
						super.onScrolled(recyclerView, dx, dy);
						if (mLayoutManager
								.findFirstCompletelyVisibleItemPosition() == 0) {
							isTop = true;
						}
					}
				});
		mLiveHositoryMeassageRcv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Gestures that begin before the list reaches the top are ignored, because isTop
				// is checked on ACTION_DOWN as well.
				if (isTop) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						mDownY = (int) event.getRawY();
						break;
					}
					case MotionEvent.ACTION_UP: {

						mUpY = (int) event.getRawY();
						// 在顶部向下拉超过 250 像素时加载下一页
						if (mUpY - mDownY > 250) {
							Log.e("kestrel", "         loadingmore..... "
									+ mCount);
							mLiveLogic.getLiveHistoryMessage(mCId,
									"TEMPGROUP", page, 20,
									mlodingMoreListOnResponseListener);
							mCount++;
						}
						isTop = false;
						break;

					}
					}
				}
				// Returning false leaves the event to the RecyclerView, so normal scrolling still
				// works.
				return false;
			}
		});

	}

	/**
	 * Handles page 1 only; a failure leaves the empty text that initHistoryMessage showed.
	 */
	private ResponseListener<List<HistoryMeassageBean>> mListOnResponseListener = new ResponseListener<List<HistoryMeassageBean>>() {

		@Override
		public void onFailed(String error) {

		}

		@Override
		public void onSuccess(int code, List<HistoryMeassageBean> result) {
			if (result != null && result.size() > 0) {
				// Each page is reversed before it is stored. Later pages are also reversed and put
				// at index 0, so every page keeps the same order and higher page numbers sit above
				// lower ones.
				Collections.reverse(result);
				mHistoryMeassageDatas.addAll(result);
				mLiveHositoryMeassageRcv.setVisibility(View.VISIBLE);
				mTvHistorymessageEmpty.setVisibility(android.view.View.GONE);
			} else {
				mLiveHositoryMeassageRcv.setVisibility(View.GONE);
				mTvHistorymessageEmpty.setVisibility(View.VISIBLE);

			}
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFinished() {

		}

	};
	/**
	 * Loading indicator for load-more requests. onStart creates it only when none exists, and
	 * every other callback dismisses it and clears it, so it does not matter which of them runs
	 * first.
	 */
	private SVProgressHUD mProgressHUD;

	private ResponseListener<List<HistoryMeassageBean>> mlodingMoreListOnResponseListener = new ResponseListener<List<HistoryMeassageBean>>() {

		@Override
		public void onFailed(String error) {
			if (mProgressHUD != null && mProgressHUD.isShowing()) {
				mProgressHUD.dismiss();
			}
			mProgressHUD = null;
		}

		@Override
		public void onSuccess(int code, List<HistoryMeassageBean> result) {
			if (result != null && result.size() > 0) {
				Collections.reverse(result);
				// Inserting at index 0 puts older history above what is already shown.
				mHistoryMeassageDatas.addAll(0, result);
				mChatAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), "没有更多历史消息",
						Toast.LENGTH_SHORT).show();
			}
			// Also advanced when the page is empty, so a further pull asks for the next page
			// number again.
			page++;
			if (mProgressHUD != null && mProgressHUD.isShowing()) {
				mProgressHUD.dismiss();
			}
			mProgressHUD = null;
		}

		@Override
		public void onStart() {
			if (mProgressHUD == null) {
				mProgressHUD = new SVProgressHUD(getActivity());
				mProgressHUD.showWithStatus("正在加载数据...");
			}
		}

		@Override
		public void onFinished() {
			if (mProgressHUD != null && mProgressHUD.isShowing()) {
				mProgressHUD.dismiss();
			}
			mProgressHUD = null;
		}

	};
	/**
	 * Message being prepared for the present that was just sent. PresentResponseListener copies it
	 * when it is constructed, so it must be assigned before that listener is created.
	 */
	private HistoryMeassageBean mPresentMsg;

	/**
	 * 处理内容：去掉最后一个 "$" 及其后的部分
	 */
	private String handleContent(String string) {
		// For example, "abc$def$ghi" becomes "abc$def"; a string with no "$" is returned
		// unchanged.
		return string.contains("$") ? string.substring(0,
				string.lastIndexOf("$")) : string;
	}

	/**
	 * 礼物
	 * 
	 * @param view 被点击的视图
	 */
	@OnClick(R.id.live_hository_present)
	public void historyLivePresentClick(View view) {
		PresentPopupwindow redPacketPopupwindow = new PresentPopupwindow(
				getContext());
		redPacketPopupwindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		redPacketPopupwindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Anchored to the bottom of the window and lifted by 60 dp converted to pixels.
		redPacketPopupwindow.showAtLocation(view, Gravity.BOTTOM, 0,
				DensityUtil.dip2px(60));
		redPacketPopupwindow.setOnSendPresentClickListener(this);
	}
	/**
	 * 发送礼物回调
	 */
	@Override
	public void OnSendPresentnClick(NewPresentBean bean ,String integral, int count, String presentUrl,
			int accountBalance, PresentPopupwindow PresentPopupwindow) {
		mPresentMsg = new HistoryMeassageBean();
		mPresentMsg.setObjectName("KL:PresentMsg");
		mPresentMsg.setMsgUID(presentUrl);
		PresentPopupwindow.dismiss();
		// The flag passed to the server is 1 for a present with a non-zero integral price and 0
		// otherwise. The same bean later decides which balance is reduced.
		if (bean.getIntegralPric() != 0) {
			mLiveLogic.sendPresent(mCId, integral, count, mTeacherId, 1,
					new PresentResponseListener(bean, accountBalance, presentUrl));
		} else {
			mLiveLogic.sendPresent(mCId, integral, count, mTeacherId, 0,
					new PresentResponseListener(bean, accountBalance, presentUrl));
		}

	}

	/**
	 * Listener created per request that keeps the bean, the cost and the present URL. mMsg is
	 * taken from mPresentMsg when the listener is built, so a later present cannot replace it.
	 */
	private class PresentResponseListener extends ResponseListener<Object> {

		int accountBalance;
		String presentUrl;
		private NewPresentBean mNewPresentBean;
		private HistoryMeassageBean mMsg = mPresentMsg;

		public PresentResponseListener(NewPresentBean newPresentBean, int accountBalance,
				String presentUrl) {
			this.accountBalance = accountBalance;
			this.presentUrl = presentUrl;
			this.mNewPresentBean = newPresentBean;
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(int code, Object result) {
			// mMsg already holds the object name and the present URL as msgUID. Only the
			// content comes from the server, and the field is cleared once the message is added.
			mMsg.setContent(handleContent(result.toString()));
			mHistoryMeassageDatas.add(mMsg);
			mChatAdapter.notifyDataSetChanged();
			mPresentMsg = null;
			mLiveHositoryMeassageRcv.setVisibility(View.VISIBLE);
			mTvHistorymessageEmpty.setVisibility(android.view.View.GONE);
			// A present with an integral price reduces totalIntegral in the in-memory user only.
			// Any other present reloads the stored user, lowers credits (for example, 100 minus 30
			// gives 70), saves it and posts UpdateUserInfoEvent.
			if (mNewPresentBean.getIntegralPric() != 0) {
				UserInfo userInfo = WxApplication.newInstance().getUserInfo();
				userInfo.setTotalIntegral(userInfo.getTotalIntegral()
						- accountBalance);
			} else {
				mUserInfo = DBFactory.getInstance().getUserInfoDb()
						.findUserInfo();
				mUserInfo.setCredits(mUserInfo.getCredits() - accountBalance);
				DBFactory.getInstance().getUserInfoDb().saveUserInfo(mUserInfo);
				EventBus.getDefault().post(new UpdateUserInfoEvent());
			}
		}

		@Override
		public void onFailed(String error) {
			// On failure the present is not shown and no balance is changed.
			showToast(error);
		}

		@Override
		public void onFinished() {
			super.onFinished();
		}
	}

	/**
	 * 红包
	 * 
	 * @param view 被点击的视图
	 */
	@OnClick(R.id.live_hository_redpacket)
	public void historyLiveRedpacketClick(View view) {
		// The popup gets mWikeClass, and this fragment becomes its send listener.
		RedPacketPopupwindow redPacketPopupwindow = new RedPacketPopupwindow(
				getContext(), mWikeClass);
		redPacketPopupwindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		redPacketPopupwindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		redPacketPopupwindow.showAtLocation(view, Gravity.BOTTOM, 0,
				DensityUtil.dip2px(60));
		redPacketPopupwindow.setOnSendRedPacketClickListener(this);
	}

	/**
	 * 发送红包回调
	 * 
	 * @param newRedPacketBean 红包消息内容
	 */
	@Override
	public void OnSendRedPacketClick(String newRedPacketBean) {
		// The red-packet message is built locally and appended right away, with no server call
		// here. Its content is the sender name followed by the given text, so "A" and "B" give
		// "AB".
		mRedPacketMsg = new HistoryMeassageBean();
		mRedPacketMsg.setObjectName("KL:RedMsg");
		mRedPacketMsg.setContent(getName() + newRedPacketBean);
		mHistoryMeassageDatas.add(mRedPacketMsg);
		mChatAdapter.notifyDataSetChanged();
		mRedPacketMsg = null;
		mLiveHositoryMeassageRcv.setVisibility(View.VISIBLE);
		mTvHistorymessageEmpty.setVisibility(android.view.View.GONE);
	}

	/**
	 * 弹出软键盘
	 * 
	 * @param view 被点击的视图
	 */
	@OnClick(R.id.live_hository_meassage_input)
	public void edtInputClick(View view) {

		// Opens the question input for this class id with the flag true; it does not add anything
		// to the history list here.
		QuestionPopupwindow questionPopupwindow = new QuestionPopupwindow(
				getActivity(), mCId, true);
		questionPopupwindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		questionPopupwindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		questionPopupwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * 获取用户名字
	 */
	private String getName() {
		// Prefers the nickname, then the real name, then the account. Both nickname and realname
		// must be non-null, because isEmpty is called on them.
		if (null != mUserInfo) {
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
}
