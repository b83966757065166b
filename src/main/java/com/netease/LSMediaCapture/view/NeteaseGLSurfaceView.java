/*
 * GLSurfaceView that hosts a GPUImage and sizes itself to keep a camera preview's aspect ratio.
 * setPreviewSize stores the preview's height-to-width ratio, oriented to match the screen, then
 * replaces the target size with the screen size and requests a new layout. onMeasure then fits a
 * box of that ratio to the measured limits. Until setPreviewSize runs, both preview sizes are 0,
 * so the normal GLSurfaceView measuring applies.
 */
package com.netease.LSMediaCapture.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.WindowManager;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class NeteaseGLSurfaceView extends GLSurfaceView {
    private GPUImage mGpuImage;

    private int previewWidth;
    private int previewHeight;
    private float ratio;

    public NeteaseGLSurfaceView(Context context) {
        super(context);
        mGpuImage = new GPUImage(context);
        // previewWidth and previewHeight are still 0 at this point, so both constructors pass zero
        // sizes.
        mGpuImage.a(this,previewWidth,previewHeight);
    }

    public NeteaseGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGpuImage = new GPUImage(context);
        mGpuImage.a(this,previewWidth,previewHeight);
    }


    /**
     * The first argument is the size already taken from the MeasureSpec. AT_MOST takes the smaller
     * of that size and previewHeight, UNSPECIFIED takes previewHeight alone, and EXACTLY takes the
     * given size.
     */
    protected int defineHeight(int heightMeasureSpec, int heightMode) {
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                return Math.min(heightMeasureSpec, previewHeight);
            case MeasureSpec.UNSPECIFIED:
                return previewHeight;
            case MeasureSpec.EXACTLY:
            default:
                return heightMeasureSpec;
        }
    }

    protected int defineWidth(int widthMeasureSpec, int widthMode) {
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                return Math.min(widthMeasureSpec, previewWidth);
            case MeasureSpec.UNSPECIFIED:
                return previewWidth;
            case MeasureSpec.EXACTLY:
            default:
                return widthMeasureSpec;
        }
    }

    public GPUImage getGPUImage() {
        return mGpuImage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Both preview sizes must be positive; otherwise ratio may still be 0 and the division
        // below would be meaningless.
        if (previewWidth > 0 && previewHeight > 0) {
            int calculateHeight = defineHeight(heightSize, heightMode);
            int calculateWidth = defineWidth(widthSize, widthMode);
            // The box that is relatively taller than ratio is sized by its height, the other by
            // its width. Example, ratio 1920/1080 = 1.778 and limits 1080x2000 EXACTLY: 2000/1080
            // = 1.85 > 1.778, so the height is 2000 and the width is 2000/1.778 = 1125. With
            // limits 1080x1800 the width is 1080 and the height is 1920. In both cases the result
            // covers the limits.
            if ( 1.0 * defineHeight(heightSize, heightMode) / defineWidth(widthSize, widthMode) > ratio){
                calculateHeight = defineHeight(heightSize, heightMode);
                calculateWidth = (int) (calculateHeight/ratio);
            }   else{
                calculateWidth = defineWidth(widthSize, widthMode);
                calculateHeight = (int) (calculateWidth * ratio);
            }
            setMeasuredDimension(calculateWidth, calculateHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setPreviewSize(int width, int height) {
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

        int orientation = wm.getDefaultDisplay().getRotation();
        // At 90 or 270 degrees of rotation, width and height are swapped with add and subtract,
        // e.g. 1280x720 becomes 720x1280.
        if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
            width = width + height;
            height = width - height;
            width = width - height;
        }

        int screenwidth = getResources().getDisplayMetrics().widthPixels;
        int screenheight = getResources().getDisplayMetrics().heightPixels;
        // On a portrait screen the shorter side becomes the width; on a landscape screen the
        // longer side does.
        if(screenwidth < screenheight){
            previewWidth = width < height ? width : height;
            previewHeight = width < height ? height : width;

        }else{
            previewWidth = width > height ? width : height;
            previewHeight = width > height ? height : width;
        }
        // ratio is fixed here, before the sizes are overwritten by the screen size, which then
        // serves only as the box that onMeasure fits to.
        ratio = 1.0f * previewHeight / previewWidth;
        previewWidth = screenwidth;
        previewHeight = screenheight;
        requestLayout();
        // The surface buffer gets the height value as its width and the width value as its height;
        // e.g. 1280x720 at rotation 0 gives a 720x1280 buffer.
        getHolder().setFixedSize(height,width);
    }
}
