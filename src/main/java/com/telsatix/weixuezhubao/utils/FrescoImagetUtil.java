/*
 * Loads images into Fresco SimpleDraweeView widgets through a single routine, imageViewLoader,
 * which every public entry point reaches with a fixed decode size and a type code. The
 * five-argument overload passes hasRedBorder as false, so among the wrappers only the
 * three-argument imageViewLoaderList can turn the red border on. The routine returns early on a
 * null view, builds a resized ImageRequest, restyles the view's own drawee hierarchy by type, and
 * attaches a controller built from that request. getActivityFromView serves the guide loader by
 * finding the hosting Activity. Hierarchy changes persist on the view across later loads.
 */
package com.telsatix.weixuezhubao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telsatix.weixuezhubao.R;

public final class FrescoImagetUtil {
    /**
     * Type codes matched in imageViewLoader. ADTOP has no branch of its own, so it lands in the
     * final else with the avatar placeholder, as does the code 0 passed by imageViewLoaderDefault.
     */
    private static int ADBOTTOM = 3;
    private static int ADTOP = 2;
    private static int TOPIC = 4;
    private static int AVATAR = 5;//头像
    private static int GUIDE = 6;//新手指引
    private static int SEARCH = 7;//搜索
    private static int MATERIAL = 8;//素材
    private static int PRESENT = 9;//礼物
    private static final int LIST = 1;
    /**
     * Code for images loaded at their own size: its branch discards the resize request.
     */
    private static final int NOT_HANDLER = 10;

    /**
     * 加载专辑
     */
    public static void imageViewLoaderTopic(final SimpleDraweeView imageView, String imageUrl) {
        imageViewLoader(imageView, imageUrl, 480, 160, TOPIC);
    }

    /**
     * 加载广告底部的
     */
    public static void imageViewLoaderAdBottom(final SimpleDraweeView imageView, String imageUrl) {
        imageViewLoader(imageView, imageUrl, 500, 200, ADBOTTOM);
    }

    /**
     * 加载广告（轮播图）
     */
    public static void imageViewLoaderAdTop(final SimpleDraweeView imageView, String imageUrl) {
        imageViewLoader(imageView, imageUrl, 480, 270, ADTOP);
    }

    /**
     * 处理没有特殊的图
     *
     * @param imageView
     * @param imageUrl
     */
    public static void imageViewLoaderNotHandler(final SimpleDraweeView imageView, String imageUrl) {
        // Goes through the five-argument overload, so hasRedBorder is false and the border uses
        // the photo-border colour.
        imageViewLoader(imageView, imageUrl, 480, 270, NOT_HANDLER);
    }

    /**
     * 加载列表中的图片
     */
    public static void imageViewLoaderList(final SimpleDraweeView imageView, String imageUrl) {
        imageViewLoader(imageView, imageUrl, 480, 270, LIST);
    }

    public static void imageViewLoaderList(final SimpleDraweeView imageView, String imageUrl, boolean hasRedBorder) {
        imageViewLoader(imageView, imageUrl, 480, 270, LIST, hasRedBorder);
    }


    /*
    加载头像
     */
    public static void imageViewLoaderAvatar(final SimpleDraweeView simpleDraweeView, String imageUrl) {
        imageViewLoader(simpleDraweeView, imageUrl, 100, 100, AVATAR);
    }

    /**
     * 图片礼物
     */
    public static void imageViewLoadPresent(final SimpleDraweeView imageView, String imageUrl) {
        // Decoded for 80x80 and given the avatar placeholder, with rounding written back
        // unchanged.
        imageViewLoader(imageView, imageUrl, 80, 80, PRESENT);

    }

    /**
     * 搜索的图片加载
     */
    public static void imageViewLoaderSearch(final SimpleDraweeView imageView, String imageUrl) {
        imageViewLoader(imageView, imageUrl, 80, 80, SEARCH);
    }

    /**
     * 默认的图片加载方式
     *
     * @param imageView
     * @param imageUrl
     */
    public static void imageViewLoaderDefault(final SimpleDraweeView imageView, String imageUrl) {
        // Type 0 matches none of the named codes, so this load ends in the final else: a 480x270
        // decode with R.mipmap.icon_not_login_avatar as placeholder and failure image.
        imageViewLoader(imageView, imageUrl, 480, 270, 0);
    }

    /**
     * 新手指引加载
     * */
    public static void imageViewLoaderGuide(final SimpleDraweeView imageView, String imageUrl){
        // The view's Activity, which may be null, is passed to DisplayInfoUtils. Any result that
        // is not positive falls back to 720x1280; for example, a reported width of 0 becomes 720
        // while a valid height is kept.
        int width = DisplayInfoUtils.getWidth(FrescoImagetUtil.getActivityFromView(imageView));
        width = width > 0 ? width : 720;
        int height = DisplayInfoUtils.getHeight(FrescoImagetUtil.getActivityFromView(imageView));
        height = height > 0 ? height : 1280;
        imageViewLoader(imageView,imageUrl, width,height ,GUIDE);
    }

