/*
 * Shows organization topic cards in a RecyclerView. Each row loads the topic's topicImage2 into a
 * full-width banner and shows the material count, a click count formatted by StringUtils and the
 * topic name. Views are looked up with findViewById in the holder constructor, which also sizes
 * the banner once per holder rather than on every bind.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;

import org.xutils.common.util.DensityUtil;

public class OrgMaterialOverallAdapter extends RecyclerViewAdapter<TopicMaterial> {
	@Override
	public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
		return new OrgMaterialHolder(view);
	}

	@Override
	public int getContentViewLayoutResouceId(int viewType) {
		return R.layout.layout_org_material_item;
	}

	class OrgMaterialHolder extends DefaultRecyclerViewBodyViewHolder<TopicMaterial>{

		SimpleDraweeView sdvMaterialIcon;
		TextView tvMaterialNumbers;
		TextView tvMaterialBrowerNumbers;
		TextView tvMaterialTitle;

		public OrgMaterialHolder(View itemView) {
			super(itemView);

			sdvMaterialIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_material_icon);
			tvMaterialNumbers = (TextView) itemView.findViewById(R.id.tv_material_number);
			tvMaterialBrowerNumbers = (TextView) itemView.findViewById(R.id.tv_brower_number);
			tvMaterialTitle = (TextView) itemView.findViewById(R.id.tv_material_topic_title);
			int width = DensityUtil.getScreenWidth();
			// The banner spans the screen width at a 3:1 ratio, e.g. 1080 px wide gives 360 px
			// high; the int cast drops any fraction.
			int height = (int) (width / 3.0f);
			RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, height);
			sdvMaterialIcon.setLayoutParams(linearParams);
		}

		@Override
		public void bind(View view, TopicMaterial data, int position) {

			// A null item returns without touching the views, so they keep whatever was bound to
			// this holder last.
			if (data != null) {
				FrescoImagetUtil.imageViewLoaderTopic(sdvMaterialIcon, data.topicImage2);
				tvMaterialNumbers.setText(String.valueOf(data.matNumber));
				tvMaterialBrowerNumbers.setText(StringUtils.clickNumber2String(data.clickNumber));
				tvMaterialTitle.setText(String.valueOf(data.topicName));
			}
		}

	}
}
