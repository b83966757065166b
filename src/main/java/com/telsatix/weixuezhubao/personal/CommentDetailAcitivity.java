/*
 * Shows one remark with its replies and lets the user reply to it or to a listed reply, thumb it
 * up and delete replies. initView reads the passed remark and list position, then loadData pages
 * replies into mCourses through liveLogic. The first successful page also fills the header and
 * sets teacherRemarkBeannew, which sending and the header thumbs-up success use. page, psize,
 * mTotalSize and isClear are shared by the pull handlers and the load listener: pull-down and a
 * sent reply reload page 1 with clearing, while pull-up appends the next page. Changes are posted
 * on EventBus as CommentDetailEvent so that subscribers can refresh.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.personal.adapter.CommentDetailAdapter;
import com.telsatix.weixuezhubao.personal.model.CommentDetailEvent;
import com.telsatix.weixuezhubao.personal.model.MyRemarkBean;
import com.telsatix.weixuezhubao.personal.model.OtherRemarkBean;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 老师那边的动态评论页面
 */
public class CommentDetailAcitivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ScrollView>,CommentDetailAdapter.OnTeacherHomepageClickListener {

	@ViewInject(R.id.pull_to_refresh_scrollview)
	private PullToRefreshScrollView mPullToRefreshListView;

	@ViewInject(R.id.listview)
	private RecyclerView listview;

	/**
	 * Replies shown in the list. It is cleared on a page-1 reload, appended to on later pages, and
	 * indexed by delPosition when a reply is deleted.
	 */
	private List<OtherRemarkBean> mCourses;

	private CommentDetailAdapter mAdapter;
	/**
	 * page counts from 1. Together with psize and mTotalSize it decides whether pull-up may ask
	 * for another page.
	 */
	private int page = 1;
	private int mTotalSize;
	private int psize = 10;
	private MyRemarkBean teacherRendBeanOld;//传到本页面的bean
	private MyRemarkBean teacherRemarkBeannew;//标题的bean为本页面body

	private LiveLogic liveLogic;
	private SVProgressHUD mSVProgressHUD;
	/**
	 * Set before a page-1 load so the next successful response replaces mCourses instead of
	 * appending to it; onFinished resets it to false.
	 */
	private boolean isClear = false;

	@ViewInject(R.id.courseFaceUrl_sdv)
	private SimpleDraweeView courseFaceUrl_sdv;
	@ViewInject(R.id.name_tv)
	private TextView name_tv;
	@ViewInject(R.id.remarkTime_tv)
	private TextView remarkTime_tv;
	@ViewInject(R.id.faceUrl_sdv)
	private SimpleDraweeView faceUrl_sdv;
	@ViewInject(R.id.content_tv)
	private TextView content_tv;
	@ViewInject(R.id.my_interact_rl)
	private LinearLayout my_interact_rl;
	@ViewInject(R.id.courseName_tv)
	private TextView courseName_tv;
	@ViewInject(R.id.coursetype_tv)
	private TextView coursetype_tv;//课程类型
	@ViewInject(R.id.tv_thumbsup)
	private TextView tvThumbsup;
	@ViewInject(R.id.iv_thumbsup)
	private ImageView iv_thumbsup;
	@ViewInject(R.id.et_pravite_message_)
	private EditText et_pravite_message_;
	@ViewInject(R.id.tv_send_message)
	private TextView tv_send_message;
	private CheckLogined mCheckLogined;
	private int flag; //1是点赞 2 是评论点赞
	private int delPosition;//删除的position 在对列表删除本条时使用

	@Override
	public void initView() {
		Intent data = getIntent();
		teacherRendBeanOld = (MyRemarkBean) data
				.getSerializableExtra("myRemarkBean");
		// Defaults to -1 when the caller passes no position. The header thumbs-up event sends it
		// back unchanged.
		mPostion = data.getIntExtra("position", -1);
		liveLogic = new LiveLogic(this);
		mCheckLogined = new CheckLogined(this);
		mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page,
		// through the two OnRefreshListener2 callbacks below.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		// 列表高度随内容撑开，滚动交给外层的ScrollView
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		linearLayoutManager.setSmoothScrollbarEnabled(true);
		linearLayoutManager.setAutoMeasureEnabled(true);
		listview.setLayoutManager(linearLayoutManager);
		mCourses = new ArrayList<OtherRemarkBean>();

		mAdapter = new CommentDetailAdapter(this);
		mAdapter.setOnTeacherHomepageClickListener(this);
		listview.setAdapter(mAdapter);
		et_pravite_message_.addTextChangedListener(watcher);
	}

