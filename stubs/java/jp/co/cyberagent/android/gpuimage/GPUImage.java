// Stand-in for the push SDK's own build of GPUImage (not the public library, which has no a(...)):
// the camera picture's filter engine, tied to the view that shows it. Here it only keeps the view
// and the picture size it was given; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GPUImage {
    private final Context context;
    private GLSurfaceView surfaceView;
    private int width;
    private int height;

    public GPUImage(Context context) {
        this.context = context;
    }

    /** Ties the engine to the view that shows the picture, with the picture's size. */
    public void a(GLSurfaceView surfaceView, int width, int height) {
        this.surfaceView = surfaceView;
        this.width = width;
        this.height = height;
    }
}
