/*
 * Lists courses from the browsing history, binding each Course to a row with a cover image, title,
 * progress text and formatted browse time. An edit flag set through setEdit decides during bind
 * whether a selection checkbox shows. In edit mode the checkbox carries its Course as a tag, so
 * the click handler can update that course's selected flag and pass the change to the registered
 * listener.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class BrowseHistoryAdapter extends Adapter<Course> {

	OnCourseStatusChanageListener onCourseStatusChanageListener;

	public void setOnCourseStatusChanageListener(OnCourseStatusChanageListener onCourseStatusChanageListener) {
		this.onCourseStatusChanageListener = onCourseStatusChanageListener;
	}
	
	/**
	 * Read only inside bind, so changing it affects rows when they are next bound, not rows
	 * already on screen.
	 */
	private boolean isEdit;
	
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	
	public BrowseHistoryAdapter(Context context,
			List<Course> datas) {
		super(context, datas);
	}

	@Override
	public IHolder<Course> getHolder() {
		
		return new BrowseHistoryHolder();
	}

	private class BrowseHistoryHolder implements IHolder<Course> {
		@ViewInject(R.id.cb_selected)
		private CheckBox cbSelected;
		@ViewInject(R.id.simpleDraweeView)
		private SimpleDraweeView simpleDraweeView;
		@ViewInject(R.id.tv_course_title)
		private TextView tvTitlt;
		@ViewInject(R.id.tv_progress)
		private TextView tvProgress;
		@ViewInject(R.id.tv_brower_time)
		private TextView tvBrowerTime;

		public BrowseHistoryHolder() {

		}

		@Override
		public void bind(View view, Course data, int i) {
			// The tag is set only in edit mode, and the click handler relies on it to find which
			// course was toggled.
			if(isEdit){
				cbSelected.setVisibility(View.VISIBLE);
				cbSelected.setChecked(data.isSelected());
				cbSelected.setTag(data);
			}
			else{
				cbSelected.setVisibility(View.GONE);
			}

			FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, data.getcImgage());
			tvTitlt.setText(data.getcTitle());
			// The progress value is turned into a string and substituted into the format resource;
			// for example, progress 40 fills the placeholder with "40".
			tvProgress.setText(String.format(mContext.getString(R.string.course_browse_progress),String.valueOf(data.getProgress())));
			tvBrowerTime.setText(String.format(mContext.getString(R.string.course_browse_browse_time),DateUtil.formatDateToString(data.getBrowsertime(),mContext.getString(R.string.format_date3))));
		}

		@OnClick(R.id.cb_selected)
		public void onCheckBoxClick(CheckBox checkBox) {
			Course data = (Course) checkBox.getTag();

			// With no listener or no tag the click is ignored entirely, so the course's selected
			// flag stays as it was even though the box toggled.
			if (onCourseStatusChanageListener != null && data != null) {
				data.setSelected(checkBox.isChecked());
				onCourseStatusChanageListener.onCourseStatusChanage(checkBox,
						data, checkBox.isChecked());
			}
		}
	}

	@Override
	public int getContentViewId() {
		
		return R.layout.browse_history_item;
	}

	public interface OnCourseStatusChanageListener {
		void onCourseStatusChanage(CompoundButton b,Course course,boolean isChecked);
	}
}