	@OnClick({R.id.iv_thumbsup,R.id.tv_send_message})
	public void onSortClick(View v) {
		switch (v.getId()) {
			case R.id.tv_send_message:
				// Stops without sending whenever isLogined reports false.
				if (!mCheckLogined.isLogined(true,"登录后才能评论 请先登录")) return;
				String content = et_pravite_message_.getText().toString();
				// Whitespace-only input counts as empty and only shows a toast.
				if (!content.trim().isEmpty()) {
					if (teacherRemarkBeannew == null) break;
					hideInput();
					// A HUD is created and shown only if none is in use. It stays up through the
					// reload started on success, and the load listener's onFinished dismisses it.
					if (mSVProgressHUD == null) {
						mSVProgressHUD = new SVProgressHUD(this);
						mSVProgressHUD.showWithStatus("正在加载数据...");
					}
					// -1 means the reply targets the header remark. Its remarkType picks the call:
					// type 0 sends an empty reply id with mode 1, any other type sends its replyId
					// with mode 2. A reply chosen through onReply always uses mode 2 with that
					// reply's id.
					if (toRemarkListId==-1) {
						if(teacherRemarkBeannew.getRemarkType()==0){
							liveLogic.addReplyNew(teacherRemarkBeannew.getRemarkId()+"","",content,1,commentRendResponseListener);
						}else{
							liveLogic.addReplyNew(teacherRemarkBeannew.getRemarkId()+"",teacherRemarkBeannew.getReplyId()+"",content,2,commentRendResponseListener);
						}
					} else {
						liveLogic.addReplyNew(teacherRemarkBeannew.getRemarkId() +"",toRemarkListId+"",content,2,commentRendResponseListener);
					}
				} else {
					showToast("请输入要评论的内容");
				}
				break;
			case R.id.iv_thumbsup:{
				if (!mCheckLogined.isLogined(true,"登录后才能点赞 请先登录")) return;
				flag = 1;
				// Uses the passed-in bean's id and type, so it works even before the first load
				// has set teacherRemarkBeannew.
				liveLogic.thumbsUp(String.valueOf(teacherRendBeanOld.getRemarkId()),teacherRendBeanOld.getRemarkType(),thumpupTrendOnResponseListener);
			}
				break;
		}
	}

	private ResponseListener<Object> thumpupTrendOnResponseListener = new ResponseListener<Object>() {
		@Override
		public void onSuccess(int i, Object o) {
			Log.e("devtag","AllCommentAcitivity 点赞成功 onSuccess");
			// For the header, the count is raised locally, for example from 4 to 5, and the icon
			// is selected. The updated bean is posted with mPostion so the caller's row can match.
			if (flag == 1) {
				int numberSize = teacherRemarkBeannew.getThumbNumber();
				teacherRemarkBeannew.setIsThumb(1);
				iv_thumbsup.setSelected(true);
				teacherRemarkBeannew.setThumbNumber(numberSize + 1);
				tvThumbsup.setText(String.valueOf(teacherRemarkBeannew.getThumbNumber()));
				EventBus.getDefault().post(new CommentDetailEvent(teacherRemarkBeannew,mPostion));
			} else {
				// A list-item thumbs-up (flag 2) does not update any view here; it only posts an
				// empty event.
				EventBus.getDefault().post(new CommentDetailEvent(null,-1));
			}
		}

		@Override
		public void onFailed(String s) {
			showToast(s);
		}
	};

	private ResponseListener<Object> deletetRendsOnResponseListener = new ResponseListener<Object>() {

		@Override
		public void onSuccess(int code, Object response) {
			Log.e("devtag", "AllCommentAcitivity 删除动态 onSuccess");
		}

		@Override
		public void onFailed(String errorMsg) {
			showToast(errorMsg);
		}
	};

