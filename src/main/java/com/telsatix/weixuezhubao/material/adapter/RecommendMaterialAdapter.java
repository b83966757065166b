/*
 * Shows recommended materials as cards with a 16:9 cover and a title, sized so two cards fit
 * across the screen. An own-organization badge appears only after the adapter is put in self-org
 * mode. Each holder reads the stored user from the local database when created and compares its
 * org id with each material's owner id at bind time.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;

public class RecommendMaterialAdapter extends RecyclerViewAdapter<Material> {

	/**
	 * Read on every bind, so changing it affects only rows bound afterwards.
	 */
	private boolean isSelfOrg;

	public void setSelfOrg(boolean selfOrg) {
		isSelfOrg = selfOrg;
	}

	@Override
	public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
		return new RecommendHolder(view);
	}

	@Override
	public int getContentViewLayoutResouceId(int viewType) {
		return R.layout.layout_recommend_coursel_item;
	}

	class RecommendHolder extends DefaultRecyclerViewBodyViewHolder<Material> {

		@ViewInject(R.id.simpleDraweeView)
		private SimpleDraweeView simpleDraweeView;
		@ViewInject(R.id.tv_title)
		private TextView materialName;
		@ViewInject(R.id.iv_self_org)
		private ImageView ivSelfOrg;
		/**
		 * Loaded once per holder from the local database, so every row this holder binds uses the
		 * user as stored at creation.
		 */
		private UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();

		public RecommendHolder(View itemView) {
			super(itemView);
			// Each card is half the screen width after an 8dp gap, with a 16:9 height. For
			// example, a 1080 px screen at 3x density gives (1080 - 24) / 2 = 528 px wide and 528
			// * 9 / 16 = 297 px high.
			int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(8)) / 2;
			int height = (int) (width * 9.0f / 16);
			RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, height);
			simpleDraweeView.setLayoutParams(linearParams);
		}

		@Override
		public void bind(View rootView, Material data, int position) {

			// The org id is compared with the owner id rendered as text, e.g. "12" matches owner
			// 12, and only when self-org mode is on.
			if (isSelfOrg && (userInfo != null && userInfo.getOrgId().equals(String.valueOf(data.getOwnerId())))) {
				ivSelfOrg.setVisibility(View.VISIBLE);
			} else {
				// recycled holders must not keep the badge of a previous item
				ivSelfOrg.setVisibility(View.GONE);
			}

			// Fresco is asked to load only when the material has a non-empty image URL.
			if (!TextUtils.isEmpty(data.getmImage())) {
				FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, data.getmImage());
			}
			materialName.setText(data.getmTitle());

		}




	}
}