    /**
     * Walks the context chain from the view, unwrapping each ContextWrapper that is not itself an
     * Activity through getBaseContext until an Activity is found. Returns null when the view is
     * null or the chain reaches a context that is not a ContextWrapper without meeting an
     * Activity.
     */
    public static Activity getActivityFromView(View view) {
        Activity activity = null;
        if (view != null) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return activity;
    }

    /**
     * 素材加载
     */
    public static void imageViewLoaderGrid(final SimpleDraweeView imageView, String imageUrl) {
        imageViewLoader(imageView, imageUrl, 480, 270, MATERIAL);
    }

    /**
     * Convenience overload for every single-style wrapper; it fixes hasRedBorder to false.
     */
    public static void imageViewLoader(SimpleDraweeView imageView, String imageUrl, int width, int height, int type) {
        imageViewLoader(imageView, imageUrl, width, height, type, false);
    }

    public static void imageViewLoader(final SimpleDraweeView imageView, String imageUrl, int width, int height, int type, boolean hasRedBorder) {
        // A null view ends the call with no request and no hierarchy change.
        if (imageView == null) {
            return;
        }
        // Null and empty URLs both become "", so Uri.parse is never handed null.
        if (TextUtils.isEmpty(imageUrl)) imageUrl = "";
        Uri uri = Uri.parse(imageUrl);
        // Default request with ResizeOptions; the NOT_HANDLER branch replaces it and every other
        // type keeps it. For example, imageViewLoaderSearch decodes near 80x80.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).build();
        // Unlike the FrescoImageLoader version, ADBOTTOM and LIST get no corner radius here, only
        // the border and the default drawables.
        if (type == ADBOTTOM || type == LIST) {
            RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
            if (hasRedBorder) {
                roundingParams.setBorder(imageView.getContext().getResources().getColor(R.color.color_red), 2);
            } else {
                roundingParams.setBorder(imageView.getContext().getResources().getColor(R.color.color_photo_border), 2);
            }
            imageView.getHierarchy().setRoundingParams(roundingParams);
            imageView.getHierarchy().setPlaceholderImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
            imageView.getHierarchy().setFailureImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
        } else if (type == TOPIC) {
            RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
            roundingParams.setBorder(imageView.getContext().getResources().getColor(R.color.color_photo_border), 2);
            imageView.getHierarchy().setRoundingParams(roundingParams);
            // Topics use R.mipmap.icon_default2 for loading and failure, not the icon_default used
            // by list images.
            imageView.getHierarchy().setPlaceholderImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_default2));
            imageView.getHierarchy().setFailureImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_default2));

        } else if (type == NOT_HANDLER) {
            // no resize for this type
            request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            // Styling matches LIST: a width-2 border, red when hasRedBorder is set, and the
            // icon_default placeholder.
            RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
            if (hasRedBorder) {
                roundingParams.setBorder(imageView.getContext().getResources().getColor(R.color.color_red), 2);
            } else {
                roundingParams.setBorder(imageView.getContext().getResources().getColor(R.color.color_photo_border), 2);
            }
            imageView.getHierarchy().setRoundingParams(roundingParams);
            imageView.getHierarchy().setPlaceholderImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
            imageView.getHierarchy().setFailureImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
        } else if (type == AVATAR) {
            RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
            roundingParams.setBorder(imageView.getContext().getResources().getColor(R.color.color_photo_border), 1);
            // Circle crop with a width-1 border for avatars.
            roundingParams.setRoundAsCircle(true);
            imageView.getHierarchy().setRoundingParams(roundingParams);
            imageView.getHierarchy().setPlaceholderImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
            imageView.getHierarchy().setFailureImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));

        } else if (type == SEARCH) {
            // Search results get the avatar placeholder but keep the view's existing rounding and
            // border.
            imageView.getHierarchy().setPlaceholderImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
            imageView.getHierarchy().setFailureImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
        } else if (type == GUIDE) {

        } else if (type == MATERIAL) {
            RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
            // Corner radius here uses the context overload of DensityUtil.dip2px.
            roundingParams.setCornersRadius(DensityUtil.dip2px(imageView.getContext(), 3));
            imageView.getHierarchy().setRoundingParams(roundingParams);
            imageView.getHierarchy().setPlaceholderImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
            imageView.getHierarchy().setFailureImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
        } else if (type == PRESENT) {
            RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
            // Rounding params are read and written back unchanged; only the drawables differ for
            // presents.
            imageView.getHierarchy().setRoundingParams(roundingParams);
            imageView.getHierarchy().setPlaceholderImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
            imageView.getHierarchy().setFailureImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
        } else {
            // Fallback for any other code, including ADTOP and 0: avatar placeholder and failure
            // image, with no rounding change.
            imageView.getHierarchy().setPlaceholderImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
            imageView.getHierarchy().setFailureImage(imageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
        }


        // The controller takes only the request, so unlike FrescoImageLoader it sets no
        // tap-to-retry or animation autoplay. The BaseControllerListener has empty callbacks, and
        // the old controller is passed for reuse.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        imageView.setController(controller);
    }

}
