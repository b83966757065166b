/*
 * Shows a list of remark items, each with a name and content text, in a row built from
 * layout_toremark_item. The adapter keeps the caller's list in a field, and add() rewrites that
 * list in place and then asks the view to refresh.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.model.OtherRemarkBean;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的——点评的适配器
 *
 */

public class ToRemarkAdapter extends Adapter<OtherRemarkBean> {
	private List<OtherRemarkBean> mMyRemarkBeanList = new ArrayList<OtherRemarkBean>();

	public ToRemarkAdapter(Context context, List<OtherRemarkBean> list) {
		super(context, list);
		this.mMyRemarkBeanList = list;
	}

	/**
	 * Does nothing while the held list is empty. Otherwise it replaces the contents of the held
	 * list with the new items.
	 */
	public void add(List<OtherRemarkBean> list) {
		if (mMyRemarkBeanList.size() > 0) {
			// The new items are copied before the clear, so passing the held list itself does not
			// leave it empty.
			List<OtherRemarkBean> items = new ArrayList<OtherRemarkBean>(list);
			mMyRemarkBeanList.clear();
			mMyRemarkBeanList.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public IHolder<OtherRemarkBean> getHolder() {
		return new ToRemarkHolder(mContext);
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_toremark_item;
	}

	/**
	 * A row holder that sets the name and content texts from the bean. The context passed to the
	 * constructor is not kept.
	 */
	static class ToRemarkHolder implements IHolder<OtherRemarkBean> {

		@ViewInject(R.id.name_tv)
		private TextView name_tv;
		@ViewInject(R.id.content_tv)
		private TextView content_tv;

		public ToRemarkHolder(Context context) {
		}

		@Override
		public void bind(View itemView, OtherRemarkBean bean, int position) {
			name_tv.setText(bean.getName());
			content_tv.setText(bean.getContent());
		}
	}

}
