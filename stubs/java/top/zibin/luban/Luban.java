// Replacement for Luban (top.zibin.luban) image compression, written from the app's calls:
// Luban.with(context).load(path).get() -> List<File>.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Scales each image (power-of-two sampling) so its longer side is at most 1280 px, turns it upright
 * by its EXIF orientation, and re-encodes it as JPEG (quality 60) into cacheDir/luban/.
 */
public final class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    /** Compresses synchronously (call it off the main thread); one output file per loaded path. */
    public List<File> get() throws IOException {
        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        List<File> out = new ArrayList<>();
        // Every path is re-encoded here, while Luban returns images below its minimum size (100 KB
        // unless set) unchanged.
        for (String path : paths) out.add(compress(path, dir));
        return out;
    }

    private static File compress(String path, File dir) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("Not an image: " + path);
        int longer = Math.max(opts.outWidth, opts.outHeight);
        // Halving until the longer side fits 1280 px is this stub's rule, while Luban picks its
        // scale from the width-to-height ratio, so output sizes differ.
        int sample = 1;
        while (longer / sample > MAX_SIDE) sample *= 2;

        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) throw new IOException("Cannot decode " + path);
        bitmap = rotateByExif(path, bitmap);
        File file = new File(dir, System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) throw new IOException("Cannot encode " + path);
        } finally {
            bitmap.recycle();
        }
        return file;
    }

    /** The JPEG written has no EXIF, so the camera's orientation tag is applied to the pixels. */
    private static Bitmap rotateByExif(String path, Bitmap bitmap) {
        int degrees;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                default: return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}