	@Override
	public void loadData() {
		// Without a passed-in bean no request is made, so neither the list nor the header is ever
		// filled.
		if(teacherRendBeanOld!=null){
			if (mSVProgressHUD == null) {
				mSVProgressHUD = new SVProgressHUD(this);
				mSVProgressHUD.showWithStatus("正在加载数据...");
			}
			liveLogic.getcommentdetail(teacherRendBeanOld.getRemarkId(),teacherRendBeanOld.getRemarkType(),page,psize,trendCommentsOnResponseListener);
		}
	}
	private ResponseListener<Object> commentRendResponseListener = new ResponseListener<Object>() {

		@Override
		public void onSuccess(int code, Object response) {
			// After a sent reply, the input and reply target are reset and page 1 is reloaded with
			// clearing, so the new reply appears in the refreshed list.
			et_pravite_message_.setText("");
			et_pravite_message_.setHint("请输入评论");
			toRemarkListId = -1;
			page = 1;
			isClear = true;
			loadData();
			EventBus.getDefault().post(new CommentDetailEvent(null,-1));
		}

		@Override
		public void onFailed(String errorMsg) {
			showToast(errorMsg);
			// Dismisses and drops the HUD on failure so the next send creates and shows a fresh
			// one.
			if (!isFinishing() && mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
				mSVProgressHUD.dismiss();
			}
			mSVProgressHUD = null;
		}
	};

