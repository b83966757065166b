/*
 * Adapts a tree of Node objects to ListView rows for a course's program list. Each row is inflated
 * from layout_program_item and reused through a holder kept in the view's tag, and the holder's
 * bind copies the node's name, duration, playing flag and local flag into the row.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.widget.tree.Node;
import com.telsatix.weixuezhubao.widget.tree.TreeListViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class ProgramAdapter<T> extends TreeListViewAdapter<T> {

	public ProgramAdapter(ListView mTree, Context context, List<T> datas,
			int defaultExpandLevel) throws IllegalArgumentException,
			IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel);
	}

	@Override
	public View getConvertView(Node node, int position, View convertView,
			ViewGroup parent) {
		ProgramHolder holder;
		// A new row is inflated and its annotated fields are injected once; a recycled row takes
		// its holder back from the tag, and bind runs in both cases.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_program_item, parent, false);
			holder = new ProgramHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProgramHolder) convertView.getTag();
		}
		holder.bind(convertView, node, position);
		return convertView;
	}

	public class ProgramHolder implements IHolder<Node> {

		@ViewInject(R.id.tv_course_name)
		private TextView tvCourseName;
		@ViewInject(R.id.tv_duration)
		private TextView tvDuration;
		@ViewInject(R.id.iv_play_status)
		private ImageView icon;
		@ViewInject(R.id.iv_local)
		private ImageView ivLocal;

		@Override
		public void bind(View view, Node d, int position) {
			tvCourseName.setText(d.getName());
			// A duration of 0 hides both the duration text and the play icon with INVISIBLE, so
			// the row keeps its layout space.
			tvDuration.setVisibility(d.getDuration() == 0 ? View.INVISIBLE : View.VISIBLE);
			icon.setVisibility(d.getDuration() == 0 ? View.INVISIBLE : View.VISIBLE);
			// The playing node is marked through the selected state of both the icon and the name.
			icon.setSelected(d.isPlaying());
			ivLocal.setVisibility(d.isLocal() ? View.VISIBLE : View.INVISIBLE);
			tvCourseName.setSelected(d.isPlaying());
			tvDuration.setText(DateUtil.secondTransform(d.getDuration()));
		}
	}
}
