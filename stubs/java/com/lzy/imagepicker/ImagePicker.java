// Replacement for lzy ImagePicker (com.lzy.imagepicker.ImagePicker): shared picker settings,
// result codes and extra keys; written from the app's calls.
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";

    private static ImagePicker instance;

    private int selectLimit = 9;
    private ImageLoader imageLoader;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) instance = new ImagePicker();
        return instance;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** The loader set by the app, or a plain BitmapFactory loader when none was set. */
    public synchronized ImageLoader getImageLoader() {
        // The library's getter returns only what setImageLoader stored, so there an unset loader
        // stays null. Here a BitmapFactory fallback is created on the first call and kept.
        if (imageLoader == null) imageLoader = new BitmapImageLoader();
        return imageLoader;
    }

    public synchronized void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** Decodes local files or http(s) URLs off the main thread, scaled down to the asked size. */
    private static class BitmapImageLoader implements ImageLoader {
        private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
        private final LruCache<String, Bitmap> cache =
                new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getByteCount();
                    }
                };

        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            load(activity, path, imageView, width, height);
        }

        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
            load(activity, path, imageView, width, height);
        }

        @Override
        public void displayImagePreview2(Activity activity, String path, ImageView imageView, int width, int height) {
            load(activity, path, imageView, width, height);
        }

        @Override
        public void clearMemoryCache() {
            cache.evictAll();
        }

        private void load(Activity activity, String path, ImageView view, int width, int height) {
            if (width <= 0 || height <= 0) {
                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                width = dm.widthPixels;
                height = dm.heightPixels;
            }
            final String key = path + "@" + width + "x" + height;
            view.setTag(key);
            Bitmap cached = cache.get(key);
            if (cached != null) {
                view.setImageBitmap(cached);
                return;
            }
            view.setImageDrawable(null);
            if (path == null) return;
            final int w = width, h = height;
            POOL.execute(() -> {
                Bitmap bitmap = decode(path, w, h);
                if (bitmap == null) return;
                cache.put(key, bitmap);
                // The view may have been recycled for another image meanwhile.
                activity.runOnUiThread(() -> {
                    if (key.equals(view.getTag())) view.setImageBitmap(bitmap);
                });
            });
        }

        private static Bitmap decode(String path, int width, int height) {
            try {
                byte[] data = null;
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    try (InputStream in = new URL(path).openStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        data = out.toByteArray();
                    }
                } else if (path.startsWith("file://")) {
                    path = path.substring("file://".length());
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                if (data != null) BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                else BitmapFactory.decodeFile(path, opts);
                int sample = 1;
                while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) sample *= 2;
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sample;
                return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length, opts)
                        : BitmapFactory.decodeFile(path, opts);
            } catch (Exception | OutOfMemoryError e) {
                return null;
            }
        }
    }
}
