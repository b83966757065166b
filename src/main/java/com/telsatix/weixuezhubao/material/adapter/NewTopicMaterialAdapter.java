/*
 * Binds each Material into a list row: cover image, title, a horizontal strip of file-format
 * icons, a price text that depends on whether the current user is a VIP, the upload date, the view
 * count, and a badge for items owned by the user's own organization. The adapter only supplies the
 * row layout and a MaterialHolder, and the base Adapter calls bind for each position on reused
 * holders. Each bind rebuilds the inner format strip from the material's files through the nested
 * MaterialFormatAdapter.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialFile;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class NewTopicMaterialAdapter extends Adapter<Material> {

	public NewTopicMaterialAdapter(Context context, List<Material> data) {
		super(context, data);
	}

	@Override
	public IHolder<Material> getHolder() {
		return new MaterialHolder();
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_topic_material_item_list_new;
	}

	static class MaterialHolder implements IHolder<Material> {

		@ViewInject(R.id.simpleDraweeView)
		SimpleDraweeView simpleDraweeView;
		@ViewInject(R.id.tv_material_name)
		TextView tvMaterialName;
		@ViewInject(R.id.rv_material_format)
		RecyclerView mRvMaterialFormat;
		@ViewInject(R.id.tv_material_price)
		TextView tvMaterialPrice;
		@ViewInject(R.id.tv_material_date)
		TextView tvMaterialDate;
		/**
		 * Read once when the holder is created, so every row this holder binds uses the user as of
		 * that moment.
		 */
		UserInfo userInfo = null;
		@ViewInject(R.id.tv_material_brower)
		TextView tvBrower;
		/**
		 * Spacing added by the last bind, kept so the next bind can remove it; null until the
		 * first bind.
		 */
		RecyclerViewAdapter.SpacesItemDecoration decoration;
		@ViewInject(R.id.iv_self_org)
		private ImageView ivSelfOrg;

		public MaterialHolder() {
			super();
			userInfo = WxApplication.newInstance().getUserInfo();
		}

		@Override
		public void bind(View rootView, Material data, int position) {

			FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, data.getmImage());
			tvMaterialName.setText(data.getmTitle());

			// Removing the previous bind's decoration keeps exactly one spacing decoration on a
			// reused row, since each addItemDecoration call adds another gap on top of any already
			// present.
			if (decoration != null) {
				mRvMaterialFormat.removeItemDecoration(decoration);
			}
			mRvMaterialFormat
					.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
			mRvMaterialFormat.setHasFixedSize(true);
			decoration = new RecyclerViewAdapter.SpacesItemDecoration(DensityUtil.dip2px(2));
			mRvMaterialFormat.addItemDecoration(decoration);
			MaterialFormatAdapter adapter = new MaterialFormatAdapter();
			adapter.setItems(data.getFiles());
			mRvMaterialFormat.setAdapter(adapter);

			// VIP users are charged vipPrice and others price, the same rule
			// OperateMaterial.buyMaterial applies when charging.
			double realPrice = 0;
			if (VerifyUtils.isVip()) {
				realPrice = data.getVipPrice();
			} else {
				realPrice = data.getPrice();
			}

			if (userInfo != null) {
				// The badge shows only when the user has a non-empty org id equal to the owner id
				// as text. For example, org id "12" with owner 12 gives VISIBLE, while an empty id
				// or "13" gives GONE.
				ivSelfOrg.setVisibility((TextUtils.isEmpty(userInfo.getOrgId()) || !userInfo.getOrgId().equals(String.valueOf(data.getOwnerId()))) ? View.GONE : View.VISIBLE);
			}

			// A zero price reads free_for_vip for VIP users and free for everyone else; any other
			// price is formatted by StringUtils.getPriceStr.
			String free = VerifyUtils.isVip() && realPrice == 0 ?
					rootView.getContext().getResources().getString(R.string.free_for_vip) :
					realPrice == 0 ? rootView.getContext().getResources().getString(R.string.free) : StringUtils.getPriceStr(realPrice);
			tvMaterialPrice.setText(free);
			tvMaterialDate.setText(DateUtil.formatDateToString(data.getUpTime(),
			    rootView.getContext().getResources().getString(R.string.format_date3)));
			tvBrower.setText(String.valueOf(data.getHots()));
		}

		class MaterialFormatAdapter extends RecyclerViewAdapter<MaterialFile> {

			@Override
			public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
				return new MaterialFormatHolder(view);
			}

			@Override
			public int getContentViewLayoutResouceId(int viewType) {
				return R.layout.layout_material_format_item;
			}


			class MaterialFormatHolder extends DefaultRecyclerViewBodyViewHolder<MaterialFile> {

				@ViewInject(R.id.iv_material_format)
				ImageView mFormat;

				public MaterialFormatHolder(View itemView) {
					super(itemView);
				}

				@Override
				public void bind(View view, MaterialFile data, int position) {
					// A non-numeric or null file type makes Integer.parseInt throw
					// NumberFormatException, so the row falls back to the launcher icon instead of
					// failing the bind.
					try {
						int res = StringUtils.getMaterialFormatResource(Integer.parseInt(data.getFileType()));
						mFormat.setImageResource(res);
					} catch (NumberFormatException e){
						mFormat.setImageResource(R.mipmap.ic_launcher);
					}
				}
			}

		}
	}
}
