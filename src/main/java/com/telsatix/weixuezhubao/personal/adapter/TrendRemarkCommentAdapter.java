/*
 * Shows a trend's remarks in a RecyclerView with the same row layout and actions as
 * TrendRemarkAdapter. Delete and like are reported through an optional
 * OnTeacherHomepageClickListener instead of EventBus. notifyItem lets a caller push a new like
 * state into one row and refresh only that row. Reply still opens AllReplyAcitivity itself, using
 * the context given to the constructor.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.personal.AllReplyAcitivity;
import com.telsatix.weixuezhubao.personal.model.TeachetRendBean;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

/**
 * 我的——点评的适配器
 *
 */

public class TrendRemarkCommentAdapter extends RecyclerViewAdapter<TeachetRendBean.RemarkListBean> {
	private boolean isMyself;
	private OnTeacherHomepageClickListener onTeacherHomepageClickListener;
	private int mPosition;
	private Context context;
	private CheckLogined mCheckLogined;

	public void setOnTeacherHomepageClickListener(OnTeacherHomepageClickListener onTeacherHomepageClickListener) {
		this.onTeacherHomepageClickListener = onTeacherHomepageClickListener;
	}

	/**
	 * The context must be an Activity because of the cast, and it is also used to start the reply
	 * screen.
	 */
	public TrendRemarkCommentAdapter(Context context, boolean isMyself, int position) {
		this.isMyself = isMyself;
		this.context = context;
		this.mPosition = position;
		mCheckLogined = new CheckLogined((Activity) context);
	}

	/**
	 * Copies only the like state and count from data onto the item already at position, then
	 * refreshes that row with payload 0. The position must be within the list. For example, data
	 * liked with count 3 at position 2 makes row 2 show a selected icon and 3.
	 */
	public void notifyItem(TeachetRendBean.RemarkListBean data, int position) {
		TeachetRendBean.RemarkListBean bean = getItems().get(position);
		bean.setIsThump(data.getIsThump());
		bean.setThumpNumber(data.getThumpNumber());
		notifyItemChanged(position, 0);
	}

	@Override
	public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
		return new TrendRemarkCommentHolder(view);
	}

	@Override
	public int getContentViewLayoutResouceId(int viewType) {
		return R.layout.layout_trend_remark_item;
	}

	/**
	 * Receives row actions. A click is dropped when no listener is set.
	 */
	public interface OnTeacherHomepageClickListener {
		void onDelClick(int trendId, int commentId, int position);

		void onThumbsClick(int trendId, int commentId, int thumpUp, int position);
	}

	class TrendRemarkCommentHolder extends DefaultRecyclerViewBodyViewHolder<TeachetRendBean.RemarkListBean> {

		@ViewInject(R.id.name_tv)
		private TextView name_tv;
		@ViewInject(R.id.content_tv)
		private TextView content_tv;
		@ViewInject(R.id.tv_time)
		private TextView tv_time;
		@ViewInject(R.id.tv_delete)
		private TextView tv_delete;
		@ViewInject(R.id.faceUrl_sdv)
		private SimpleDraweeView simpleDraweeView;
		@ViewInject(R.id.iv_reply)
		private TextView iv_reply;
		@ViewInject(R.id.iv_thumbs)
		private ImageView iv_thumbs;
		@ViewInject(R.id.thumbs_num)
		private TextView thumbs_num;
		@ViewInject(R.id.tv_reply_num)
		private TextView tv_reply_num;
		@ViewInject(R.id.iv_homepage_layout)
		private LinearLayout iv_homepage_layout;

		public TrendRemarkCommentHolder(View itemView) {
			super(itemView);
			// Binds the annotated fields to the views inside this row's item view with xUtils, so
			// bind can use them.
			x.view().inject(this, itemView);
		}

		@Override
		public void bind(View itemView, final TeachetRendBean.RemarkListBean myRemarkBean, final int position) {
			name_tv.setText(myRemarkBean.getAccountNickname());
			content_tv.setText(myRemarkBean.getContent());
			// The date is formatted from milliseconds as month-day hour:minute in the default time
			// zone.
			String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date(myRemarkBean.getCommentTime()));
			tv_time.setText(time);
			thumbs_num.setText("" + myRemarkBean.getThumpNumber());
			FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, myRemarkBean.getAccountFaceUrl());
			// Delete is visible only to the logged-in author of the comment and hidden in every
			// other case, which also resets reused rows.
			if (WxApplication.newInstance().getUserInfo() != null) {
				if (myRemarkBean.getAccountId() == WxApplication.newInstance().getUserInfo().getId()) {
					tv_delete.setVisibility(View.VISIBLE);
					tv_delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (onTeacherHomepageClickListener != null) {
								// Unlike TrendRemarkAdapter, this sends the bean's own trend id
								// and the comment's row position.
								onTeacherHomepageClickListener.onDelClick(myRemarkBean.getTrendId(), myRemarkBean.getCommentId(), position);
							}
						}
					});
				} else {
					tv_delete.setVisibility(View.GONE);
				}
			} else {
				tv_delete.setVisibility(View.GONE);
			}
			// Only the values 1 and 0 change the selected state. Other values keep what the reused
			// view had.
			if (myRemarkBean.getIsThump() == 1) {
				iv_thumbs.setSelected(true);
			}
			if (myRemarkBean.getIsThump() == 0) {
				iv_thumbs.setSelected(false);
			}
			iv_homepage_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!mCheckLogined.isLogined(true, "登录后才能点赞 请先登录")) {
						return;
					}
					// The like state flips in the bean and on screen before the listener is told.
					// For example, liked with 2 becomes unliked with 1.
					int thumpNumber = myRemarkBean.getThumpNumber();
					if (myRemarkBean.getIsThump() == 1) {
						iv_thumbs.setSelected(false);
						myRemarkBean.setIsThump(0);
						myRemarkBean.setThumpNumber(thumpNumber - 1);
					} else if (myRemarkBean.getIsThump() == 0) {
						myRemarkBean.setIsThump(1);
						iv_thumbs.setSelected(true);
						myRemarkBean.setThumpNumber(thumpNumber + 1);
					}
					thumbs_num.setText("" + myRemarkBean.getThumpNumber());
					if (onTeacherHomepageClickListener != null) {
						// The listener gets the new state, 1 or 0, and 0 as the position.
						onTeacherHomepageClickListener.onThumbsClick(myRemarkBean.getTrendId(), myRemarkBean.getCommentId(), myRemarkBean.getIsThump() == 1 ? 1 : 0, 0);
					}
				}
			});

			iv_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AllReplyAcitivity.class);
					intent.putExtra("teacherRend", myRemarkBean);
					if (WxApplication.newInstance().getUserInfo() != null) {
						// The "isMyself" extra compares the comment's author with the logged-in
						// user and is false when nobody is logged in.
						intent.putExtra("isMyself", myRemarkBean.getAccountId() == WxApplication.newInstance().getUserInfo().getId() ? true : false);
					} else {
						intent.putExtra("isMyself", false);
					}
					intent.putExtra("homePosition", mPosition);
					intent.putExtra("commentPosition", position);
					// Flag 2 marks a launch from this adapter. Unlike TrendRemarkAdapter, no
					// FLAG_ACTIVITY_NEW_TASK is added.
					intent.putExtra("flag", 2);
					context.startActivity(intent);
				}
			});
		}
	}
}
