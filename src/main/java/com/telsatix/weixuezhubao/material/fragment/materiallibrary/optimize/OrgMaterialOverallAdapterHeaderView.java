/*
 * Shows an organization's material summary (a banner image, the material count and the click
 * count) as a clickable header that opens OrgMaterialActivity. The constructor stores the
 * overview, inflates the item layout with its topic title hidden, sizes the image and binds the
 * data once, so later changes to the overview object are not shown.
 */
package com.telsatix.weixuezhubao.material.fragment.materiallibrary.optimize;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.material.OrgMaterialActivity;
import com.telsatix.weixuezhubao.material.model.MaterialOverall;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;

import org.xutils.common.util.DensityUtil;

public class OrgMaterialOverallAdapterHeaderView extends FrameLayout{
    SimpleDraweeView sdvMaterialIcon;
    TextView tvMaterialNumbers;
    TextView tvMaterialBrowerNumbers;
    MaterialOverall materialOverall;
    public OrgMaterialOverallAdapterHeaderView(Context context, MaterialOverall materialOverall) {
        super(context);
        this.materialOverall = materialOverall;
        initContentView(context);
    }
    private void initContentView(Context context){
        // The layout is inflated without a parent, so its layout params are supplied at addView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_org_material_item, null, false);
        sdvMaterialIcon = (SimpleDraweeView) view.findViewById(R.id.sdv_material_icon);
        tvMaterialNumbers = (TextView) view.findViewById(R.id.tv_material_number);
        tvMaterialBrowerNumbers = (TextView) view.findViewById(R.id.tv_brower_number);
        view.findViewById(R.id.tv_material_topic_title).setVisibility(GONE);
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), OrgMaterialActivity.class);
                view.getContext().startActivity(intent);
            }
        });
        // The banner is the full screen width and a third of that tall; for example, 1080 px wide
        // gives 360 px high.
        int screenWidth = DensityUtil.getScreenWidth();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth,(int)(screenWidth/3f));
        sdvMaterialIcon.setLayoutParams(lp);
        bindData();
    }

    private void bindData(){
        // With a null overview, the views keep the layout's defaults.
        if(materialOverall != null){
            tvMaterialNumbers.setText(String.valueOf(materialOverall.matNumber));
            // clickNumber is formatted through StringUtils.clickNumber2String rather than shown as
            // a raw number.
            tvMaterialBrowerNumbers.setText(StringUtils.clickNumber2String(materialOverall.clickNumber));
            FrescoImagetUtil.imageViewLoaderTopic(sdvMaterialIcon,materialOverall.faceurl);
        }
    }
}
