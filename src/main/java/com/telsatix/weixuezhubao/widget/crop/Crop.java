/*
 * Collects crop settings into a single Intent: the source Uri goes in its data, and the output Uri
 * and aspect ratio go in as extras. start points the Intent at CropImageActivity and launches it
 * with REQUEST_CROP. getOutput and getError read the output Uri and a Throwable back from the
 * result Intent.
 */
package com.telsatix.weixuezhubao.widget.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

/**
 * 图片裁剪: new Crop(输入).output(输出).asSquare().start(activity) 打开裁剪页面,
 * 完成后以REQUEST_CROP(6709)回到onActivityResult, 结果为RESULT_OK, 裁剪后的JPEG已写入输出Uri.
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_ERROR = "error";

    /**
     * The same Intent is used by every builder call and by each start, so later calls on this Crop
     * change it.
     */
    private final Intent cropIntent;

    public Crop(Uri source) {
        cropIntent = new Intent();
        cropIntent.setData(source);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source).output(destination);
    }

    public Crop output(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    /**
     * 裁剪框的宽高比
     */
    public Crop withAspect(int x, int y) {
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public Crop asSquare() {
        return withAspect(1, 1);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    /**
     * 结果回到fragment的onActivityResult
     */
    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    private Intent getIntent(Context context) {
        cropIntent.setClass(context, CropImageActivity.class);
        return cropIntent;
    }

    public static Uri getOutput(Intent result) {
        // Returns null when the result carries no output extra.
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
