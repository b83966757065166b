/*
 * Shows one topic's detail screen. It has a header with the image, price, counts and either intro
 * text or a poster, then a paged list that mixes courses and Wike classes, and it lets the user
 * subscribe using credits. loadData fetches the topic into mCourseTopics and fills the header
 * through showTopicBrief. initView sets up the pull-to-refresh scroll view and calls loadingData,
 * and a single shared onResponseListener either replaces or appends list rows, depending on
 * isClear and mPage. Touching the scroll view starts a handler loop that repeats every 100 ms and
 * shows a floating copy of the description/program tab bar, matching whichever tab is selected.
 * onDestroy clears the handler's queue so the loop stops.
 */
package com.telsatix.weixuezhubao.course;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.adapter.TopicIntroAdapter;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.BuyEvent;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.course.model.TopicIntroBean;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.pay.PayAmountActivity;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.TopicShareUtil;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.telsatix.weixuezhubao.widget.WxListView;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.calrinex.common.utils.TipsUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 专题详情页
 */
public class TopicIntroActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {

	@ViewInject(R.id.simple)
	private ImageView ivSimple;

	@ViewInject(R.id.tv_buy)
	private TextView tvBuy;

	@ViewInject(R.id.tv_browse_number)
	private TextView tvBrowerNumber;

	@ViewInject(R.id.tv_number)
	private TextView tvNumber;

	@ViewInject(R.id.tv_money)
	private TextView tvMoney;

	@ViewInject(R.id.tv_time)
	private TextView tvTime;

	@ViewInject(R.id.tv_desc)
	private TextView tvDesc;

	@ViewInject(R.id.tv_program)
	private TextView tvProgram;

	@ViewInject(R.id.ll_tab)
	private LinearLayout tabLayout;

	@ViewInject(R.id.view1)
	private View view1;

	@ViewInject(R.id.view2)
	private View view2;

	@ViewInject(R.id.wx_course)
	private WxListView mListView;

	@ViewInject(R.id.pull_to_refresh_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;

	@ViewInject(R.id.tv_brief)
	private TextView tvBrief;

	@ViewInject(R.id.view)
	private View mView;

	@ViewInject(R.id.iv_post)
	private ImageView ivPost;

	/**
	 * Read from the "topic_id" extra and defaults to -1. It is sent as a string to both the header
	 * request and the list request.
	 */
	private int topicId;
	/**
	 * The "" default is replaced by the intent extra, which can be null. TextUtils.isEmpty treats
	 * null and "" alike, so in either case the title falls back to the server's topic name.
	 */
	private String topicName = "";

	private CourseLogic courseLogic;
	@ViewInject(R.id.ll_floating_course_tab)
	private LinearLayout floatingTabLayout;
	@ViewInject(R.id.tv_floating_desc)
	private TextView tvFloatingDesc;
	@ViewInject(R.id.tv_floating_program)
	private TextView tvFloatingProgram;
	@ViewInject(R.id.floating_view1)
	private View floatingView1;
	@ViewInject(R.id.floating_view2)
	private View floatingView2;

	/**
	 * Holds Course and WikeClass objects in server order and is shared with mAdapter. Every change
	 * must be followed by notifyDataSetChanged.
	 */
	private List<Object> mList;
	private TopicIntroAdapter mAdapter;
	/**
	 * Last total item count reported by the server. onPullUpToRefresh compares it with mPsize *
	 * mPage to decide whether another page exists.
	 */
	private int mTotalSize;
	private int mPage = 1;
	private int mPsize = 10;
	/**
	 * When true, the next list response replaces mList instead of appending. It starts true so the
	 * first load replaces, pull-down sets it again, and onFinished clears it after every request.
	 */
	private boolean isClear = true;
	private int courseProgramHeight; // 课程目录距顶部的距离
	/**
	 * Used both when queuing scroll-check messages and when matching them in handleMessage, so
	 * both places must use this same field.
	 */
	private int touchEventId = -9983761; // 滚动Handler标记
	private ScrollView scrollView;
	/**
	 * May arrive through the "courseTopics" extra and is overwritten by loadData's result.
	 * Subscribing and sharing read whatever it holds at that moment.
	 */
	private CourseTopics mCourseTopics;
	private CheckLogined mCheckLogined;
	private UserInfo mUserInfo;

	@Override
	public void initView() {
		mCourseTopics = getIntent().getParcelableExtra("courseTopics");
		topicId = getIntent().getIntExtra("topic_id", -1);
		topicName = getIntent().getStringExtra("topic_name");
		courseLogic = new CourseLogic(this);
		mCheckLogined = new CheckLogined(this);
		mList = new ArrayList<Object>();
		mAdapter = new TopicIntroAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		scrollView = mPullToRefreshScrollView.getRefreshableView();
		mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshScrollView.setOnRefreshListener(this);
		// Returns false so the scroll view still consumes the touch itself. Each touch queues one
		// more tick of the floating-tab check.
		scrollView.setOnTouchListener(new View.OnTouchListener() { // 滚动监听

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						scrollHandler.sendEmptyMessageDelayed(touchEventId, 100);
						return false;
					}
				});
		// The selected tab is shown as disabled with its underline visible. initTab resets both
		// tabs first, then the description tab is marked as the default.
		initTab();
		tvDesc.setEnabled(false);
		view1.setVisibility(View.VISIBLE);
		// Only the course list is requested here; the topic header comes from loadData.
		loadingData();

	}