	private void onRefreshComplete() {
		if (mPullToRefreshListView != null) {
			// Ends the pull animation after 300 ms rather than at once.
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

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		isClear = true;
		page = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		Log.e("devtag", "mTotalSize : " + mTotalSize);

		// Example: with 23 replies and psize 10, page 2 gives 23 > 20, so page 3 loads; on page 3,
		// 23 <= 30, so loading stops with a toast.
		if (mTotalSize <= page * psize) {
			onRefreshComplete();
			showToast(R.string.pull_to_refresh_no_more_data);
			return;

		}
		isClear = false;
		page++;
		loadData();
	}

	private ResponseListener<MyRemarkBean> trendCommentsOnResponseListener = new ResponseListener<MyRemarkBean>() {

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFinished() {
			// Runs both the delayed completion and an immediate one through mHandler. It then
			// clears isClear and drops the HUD so a later load may show a new one.
			onRefreshComplete();
			isClear = false;
			mHandler.sendEmptyMessage(0);

			if(!isFinishing()){
				if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
					mSVProgressHUD.dismiss();
				}
			}
			mSVProgressHUD = null;
		}

		@Override
		public void onSuccess(int totalSize, MyRemarkBean teacherRedebean) {
			// The first callback argument is taken as the total reply count and is used by
			// onPullUpToRefresh.
			mTotalSize = totalSize;
			if (isClear) {
				mCourses.clear();
			}
			List<OtherRemarkBean> sourceList =teacherRedebean.getToRemarkList();
			mCourses.addAll(sourceList);
			mAdapter.setItems(mCourses);
			mAdapter.notifyDataSetChanged();
			// The header and teacherRemarkBeannew are filled only from the first successful
			// response. Until then teacherRemarkBeannew stays null: sending a comment does nothing,
			// and a header thumbs-up success reads it.
			if (isFirst) {
				isFirst = false;

				//设置头部信息
				if (teacherRedebean != null) {
					teacherRemarkBeannew = teacherRedebean;
					FrescoImagetUtil.imageViewLoaderAvatar(faceUrl_sdv,
							teacherRedebean.getFaceUrl());
					name_tv.setText(teacherRedebean.getName());
					remarkTime_tv.setText(DateUtil.format(teacherRedebean.getRemarkTime()));
					content_tv.setText(teacherRedebean.getContent());
					FrescoImagetUtil.imageViewLoaderSearch(courseFaceUrl_sdv, teacherRedebean.getCourseFaceUrl());
					courseName_tv.setText(teacherRedebean.getCourseName());
					// Course type 2 is labeled as live; every other type is labeled as a course.
					if(teacherRedebean.getCourseType()==2){
						coursetype_tv.setText("直播");
					}else{
						coursetype_tv.setText("课程");
					}
					my_interact_rl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							gotoDeatil(teacherRemarkBeannew);
						}
					});
					tvThumbsup.setText(""+teacherRedebean.getThumbNumber());
					iv_thumbsup.setSelected(teacherRedebean.getIsThumb()==1?true:false);
					MyRemarkBean.ReplyInfo replyInfo = teacherRedebean.getReply();
					// When the remark answers a reply, the replied-to nickname is appended in
					// purple as "@name:" followed by that reply's text, and the result is parsed
					// as HTML.
					if(replyInfo.getReplyId() > 0) {
						Spanned spanned;
						String content = teacherRedebean.getContent() + "<font color='#935eb3'>"
								+ "@" + replyInfo.getReplyNickname() + ":</font>" + replyInfo.getReplyContent();
						// The flag form of fromHtml exists only from API 24; older versions use
						// the single-argument form.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
						} else {
							spanned = Html.fromHtml(content);
						}
						content_tv.setText(spanned);
					} else {
						content_tv.setText(teacherRedebean.getContent());
					}
				}

			}
		}
	};

	/**
	 * Ensures the header is filled only from the first successful response.
	 */
	private boolean isFirst = true;

	private void gotoDeatil(MyRemarkBean mData) {
		// Any status other than 1 shows a toast and does not open anything.
		if(mData.getCourseStatus()!=1){
			Toast.makeText(this,"该课程已下架",Toast.LENGTH_SHORT).show();
			return;
		}
		if(mData.getCourseType()==2){
			Intent intent = new Intent(this,WikeClassDetialActivity.class);
			// The live detail screen receives the id as a long under "wike_class_id"; other
			// courses receive it under "course_id" as returned by getCId.
			intent.putExtra("wike_class_id",(long)mData.getCId());
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, CourseDetailActivity.class);
			intent.putExtra("course_id", mData.getCId());
			startActivity(intent);
		}
	}

	public void hideInput() {
		// Catches any failure, such as having no focused view whose window token could be read,
		// and only prints it.
		try {
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void showSoftInput() {
		// Waits 800 ms, then toggles the soft keyboard from the Timer's thread, so this shows it
		// only if it is hidden at that moment.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 800);
	}

	/**
	 * Ends a refresh that is still running as soon as a load finishes.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
				mPullToRefreshListView.onRefreshComplete();
			}
		};
	};

	@Override
    protected void onDestroy() {
        super.onDestroy();
    }

	private int mPostion;
	/**
	 * -1 means a sent reply targets the header remark. onReply sets it, and a successful send
	 * resets it.
	 */
	private int toRemarkListId = -1;

	@Override
	public void onThumbsClick(final int commentId,final int remarkType) {
		// flag tells the shared thumbs-up listener that this success belongs to a list item.
		flag = 2;
		liveLogic.thumbsUp(String.valueOf(commentId),remarkType,thumpupTrendOnResponseListener);
	}

	@Override
	public void onDelClick(final int commentId,final int remarkType,int postion) {
		// Saved before the confirm dialog because the delete callback only receives the id and
		// type, not the row.
		delPosition = postion;
		showMessageBox(commentId,remarkType);
	}

	private void showMessageBox(final int commentId,final int remarkType) {
		if (!isFinishing()) {
			MessageBox.Builder builder = new MessageBox.Builder(this);
			builder.setMessage("确定删除这条回复?");
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.setPositiveButton(getString(R.string.sure),
					new MessageBoxInterface.OnClickListener() {
						@Override
						public void onClick(MessageBoxInterface dlg) {
							liveLogic.deteleRemark(commentId,remarkType,deletetRendCommentOnResponseListener);
						}
					});
			builder.create().show();
		}
	}

	private ResponseListener<Object> deletetRendCommentOnResponseListener = new ResponseListener<Object>() {
		@Override
		public void onSuccess(int i, Object o) {
			Log.e("devtag","AllCommentAcitivity 删除动态评论 onSuccess");
			//删除一条回复
			mCourses.remove(delPosition);
			mAdapter.notifyItemRemoved(delPosition);
			mAdapter.notifyItemRangeChanged(delPosition, mCourses.size() - delPosition);
			//评论列表界面刷新
			EventBus.getDefault().post(new CommentDetailEvent(null,-1));
		}

		@Override
		public void onFailed(String errorMsg) {
			showToast(errorMsg);
		}
	};

	@Override
	public void onReply(int toRemarkListId) {
		// Later sends go to this reply until a successful send resets the target to -1.
		this.toRemarkListId = toRemarkListId;
		showSoftInput();
		et_pravite_message_.setHint("请输入回复");
		et_pravite_message_.setFocusable(true);
		et_pravite_message_.setFocusableInTouchMode(true);
		et_pravite_message_.requestFocus();
	}


	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any edit turns the send button black; afterTextChanged turns it light gray again
			// once the field is empty.
			tv_send_message.setTextColor(ContextCompat.getColor(CommentDetailAcitivity.this,R.color.color_black));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if(s.toString().isEmpty()){
				tv_send_message.setTextColor(ContextCompat.getColor(CommentDetailAcitivity.this,R.color.color_gray_light));
			}
		}
	};

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_comment_detail;
	}
}
