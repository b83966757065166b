// Replacement for PhotoView (com.bm.library): an ImageView with pinch zoom, written from the app's calls.
package com.bm.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * After enable(): pinch to zoom (1x..4x around the fingers), drag to pan while zoomed, double tap to
 * reset. The zoom is a matrix applied on top of the normal image drawing, so any scale type and
 * image loader keep working.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    private final float[] values = new float[9];
    private boolean enabled;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public void enable() {
        if (enabled) return;
        enabled = true;
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float s = currentScale();
                float f = Math.max(1f / s, Math.min(MAX_SCALE / s, d.getScaleFactor()));
                zoom.postScale(f, f, d.getFocusX(), d.getFocusY());
                clampAndInvalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                zoom.postTranslate(-dx, -dy);
                clampAndInvalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap only resets the zoom here, with no animation. The library's double
                // tap also zooms in when the image is at its normal size, and it animates the
                // change.
                zoom.reset();
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, keep a pager or scroll parent from taking the drag.
        boolean zoomed = currentScale() > 1.01f || event.getPointerCount() > 1;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(zoomed);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restore();
    }

    private float currentScale() {
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed view covering its own bounds (no panning past the edges). */
    private void clampAndInvalidate() {
        zoom.getValues(values);
        float s = values[Matrix.MSCALE_X];
        float tx = Math.max(getWidth() * (1 - s), Math.min(0, values[Matrix.MTRANS_X]));
        float ty = Math.max(getHeight() * (1 - s), Math.min(0, values[Matrix.MTRANS_Y]));
        zoom.setScale(s, s);
        zoom.postTranslate(tx, ty);
        invalidate();
    }
}
