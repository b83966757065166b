// Replacement for SiliCompressor (com.iceteck.silicompressorr) video compression, written from the app's calls.
// No video codec is available to this build, so compressVideo does NOT re-encode: it copies the source
// file into the destination folder and returns the copy's path (width, height and bitrate are ignored).
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SiliCompressor {
    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Copies srcPath into destDir (or, if that folder cannot be written, e.g. a public folder under
     * scoped storage, into cacheDir/silicompressor) and returns the copy's path. outName (may be null)
     * names the copy; otherwise a unique name with the source's extension is used.
     */
    public String compressVideo(String srcPath, String destDir, String outName) {
        File src = new File(srcPath);
        String name = outName != null ? outName : "VIDEO_" + System.currentTimeMillis() + extension(src.getName());
        try {
            return copy(src, new File(destDir, name));
        } catch (IOException first) {
            try {
                return copy(src, new File(new File(context.getCacheDir(), "silicompressor"), name));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot copy " + srcPath, e);
            }
        }
    }

    /** Same as {@link #compressVideo(String, String, String)}; size and bitrate are not applied (no codec). */
    public String compressVideo(String srcPath, String destDir, int outWidth, int outHeight, int bitrate, String outName) {
        return compressVideo(srcPath, destDir, outName);
    }

    private static String copy(File src, File dest) throws IOException {
        File dir = dest.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        return dest.getAbsolutePath();
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : ".mp4";
    }
}
