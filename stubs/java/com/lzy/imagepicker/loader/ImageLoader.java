// Replacement for lzy ImagePicker (com.lzy.imagepicker.loader.ImageLoader): the loader interface
// the app implements; written from the app's implementation and calls.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    /** Thumbnail of a local file. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Full-size preview of a local file. */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    /** Full-size preview of a path that may be a remote URL. */
    void displayImagePreview2(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
