/*
 * Shows the remarks under one trend with author, avatar, time, like count and reply count, and
 * lets the user delete, like or reply to each. Delete and like actions go out as EventBus events
 * carrying the trend id, the comment id and the trend's position in the outer list. Reply opens
 * AllReplyAcitivity directly with the tapped comment. The logged-in user from WxApplication
 * decides which rows show a delete button.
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
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.AllReplyAcitivity;
import com.telsatix.weixuezhubao.personal.helper.ReportHelper;
import com.telsatix.weixuezhubao.personal.model.DelCommentEvent;
import com.telsatix.weixuezhubao.personal.model.TeachetRendBean;
import com.telsatix.weixuezhubao.personal.model.ThumbUPEvent;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的——点评的适配器
 *
 */

public class TrendRemarkAdapter extends Adapter<TeachetRendBean.RemarkListBean> {
	private List<TeachetRendBean.RemarkListBean> mMyRemarkBeanList = new ArrayList<>();
	private boolean isMyself;
	/**
	 * The trendId and mPosition identify the parent trend. mPosition is its index in the outer
	 * list, not the index of a comment.
	 */
	private int trendId;
	private int mPosition;
	private CheckLogined mCheckLogined;

	public TrendRemarkAdapter(Context context, List<TeachetRendBean.RemarkListBean> list, boolean isMyself, int trendId, int position) {
		super(context, list);
		this.isMyself = isMyself;
		this.trendId = trendId;
		this.mPosition = position;
		this.mMyRemarkBeanList.addAll(list);
		// The cast means the context must be an Activity, or construction throws
		// ClassCastException.
		mCheckLogined = new CheckLogined((Activity) context);
	}

	/**
	 * Replaces the items shown by the base class. After this the field and the base class both
	 * refer to the caller's list rather than to a copy.
	 */
	public void add(List<TeachetRendBean.RemarkListBean> list) {
		mMyRemarkBeanList = list;
		mItems = list;
		notifyDataSetChanged();
	}

	@Override
	public IHolder<TeachetRendBean.RemarkListBean> getHolder() {
		return new TrendRemarkHolder(mContext);
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_trend_remark_item;
	}

	class TrendRemarkHolder implements IHolder<TeachetRendBean.RemarkListBean> {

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
		Context context;

		public TrendRemarkHolder(Context context) {
			this.context = context;
		}

		@Override
		public void bind(View itemView, final TeachetRendBean.RemarkListBean myRemarkBean, final int position) {
			name_tv.setText(myRemarkBean.getAccountNickname());
			content_tv.setText(myRemarkBean.getContent());
			// Date takes milliseconds, so the comment time prints in the default time zone as
			// month-day hour:minute, for example "03-07 14:05".
			String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date(myRemarkBean.getCommentTime()));
			tv_time.setText(time);
			thumbs_num.setText("" + myRemarkBean.getThumpNumber());
			tv_reply_num.setText("(" + myRemarkBean.getReplyNum() + ")");
			FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, myRemarkBean.getAccountFaceUrl());
			// Delete is shown only when a user is logged in and that user's id equals the comment
			// author's account id. Each other case hides it, so a reused row does not keep a stale
			// button.
			if (WxApplication.newInstance().getUserInfo() != null) {
				if (myRemarkBean.getAccountId() == WxApplication.newInstance().getUserInfo().getId()) {
					tv_delete.setVisibility(View.VISIBLE);
					tv_delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The event carries the trend's position (mPosition) rather than the
							// comment's row position.
							EventBus.getDefault().post(new DelCommentEvent(trendId, myRemarkBean.getCommentId(), mPosition));
						}
					});
				} else {
					tv_delete.setVisibility(View.GONE);
				}
			} else {
				tv_delete.setVisibility(View.GONE);
			}
			// Only the values 1 and 0 change the selected state. Any other value leaves the icon
			// as it was.
			if (myRemarkBean.getIsThump() == 1) {
				iv_thumbs.setSelected(true);
			}
			if (myRemarkBean.getIsThump() == 0) {
				iv_thumbs.setSelected(false);
			}
			iv_homepage_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When not logged in, isLogined is given true and a prompt text, and the click
					// changes nothing.
					if (!mCheckLogined.isLogined(true, "登录后才能点赞 请先登录")) {
						return;
					}
					int thumpNumber = myRemarkBean.getThumpNumber();
					// The state flips locally before the event is sent. A liked comment with 5
					// likes becomes unliked with 4, and an unliked one with 5 becomes liked with
					// 6.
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
					// The third argument is the new like state, 1 or 0, and the last argument is
					// always 0.
					EventBus.getDefault().post(new ThumbUPEvent(trendId, myRemarkBean.getCommentId(), myRemarkBean.getIsThump() == 1 ? 1 : 0, 0));
				}
			});

			iv_reply.setOnClickListener(new View.OnClickListener() {
				// 点击回复，跳转到回复界面
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AllReplyAcitivity.class);
					// The comment bean itself goes into the intent, so it must be a type putExtra
					// accepts.
					intent.putExtra("teacherRend", myRemarkBean);
					if (WxApplication.newInstance().getUserInfo() != null) {
						// The "isMyself" extra is computed for this comment's author, not taken
						// from the adapter's isMyself field.
						intent.putExtra("isMyself", myRemarkBean.getAccountId() == WxApplication.newInstance().getUserInfo().getId() ? true : false);
					} else {
						intent.putExtra("isMyself", false);
					}
					intent.putExtra("homePosition", mPosition);
					intent.putExtra("commentPosition", position);
					// Flag 1 marks a launch from this adapter. TrendRemarkCommentAdapter sends 2.
					intent.putExtra("flag", 1);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
			// Gives each row the long-press handler from ReportHelper.
			ReportHelper.setItemLongClickListener(itemView);
		}
	}
}
