/*
 * Binds feedback entries to rows showing the sender's account id, send time and message, plus a
 * reply section only when a reply message exists. Both times use the format_date_2 pattern
 * resource, and the reply text is built as HTML with a bold coloured label in front.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.model.Feedback;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 意见与反馈 适配器
 */
public class FeedbackAdapter extends Adapter<Feedback> {


	public FeedbackAdapter(Context context,
							List<Feedback> datas) {
		super(context, datas);
	}

	@Override
	public IHolder<Feedback> getHolder() {
		return new FeedbackHolder();
	}

	class FeedbackHolder implements IHolder<Feedback> {
		@ViewInject(R.id.tv_send_author)
		private TextView tvSendAuthor;
		@ViewInject(R.id.tv_feedback_content)
		private TextView tvFeedbackContent;
		@ViewInject(R.id.rl_replay)
		private RelativeLayout rlReplay;
		@ViewInject(R.id.tv_replay_content)
		private TextView tvReplayContent ;
		@ViewInject(R.id.tv_send_time)
		private TextView tvSendTiem ;
		@ViewInject(R.id.tv_replay_time)
		private TextView tvReplayTiem ;


		public FeedbackHolder() {

		}

		@Override
		public void bind(View view, Feedback data, int i) {
			tvSendAuthor.setText(data.accountId);
			tvSendTiem.setText(DateUtil.formatDateToString(data.sendTime,mContext.getString(R.string.format_date_2)));
			tvFeedbackContent.setText(data.msg);


			// An empty or null replyMsg hides the whole reply block; the reply time is formatted
			// only when the block is shown.
			if(   ! TextUtils.isEmpty(data.replyMsg) ){
				rlReplay.setVisibility(View.VISIBLE);
				tvReplayTiem.setText(DateUtil.formatDateToString(data.replyTime,mContext.getString(R.string.format_date_2)));
				// The label string resource is wrapped in bold and the colour #725f95, then
				// replyMsg is appended unchanged, so any tags inside replyMsg are rendered as HTML
				// as well.
				tvReplayContent.setText(Html.fromHtml("<font color='#725f95'><b>"+mContext.getString(R.string.feedback_adapter_manager_reply)+"</b></font>" + data.replyMsg));
			}else{
				rlReplay.setVisibility(View.GONE);
			}

		}


	}

	@Override
	public int getContentViewId() {

		return R.layout.layout_feedback_item;
	}

}
