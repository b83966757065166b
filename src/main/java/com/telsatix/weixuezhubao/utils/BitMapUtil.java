/*
 * Two steps for share pictures: returnBitMap fetches and decodes an image over HTTP, and
 * ImageCompress re-encodes a bitmap as JPEG at falling quality until the bytes fit the thumbnail
 * limit. Both return null instead of throwing.
 */
package com.telsatix.weixuezhubao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap loading and shrinking, e.g. for share thumbnails.
 */
public class BitMapUtil {

    /** Largest thumbnail the share SDKs accept, in bytes. */
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    /**
     * Downloads and decodes the picture at url; null when url is empty or the download fails.
     * Blocks: call it off the main thread.
     */
    public static Bitmap returnBitMap(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 seconds, so a dead server ends in the
            // null return rather than a hung thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream also returns null when the bytes are not an image, such as an HTML
                // error page.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // The finally block disconnects on every path, including the early return inside
                // the try.
                connection.disconnect();
            }
        }
    }

    /**
     * bitmap re-encoded as JPEG, lowering the quality until it fits in 32 KB (down to quality 10),
     * then decoded again; null stays null.
     */
    public static Bitmap ImageCompress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps through 100, 90, ... 10, so there are at most nine re-encodes. At quality
        // 10 the loop stops even if the result is still over 32 KB.
        while (out.size() > MAX_THUMB_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // Decoding gives a bitmap with the same width and height as the input. Only the JPEG bytes
        // shrink, plus the quality loss, not the memory the bitmap uses.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
