/*
 * Adapts Glide to the image picker's ImageLoader interface so that picked images are drawn into
 * ImageViews. Each display method starts a Glide request tied to the given Activity and loads the
 * result into the target view. The width and height arguments are accepted but never passed to
 * Glide.
 */
package com.telsatix.weixuezhubao.personal.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telsatix.weixuezhubao.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    /**
     * Wraps the local path in a file Uri and shows the default drawable both while loading and on
     * error. DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(activity)//配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .error(R.drawable.ic_default_image))           //设置错误图片
                .placeholder(R.drawable.ic_default_image))     //设置占位图片
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * Same local-file load as displayImage, but with no placeholder or error drawable set.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        ((RequestBuilder) Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * Hands path to Glide as a plain string instead of a file Uri, so Glide itself decides how to
     * read it, whether it is a URL or a local path.
     */
    @Override
    public void displayImagePreview2(Activity activity, final String path, final ImageView imageView, int width, int height) {
        ((RequestBuilder) Glide.with(activity)//配置上下文
                .load(path)      //设置图片路径
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * Empty body, so Glide's memory cache is left untouched.
     */
    @Override
    public void clearMemoryCache() {

    }
}
