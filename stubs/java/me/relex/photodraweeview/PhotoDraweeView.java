// Replacement for PhotoDraweeView (me.relex.photodraweeview): a Fresco drawee with pinch zoom, written from the app's calls.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows the image fit-centred; pinch zooms (1x..4x), drag pans while zoomed, double tap resets.
 * update(w, h) is called with the loaded image size and sets the view's aspect ratio.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    /**
     * This view has only a Context constructor, so unlike the library's view it cannot be inflated
     * from a layout.
     */
    public PhotoDraweeView(Context context) {
        super(context);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float s = currentScale();
                float f = Math.max(1f / s, Math.min(MAX_SCALE / s, d.getScaleFactor()));
                zoom.postScale(f, f, d.getFocusX(), d.getFocusY());
                clampAndInvalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                zoom.postTranslate(-dx, -dy);
                clampAndInvalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap always returns to 1x here, while the library's double tap first steps
                // the zoom up through its scale levels.
                zoom.reset();
                invalidate();
                return true;
            }
        });
    }

    /** Called with the decoded image size: keeps the view's aspect ratio to the image's and resets the zoom. */
    public void update(int imageWidth, int imageHeight) {
        zoom.reset();
        // Setting the aspect ratio is added here, while the library's update only passes the size
        // to its zoom attacher.
        if (imageWidth > 0 && imageHeight > 0) setAspectRatio(imageWidth / (float) imageHeight);
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event); // lets the Fresco controller see taps (e.g. tap to retry)
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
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
