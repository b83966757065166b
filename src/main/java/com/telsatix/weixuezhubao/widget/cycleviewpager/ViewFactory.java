/*
 * Builds one carousel page: an image view that loads the given address, centre-cropped to fill its
 * bounds, with optional 6dp rounded corners, returned as a plain ImageView for
 * CycleViewPager2.setData.
 */
package com.telsatix.weixuezhubao.widget.cycleviewpager;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 生成轮播图用的图片View(Fresco加载网络图片)
 */
public class ViewFactory {

    /**
     * @param url     图片地址
     * @param isRound 是否显示圆角
     */
    public ImageView getImageView(Context context, String url, boolean isRound) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        if (isRound) {
            // 6dp in pixels, e.g. an 18px radius at density 3.
            float radius = 6 * context.getResources().getDisplayMetrics().density;
            imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
        }
        imageView.setImageURI(url);
        return imageView;
    }
}