	private void initTab() {
		tvDesc.setEnabled(true);
		tvProgram.setEnabled(true);

		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
	}

	private void initFloatingTab() {
		tvFloatingDesc.setEnabled(true);
		tvFloatingProgram.setEnabled(true);

		floatingView1.setVisibility(View.GONE);
		floatingView2.setVisibility(View.GONE);
	}

	/**
	 * Each tick reads the inline tab bar's on-screen Y. At or above 55dp from the top, it shows
	 * the floating bar and syncs its selection; otherwise it hides it. The tick then reposts
	 * itself, so polling continues until onDestroy removes the messages.
	 */
	public Handler scrollHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == touchEventId) {
				int[] location = new int[2];
				tabLayout.getLocationOnScreen(location);

				if (location[1] <= DensityUtil.dip2px(55)) {
					floatingTabLayout.setVisibility(View.VISIBLE);
					initFloatingTabs();
				} else {
					floatingTabLayout.setVisibility(View.GONE);
				}
				scrollHandler.sendEmptyMessageDelayed(touchEventId, 100);
			}
		}
	};

	/**
	 * The visibility of view1/view2 is the selection state. The floating bar copies whichever
	 * underline is visible, and if neither is visible it is left unchanged.
	 */
	private void initFloatingTabs() {
		if (view1.getVisibility() == View.VISIBLE) {
			initFloatingTab();
			tvFloatingDesc.setEnabled(false);
			floatingView1.setVisibility(View.VISIBLE);
		} else if (view2.getVisibility() == View.VISIBLE) {
			initFloatingTab();
			tvFloatingProgram.setEnabled(false);
			floatingView2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * getTop is only valid after layout, so this waits for the next global layout pass and removes
	 * itself so it runs once per call. showTopicBrief calls it because the header content it sets
	 * changes mView's position.
	 */
	public void initLayoutHeight() {

		mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				courseProgramHeight = mView.getTop();
			}
		});
	}

	@Override
	public void loadData() {
		// The HUD is created in onStart only if none exists. onFinished dismisses it and clears
		// the field, so a later call creates a fresh one. The intent's topic name takes priority
		// over the server's.
		courseLogic.getCoureTopicDetails2(String.valueOf(topicId), new ResponseListener<CourseTopics>() {
			SVProgressHUD mSVProgressHUD;

			@Override
			public void onStart() {
				if (mSVProgressHUD == null) {
					mSVProgressHUD = new SVProgressHUD(TopicIntroActivity.this);
					mSVProgressHUD.showWithStatus("正在加载数据...");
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
			public void onSuccess(int totalSize, CourseTopics courseTopics) {
				if (courseTopics != null) {
					mCourseTopics = courseTopics;
					if (TextUtils.isEmpty(topicName)) {
						getCustomTitleView().setText(mCourseTopics.topicName);
					} else {
						getCustomTitleView().setText(topicName);
					}
					showTopicBrief();
				}
			}

			@Override
			public void onFailed(String msg) {
				showToast(msg);
			}
		});
	}

	/**
	 * Prices drop a zero fraction. For example, vipPrice 5.0 shows "5学币", 5.5 shows "5.5学币", and 0
	 * shows the member-free label; the regular price works the same way with its own free label.
	 */
	private void showTopicBrief() {
		Glide.with(this).load(mCourseTopics.topicImage2).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default)
				.into(ivSimple);

		tvBuy.setText(mCourseTopics.isSubscribe == 1 ? "已订购" : "+订购");
		tvBrowerNumber.setText(String.valueOf(mCourseTopics.clickNumber));
		tvNumber.setText(String.valueOf(mCourseTopics.courseNumber));
		tvTime.setText(DateUtil.formatDateToString(mCourseTopics.upTime, getResources().getString(R.string.format_date_3)));

		if (VerifyUtils.isVip()) {
			tvMoney.setText(mCourseTopics.vipPrice == 0.00f ? "会员免费" : mCourseTopics.vipPrice % 1 == 0.00f ? (int) mCourseTopics.vipPrice + "学币"
					: mCourseTopics.vipPrice + "学币");
		} else {
			tvMoney.setText(mCourseTopics.price == 0.00f ? "免费" : mCourseTopics.price % 1 == 0.00f ? (int) mCourseTopics.price + "学币" : mCourseTopics.price + "学币");
		}
		// introType 1 renders introDetail as HTML, showing a placeholder when the rendered text is
		// empty. Any other type hides the text and shows the poster image instead.
		if (mCourseTopics.introType == 1) {
			tvBrief.setVisibility(View.VISIBLE);
			ivPost.setVisibility(View.GONE);
			tvBrief.setText(TextUtils.isEmpty(Html.fromHtml(mCourseTopics.introDetail)) ? "暂无介绍" : Html.fromHtml(mCourseTopics.introDetail));
		} else {
			tvBrief.setVisibility(View.GONE);
			ivPost.setVisibility(View.VISIBLE);

			// introImgSize is expected as "width*height" and scales the poster to screen width
			// before loading. For example, "750*1500" on a 1080px screen gives 1500*1080/750 =
			// 2160px. Multiplying before dividing keeps integer precision.
			String size = mCourseTopics.introImgSize;
			if (size != null && size.contains("*")) {
				String[] strings = size.split("\\*");
				if (strings.length == 2) {
					int screenWidth = DensityUtil.getScreenWidth();
					int height = Integer.parseInt(strings[1]) * screenWidth / Integer.parseInt(strings[0]);
					ivPost.setMinimumWidth(screenWidth);
					ivPost.setMinimumHeight(height);
				}
			}
			Glide.with(this).load(mCourseTopics.introImgUrl).into(ivPost);
		}

		initLayoutHeight();
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_topic_intro;
	}

	/**
	 * Inline and floating ids share each case, so both tab bars always change together.
	 */
	@OnClick({ R.id.ll_desc, R.id.ll_program, R.id.tv_buy, R.id.ll_floating_desc, R.id.ll_floating_program })
	public void handleClick(View view) {
		switch (view.getId()) {
		case R.id.ll_desc:
		case R.id.ll_floating_desc:
			initTab();
			tvDesc.setEnabled(false);
			view1.setVisibility(View.VISIBLE);

			initFloatingTab();
			tvFloatingDesc.setEnabled(false);
			floatingView1.setVisibility(View.VISIBLE);

			// A scroll-check message is queued after scrolling so the floating bar's visibility
			// catches up with the new position.
			scrollView.smoothScrollTo(0, 0);
			scrollHandler.sendEmptyMessageDelayed(touchEventId, 100);
			break;
		case R.id.ll_program:
		case R.id.ll_floating_program:
			initTab();
			tvProgram.setEnabled(false);
			view2.setVisibility(View.VISIBLE);

			initFloatingTab();
			tvFloatingProgram.setEnabled(false);
			floatingView2.setVisibility(View.VISIBLE);

			// Scrolls to the program section's top minus 50dp. courseProgramHeight stays 0 until
			// initLayoutHeight's listener has run.
			scrollView.smoothScrollTo(0, courseProgramHeight - DensityUtil.dip2px(50));
			scrollHandler.sendEmptyMessageDelayed(touchEventId, 100);
			break;
		case R.id.tv_buy:
			// The button text doubles as the subscription state. Only the not-yet-subscribed label
			// triggers a purchase, and a successful purchase changes that label.
			if ("+订购".equals(tvBuy.getText())) {
				subscribeTopic();
			}
			break;
		}
	}

	/**
	 * Returns silently when there is no topic data or the login check fails. The price is the VIP
	 * price for VIP users, otherwise the regular price.
	 */
	private void subscribeTopic() {
		if (mCourseTopics == null) {
			return;
		}

		if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_buy_topic))) {
			return;
		}
		final double price;
		if (VerifyUtils.isVip()) {
			price = mCourseTopics.vipPrice;
		} else {
			price = mCourseTopics.price;
		}
		mUserInfo = mCheckLogined.getUserInfo();
		// A free topic (price 0) always goes to the confirm branch. Example: price 30 with 12
		// credits opens the buy-credits dialog leading to PayAmountActivity; with 40 credits it
		// asks for confirmation instead.
		if (price > 0 && (mUserInfo.getCredits() < price)) {
			String message = "订购本专题需要支付" + StringUtils.getPriceStr(price) + "个学币，您当前只有" + StringUtils.getPriceStr(mUserInfo.getCredits())
					+ "个学币，学币不足，确定要购买学币吗？";
			MessageBox mb = mCheckLogined.createMessageBox(message, R.string.cancel1, null, R.string.sure, new MessageBoxInterface.OnClickListener() {
				@Override
				public void onClick(MessageBoxInterface mbi) {
					PayAmountActivity.openActivity(TopicIntroActivity.this, mContext.getResources().getString(R.string.buy_credits),
							ProductType.STUDENT_BUY_CREDITS.getValue());
				}
			});
			if (!mb.isShowing()) {
				mb.show();
			}
			return;
		} else {
			String message = "订购本专题需要支付" + StringUtils.getPriceStr(price) + "个学币，您当前还有" + StringUtils.getPriceStr(mUserInfo.getCredits()) + "个学币，确定要订购吗？";
			MessageBox mb = mCheckLogined.createMessageBox(message, R.string.cancel, null, R.string.sure, new MessageBoxInterface.OnClickListener() {
				@Override
				public void onClick(MessageBoxInterface mbi) {
					// On server success, the credits are deducted from the cached UserInfo and
					// saved to the local database, so 40 - 30 leaves 10 without a refetch. A
					// BuyEvent is then posted on EventBus for subscribers.
					courseLogic.getTopicSubscribe(mCourseTopics.topicId, new ResponseListener<Object>() {
						@Override
						public void onSuccess(int totalSize, Object result) {
							tvBuy.setText("已订购");
							mUserInfo.setCredits(mUserInfo.getCredits() - price);
							DBFactory.getInstance().getUserInfoDb().saveUserInfo(mUserInfo);
							TipsUtils.INSTANCE.showShort(R.string.buy_topic_success);
							EventBus.getDefault().post(new BuyEvent());
						}

						@Override
						public void onFailed(String errorMsg) {
							TipsUtils.INSTANCE.showShort(errorMsg);
						}
					});
				}
			});
			if (!mb.isShowing()) {
				mb.show();
			}
		}
	}

	/**
	 * Ends the refresh animation after 300 ms. The field is checked again inside the runnable
	 * because the view may be gone by the time it runs.
	 */
	private void onRefreshComplete() {
		if (mPullToRefreshScrollView != null) {
			mPullToRefreshScrollView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mPullToRefreshScrollView != null) {
						mPullToRefreshScrollView.onRefreshComplete();
					}
				}
			}, 300);
		}
	}

	/**
	 * A single listener serves every page request. Its behaviour depends on isClear, which the
	 * pull handlers set before each call.
	 */
	private ResponseListener<List<TopicIntroBean>> onResponseListener = new ResponseListener<List<TopicIntroBean>>() {

		@Override
		public void onFinished() {
			super.onFinished();
			// onFinished runs after both success and failure, so isClear is always reset and the
			// refresh indicator always stops.
			isClear = false;
			onRefreshComplete();
		}

		@Override
		public void onSuccess(int totalSize, List<TopicIntroBean> topicIntros) {
			// totalSize holds the total item count on the server, which onPullUpToRefresh uses to
			// decide whether another page exists.
			mTotalSize = totalSize;
			if (isClear) {
				mList.clear();
			}
			// Each server bean becomes either a Course or a WikeClass, copying only the fields for
			// that type. The adapter and onItemClick tell rows apart by class.
			if (topicIntros != null && topicIntros.size() > 0) {
				for (int i = 0; i < topicIntros.size(); i++) {
					if (topicIntros.get(i).getIsWike() == 0) {// 生成标记，1表示为微课，0为课程
						Course course = new Course();
						course.setcId(topicIntros.get(i).getCId());
						course.setcImage(topicIntros.get(i).getCImage());
						course.setPrice(topicIntros.get(i).getPrice());
						course.setVipPrice(topicIntros.get(i).getVipPrice());
						course.setcTitle(topicIntros.get(i).getCTitle());
						course.setLessons(topicIntros.get(i).getLessons());
						course.setHots(topicIntros.get(i).getHots());
						course.setCourseType(topicIntros.get(i).getCourseType());
						course.setOwnerId(topicIntros.get(i).getOwnerId());
						course.setUpTime(topicIntros.get(i).getUpTime());
						mList.add(course);
					} else {
						WikeClass wikeClass = new WikeClass();
						wikeClass.setcId(topicIntros.get(i).getCId());
						wikeClass.setFaceUrl(topicIntros.get(i).getFaceUrl());
						wikeClass.setSelected(topicIntros.get(i).getSelected());
						wikeClass.setStatus(topicIntros.get(i).getStatus());
						wikeClass.setStudents(topicIntros.get(i).getStudents());
						wikeClass.setLiveType(Integer.parseInt(topicIntros.get(i).getLiveType()));
						wikeClass.setcTitle(topicIntros.get(i).getCTitle());
						wikeClass.setStartTime(topicIntros.get(i).getStartTime());
						wikeClass.setCourseType(topicIntros.get(i).getCourseType());
						wikeClass.setPrice(topicIntros.get(i).getPrice());
						wikeClass.setVipPrice(topicIntros.get(i).getVipPrice());
						wikeClass.setOwnerId(topicIntros.get(i).getOwnerId());
						mList.add(wikeClass);
					}
				}
			}
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String errorMsg) {
			showToast(errorMsg);
		}
	};

	/**
	 * Requests page mPage with mPsize items; callers set the paging state before calling.
	 */
	private void loadingData() {
		courseLogic.getTopicIntroList(String.valueOf(topicId), mPage, mPsize, onResponseListener);
	}

	/**
	 * Resets to page 1 and replaces the list.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		isClear = true;
		mPage = 1;
		loadingData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Example with total 23 and page size 10: on page 1, 23 > 10, so page 2 loads; on page 2,
		// 23 > 20, so page 3 loads; on page 3, 23 <= 30, so it stops with the no-more-data toast.
		// A total of 0 stops at once.
		if (mTotalSize <= mPsize * mPage) {
			onRefreshComplete();
			showToast(R.string.pull_to_refresh_no_more_data);
			return;
		}
		isClear = false;
		mPage++;
		loadingData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any row that is not a Course is cast to WikeClass. Courses open with their id and title;
		// Wike classes open with isLiveCourse set to true.
		Object obj = parent.getItemAtPosition(position);
		if (obj instanceof Course) {
			Course mCourse = (Course) obj;
			if (mCourse != null) {
				startActivity(new Intent(this, CourseDetailActivity.class).putExtra("course_id", mCourse.getcId()).putExtra("cTitle", mCourse.getcTitle()));
			}
		} else {
			WikeClass mWikeClass = (WikeClass) obj;
			if (mWikeClass != null) {
				Intent mIntent = new Intent(this, WikeClassDetialActivity.class);
				mIntent.putExtra("isLiveCourse", true);
				mIntent.putExtra("wike_class_id", mWikeClass.getcId());
				startActivity(mIntent);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_topic_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.topic_share) {
			// Shares whatever topic data mCourseTopics currently holds.
			new TopicShareUtil(this).setShareContent(mCourseTopics);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Removing every pending message ends the self-reposting scroll loop, so the handler never
		// touches views after the activity is destroyed.
		scrollHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
