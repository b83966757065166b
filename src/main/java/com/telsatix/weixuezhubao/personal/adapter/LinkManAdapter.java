/*
 * Lists contacts that may be students or organizations, showing the name that fits the concrete
 * subtype and a delete icon on each row. The icon's tag holds the bound LinkMan, so the click
 * handler can pass the right contact to OnDeleteLinkManListener.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.model.LinkMan;
import com.telsatix.weixuezhubao.personal.model.OrgLinkMan;
import com.telsatix.weixuezhubao.personal.model.StudentLinkMan;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 用户 联系人 适配器
 */
public class LinkManAdapter extends Adapter<LinkMan> {

	private OnDeleteLinkManListener onDeleteLinkManListener;

	public LinkManAdapter(Context context, List<LinkMan> list) {
		super(context, list);

	}

	@Override
	public IHolder<LinkMan> getHolder() {

		return new LinkManViewHolder();
	}

	public void setOnDeleteLinkManListener(OnDeleteLinkManListener onDeleteLinkManListener) {
		this.onDeleteLinkManListener = onDeleteLinkManListener;
	}

	class LinkManViewHolder implements IHolder<LinkMan> {

		@ViewInject(R.id.tv_condition)
		private TextView tvLinkManName;
		@ViewInject(R.id.iv_delete_link_man)
		private ImageView ivDeleteLinkMan;

		public LinkManViewHolder() {

		}

		@Override
		public void bind(View view, LinkMan data, int i) {
			// Set on every bind; the value is in scaled pixels, the unit TextView.setTextSize uses
			// by default.
			tvLinkManName.setTextSize(11);
			// Students show studentName and organizations show orgName; any other LinkMan subtype
			// leaves whatever text the view already had.
			if (data instanceof StudentLinkMan) {
				StudentLinkMan sLinkMan = (StudentLinkMan) data;
				tvLinkManName.setText(sLinkMan.studentName);
			} else if (data instanceof OrgLinkMan) {
				OrgLinkMan oLinkMan = (OrgLinkMan) data;
				tvLinkManName.setText(oLinkMan.orgName);
			}

			// Refreshed on each bind, so a reused row's icon points at the contact it now shows.
			ivDeleteLinkMan.setTag(data);
		}

		@OnClick(R.id.iv_delete_link_man)
		public void deleteLinkMan(View v) {
			// With no listener the tap is ignored; the contact comes from the tag set in bind.
			if (onDeleteLinkManListener != null) {
				LinkMan data = (LinkMan) v.getTag();
				onDeleteLinkManListener.onDelete(data);
			}
		}
	}

	@Override
	public int getContentViewId() {

		return R.layout.layout_link_man_item;
	}

	public interface OnDeleteLinkManListener {
		void onDelete(LinkMan data);
	}


}
