/*
 * Lists sign-in tasks in a ListView with two row kinds: an item with an empty task title is a task
 * row, and any other item is a section-title row. getItemViewType makes that choice.
 * getViewTypeCount reports both kinds so the ListView only hands back a recycled view of the
 * matching kind. getView then inflates or reuses the matching layout and reads its holder from the
 * view's tag. Task rows show the name, the points, a completion icon and the completion condition.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.personal.model.SignTaskInfo;

import java.util.List;

public class SignTaskInfoAdapter extends BaseAdapter {
	private Context context;
	private List<SignTaskInfo> items;
	private LayoutInflater inflater;
	@Override
	public int getViewTypeCount() {
		// Must match the number of values getItemViewType can return. The ListView keeps one
		// recycle pool per type, which is what lets getView cast a convertView's tag to the holder
		// for its type.
		return 2;
	}

	/**
	 * TYPE1 is a task row using layout_sign_task_item2; TYPE2 is a title row using
	 * layout_sign_task_item1.
	 */
	private final int TYPE1 = 0; //条目1
	private final int TYPE2 = 1; //条目2

	public SignTaskInfoAdapter(Context context, List<SignTaskInfo> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		if (items.size() > 0) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获得当前条目类型
		int type = getItemViewType(position);

		// Only the holder for the current type gets set; the other stays null and is not touched
		// on this call.
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;

		// A null convertView means there is nothing to recycle, so the row is inflated, its views
		// are found once and the holder is stored in the tag. Later calls with a recycled view
		// read the holder back instead of searching again.
		if (convertView == null) {
			switch (type) {
				case TYPE1:
					convertView = inflater.inflate(R.layout.layout_sign_task_item2, null, false);
					holder1 = new ViewHolder1();
					holder1.taskNameTv = (TextView) convertView.findViewById(R.id.tv_taskname);
					holder1.pointsTv = (TextView) convertView.findViewById(R.id.tv_points);
					holder1.completeIv = (ImageView) convertView.findViewById(R.id.iv_complete);
					holder1.task_complete = (TextView) convertView.findViewById(R.id.tv_task_complete);
					// 将一个控件集合对象保存在ConvertView中
					convertView.setTag(holder1);
					break;
				case TYPE2:
					convertView = inflater.inflate(R.layout.layout_sign_task_item1, null, false);
					holder2 = new ViewHolder2();
					holder2.task_title = (TextView) convertView.findViewById(R.id.task_title);
					// 将一个控件集合对象保存在ConvertView中
					convertView.setTag(holder2);
					break;
			}

		} else {
			switch (type) {
				case TYPE1:
					holder1 = (ViewHolder1) convertView.getTag();
					break;
				case TYPE2:
					holder2 = (ViewHolder2) convertView.getTag();
					break;
			}
		}
		switch (type) {
			case TYPE1:
				SignTaskInfo taskInfo = items.get(position);
				holder1.taskNameTv.setText(taskInfo.getTaskName());
				// Task type 1 and the task named 完善资料 show the plain award, such as "5积分" for an
				// amount of 5, plus a done or not-done icon from isCompleted. Every other task
				// shows "已获得5积分" and makes the icon invisible while keeping its space. Each branch
				// sets the icon's visibility, so a recycled row never keeps the previous item's
				// icon state.
				if (taskInfo.getTaskType() == 1) {
					holder1.pointsTv.setText(taskInfo.getAwardAmount()+"积分");
					if (taskInfo.getIsCompleted() == 1){
						holder1.completeIv.setVisibility(View.VISIBLE);
						holder1.completeIv.setImageResource(R.drawable.icon_is_sign);
					}else {
						holder1.completeIv.setVisibility(View.VISIBLE);
						holder1.completeIv.setImageResource(R.drawable.icon_not_sign);
					}
				}
				else if (taskInfo.getTaskName().equals("完善资料")){
					holder1.pointsTv.setText(taskInfo.getAwardAmount()+"积分");
					if (taskInfo.getIsCompleted() == 1){
						holder1.completeIv.setVisibility(View.VISIBLE);
						holder1.completeIv.setImageResource(R.drawable.icon_is_sign);
					}else {
						holder1.completeIv.setVisibility(View.VISIBLE);
						holder1.completeIv.setImageResource(R.drawable.icon_not_sign);
					}
				}
				else {
					holder1.pointsTv.setText("已获得"+taskInfo.getAwardAmount()+"积分");
					holder1.completeIv.setVisibility(View.INVISIBLE);
				}
				holder1.task_complete.setText(taskInfo.getCompleteCondition());


				break;
			case TYPE2:
				holder2.task_title.setText(items.get(position).getTaskTitle());
				break;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		SignTaskInfo item = items.get(position);
		// Both a null and an empty title count as empty and make the item a task row.
		if (TextUtils.isEmpty(item.getTaskTitle())) {
			return TYPE1;
		} else {
			return TYPE2;
		}
	}

	public class ViewHolder1 {
		TextView taskNameTv;
		TextView pointsTv;
		ImageView completeIv;
		TextView task_complete;
	}

	public class ViewHolder2 {
		TextView task_title;
	}
}
