/*
 * Loads images into Fresco SimpleDraweeView widgets through one routine, imageViewLoader. Each
 * public entry point fixes a decode size and a type code for its screen. imageViewLoader builds a
 * resized ImageRequest and uses the type code to restyle the view's own drawee hierarchy (border,
 * corner radius or circle, placeholder and failure drawables). It then attaches a new controller.
 * These changes are written onto the view, not the request, so they stay on the view for later
 * loads, and a type whose branch does nothing keeps the earlier look.
 */
package com.telsatix.weixuezhubao.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telsatix.weixuezhubao.R;

public final class FrescoImageLoader {
    /**
     * Type codes chosen by the wrappers below and matched in imageViewLoader. ADTOP has no branch
     * there, so carousel images get only the resize and a new controller; SEARCH and GUIDE share
     * an empty branch with the same result.
     */
    private static int ADBOTTOM=3;
    private static int ADTOP=2;
    private static int TOPIC=4;
    private static int AVATAR=5;//头像
    private static int GUIDE=6;//新手指引
    private static int SEARCH=7;//搜索
    private static int MATERIAL=8;//素材
    private static int PRESENT=9;//礼物
    private static final int LIST = 1;

    /**
     * 加载专辑
     */
    public static void imageViewLoaderTopic(final SimpleDraweeView imageView, String imageUrl){
        imageViewLoader(imageView,imageUrl,480,160,TOPIC,false);
    }
    /**
     * 加载广告底部的
     * */
    public static void imageViewLoaderAdBottom(final SimpleDraweeView imageView, String imageUrl){
        imageViewLoader(imageView,imageUrl,500,200,ADBOTTOM,false);
    }

    /**
     * 加载广告（轮播图）
     * */
    public static void imageViewLoaderAdTop(final SimpleDraweeView imageView, String imageUrl){
        imageViewLoader(imageView,imageUrl,480,270,ADTOP,false);
    }

    /**
     * 加载列表中的图片
     * */
    public static void imageViewLoaderList(final SimpleDraweeView imageView, String imageUrl){
        imageViewLoader(imageView,imageUrl,480,270,LIST,false);
    }

    /**
     * Same 480x270 list load; hasRedBorder only swaps the colour of the width-2 border to
     * R.color.color_red.
     */
    public static void imageViewLoaderList(final SimpleDraweeView imageView, String imageUrl,boolean hasRedBorder){
        imageViewLoader(imageView,imageUrl,480,270,LIST,hasRedBorder);
    }


    /*
    加载头像
     */
    public static void imageViewLoaderAvatar(final SimpleDraweeView simpleDraweeView, String imageUrl){
        imageViewLoader(simpleDraweeView,imageUrl,100,100,AVATAR,false);
    }
    /**
     * 搜索的图片加载
     * */
    public static void imageViewLoaderSearch(final SimpleDraweeView imageView, String imageUrl){
        imageViewLoader(imageView,imageUrl,80,80,SEARCH,false);
    }
    /**
     * 新手指引加载
     * */
    public static void imageViewLoaderGuide(final SimpleDraweeView imageView, String imageUrl){
        // Decode size comes from DisplayInfoUtils for the view's context rather than a fixed pair,
        // and GUIDE leaves the hierarchy as it is.
        imageViewLoader(imageView,imageUrl, DisplayInfoUtils.getWidth(imageView.getContext()),DisplayInfoUtils.getHeight(imageView.getContext()),GUIDE,false);
    }

    /**
     * 素材加载
     * */
    public static void imageViewLoaderGrid(final SimpleDraweeView imageView, String imageUrl){
        imageViewLoader(imageView,imageUrl,480,270,MATERIAL,false);
    }

    /**
     * 图片礼物
     */
    public static void imageViewLoaderPresent(final SimpleDraweeView imageView, String imageUrl){
        imageViewLoader(imageView,imageUrl,100,100,PRESENT,false);

    }
    public static void imageViewLoader(final SimpleDraweeView imageView, String imageUrl, int width, int height, int type,boolean hasRedBorder){
        // Null and empty URLs both become "", so Uri.parse is never handed null.
        if(TextUtils.isEmpty(imageUrl))imageUrl="";
        Uri uri=Uri.parse(imageUrl);
        // ResizeOptions ask the pipeline to decode near the given size instead of at full
        // resolution; an avatar, for example, is decoded for 100x100 whatever the source
        // dimensions.
        ImageRequest request=  ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).build();
        // The current RoundingParams are fetched, edited and written back, so settings on the view
        // that these calls do not touch are kept.
        if(type==ADBOTTOM||type==LIST){
            RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
            if(hasRedBorder){
                roundingParams.setBorder(imageView.getContext().getResources().getColor(R.color.color_red),2);
            }else {
                roundingParams.setBorder(imageView.getContext().getResources().getColor(R.color.color_photo_border),2);
            }
            roundingParams.setCornersRadius(DensityUtil.dip2px(3));
            imageView.getHierarchy().setRoundingParams(roundingParams);
            // Placeholder and failure both use R.mipmap.icon_default, so the same drawable shows
            // while loading and after an error.
            imageView.getHierarchy().setPlaceholderImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
            imageView.getHierarchy().setFailureImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
        }else if(type==TOPIC){
            // Topic images only get a width-2 photo-border outline; placeholder and failure
            // drawables stay whatever the view already had.
            RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
            roundingParams.setBorder(imageView.getContext().getResources().getColor(R.color.color_photo_border),2);
            imageView.getHierarchy().setRoundingParams(roundingParams);
        }else if(type==AVATAR){
            RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
            roundingParams.setBorder(imageView.getContext().getResources().getColor(R.color.color_photo_border),1);
            // Avatars are clipped to a circle with a thinner width-1 border and fall back to
            // R.mipmap.icon_not_login_avatar.
            roundingParams.setRoundAsCircle(true);
            imageView.getHierarchy().setRoundingParams(roundingParams);
            imageView.getHierarchy().setPlaceholderImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
            imageView.getHierarchy().setFailureImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));

        }else if(type==SEARCH||type==GUIDE){

        }else if(type==MATERIAL){
            // Material grid images get rounded corners only, with no border or placeholder change.
            RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
            roundingParams.setCornersRadius(DensityUtil.dip2px(3));
            imageView.getHierarchy().setRoundingParams(roundingParams);
        }else if (type == PRESENT) {
            // Present images change only placeholder and failure drawables, leaving rounding as it
            // was.
            imageView.getHierarchy().setPlaceholderImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
            imageView.getHierarchy().setFailureImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
        }
        // setImageRequest follows setUri and carries the resize options. Tap-to-retry lets the
        // user restart a failed load, animated images start on their own, and passing the old
        // controller lets Fresco reuse it.
        DraweeController controller=Fresco.newDraweeControllerBuilder().setUri(uri)
                .setImageRequest(request).setTapToRetryEnabled(true)
                .setOldController(imageView.getController()).setAutoPlayAnimations(true).build();
        imageView.setController(controller);
    }

}
