/*
 * Lists topic cards as full-width banners showing the material count, a formatted click count and
 * an optional badge marking the topic as promoted or hot. The holder's views are filled through
 * xUtils @ViewInject annotations. The constructor sizes the banner once per holder, and bind only
 * sets content and badge visibility.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;

public class PromoteTopicListMaterialAdapter extends RecyclerViewAdapter<TopicMaterial> {
	@Override
	public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
		return new TopicMaterialListViewHolder(view);
	}

	@Override
	public int getContentViewLayoutResouceId(int viewType) {
		return R.layout.layout_topic_item_single_special;
	}

	class TopicMaterialListViewHolder extends DefaultRecyclerViewBodyViewHolder<TopicMaterial>{

		@ViewInject(R.id.simpleDraweeView)
		private SimpleDraweeView simpleDraweeView;

		public TopicMaterialListViewHolder(View itemView) {
			super(itemView);
			// The injected view is used right after super(itemView), so the base holder must have
			// filled the annotated fields by then. Width is the full screen and height a third of
			// it, e.g. 720 px gives 240 px, and the banner is centred horizontally.
			int width = DensityUtil.getScreenWidth();
			int height = (int) (width / 3.0f);
			RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, height);
			linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			simpleDraweeView.setLayoutParams(linearParams);

		}

		@ViewInject(R.id.tv_material_number)
		TextView tvMaterialNumber;

		@ViewInject(R.id.tv_brower_number)
		TextView tvBrowerNumber;

		@ViewInject(R.id.iv_topic_type)
		ImageView mIvType;

		@Override
		public void bind(View view, TopicMaterial data, int position) {

			FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView, data.topicImage2);
			tvMaterialNumber.setText(String.valueOf(data.matNumber));
			tvBrowerNumber.setText(StringUtils.clickNumber2String(data.clickNumber));
			// Promotion wins over hot when both flags are 1. With neither flag set the badge is
			// hidden, so a recycled row drops the badge of an earlier item.
			if (data.isPromote == 1){
				mIvType.setImageResource(R.mipmap.ic_topic_promote);
				mIvType.setVisibility(View.VISIBLE);
			} else if (data.isHot == 1){
				mIvType.setImageResource(R.mipmap.ic_topic_hot);
				mIvType.setVisibility(View.VISIBLE);
			} else {
				mIvType.setVisibility(View.GONE);
			}
		}

	}
}
