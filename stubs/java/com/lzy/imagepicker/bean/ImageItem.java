// Replacement for lzy ImagePicker (com.lzy.imagepicker.bean.ImageItem): one picked or previewed
// image; written from the app's calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** Local file path or remote URL of the image. */
    public String path;
    public String name;
    /** Server-side id the app attaches to uploaded material. */
    public int id;
}
