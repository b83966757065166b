/*
 * A RelativeLayout that follows one finger around the screen and reports a short press as a click.
 * On ACTION_DOWN, onTouchEvent stores the raw pointer position and the time. Each ACTION_MOVE
 * shifts the view by the pointer's change, clamps it to the screen and to the action bar height,
 * then places it with layout. On ACTION_UP, a press shorter than 250 ms calls the registered
 * listener. Setting isNoMove makes the view ignore touches entirely.
 */
package com.telsatix.weixuezhubao.livetea.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;

public class DragRelativeLayout2 extends RelativeLayout {

    /**
     * Display size in pixels, read in the XML constructor and used as the right and bottom limits
     * while dragging.
     */
    public int screenWidth, screenHeight;

    private long mDownTime, mUpTime;
    public int lastX;
    public int lastY;
    /**
     * When true, onTouchEvent returns false for every event, so the view neither moves nor reports
     * clicks and the touch is left to other views.
     */
    public boolean isNoMove;

    /**
     * Minimum top position while dragging, so the view cannot be dragged above this height.
     */
    private int mActionBarHeight;

    public interface OnDragRelativeLayoutClickListener {
        void OnDragRelativeLayoutClick(View v);
    }

    private OnDragRelativeLayoutClickListener listener;

    /**
     * This constructor leaves screenWidth, screenHeight and mActionBarHeight at zero; only the
     * AttributeSet constructor reads them.
     */
    public DragRelativeLayout2(Context context) {
        super(context);
    }

    public DragRelativeLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        mActionBarHeight = DisplayInfoUtils.getActionBarHeight(context);
    }

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        if (isNoMove) {
            return false;
        }

        // getAction also carries pointer-index bits, so events from a second finger match none of
        // the cases and go to default.
        int ea = event.getAction();
        switch (ea) {
            case MotionEvent.ACTION_DOWN:// When press the view
                mDownTime = System.currentTimeMillis();
            /*
             * Get the X,Y axis coordinates and relative screen coordinates
			 */
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:// move view
			/*
			 * When moving the distance moved to obtain horizontal and vertical
			 */
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
			/*
			 * By comparing the distance, to determine the direction of motion,
			 * the distance that should move distance relates to the original
			 * position and modify the controls during the move
			 */
                int l = getLeft() + dx;
                int b = getBottom() + dy;
                int r = getRight() + dx;
                int t = getTop() + dy;
                // Each clamp keeps the size by recomputing the opposite edge. Example with
                // mActionBarHeight 56: a top of 40 becomes 56, and the bottom becomes 56 plus the
                // height. The right check runs after the left one, so a view wider than the screen
                // ends up aligned to the right edge.
                if (l < 0) {
                    int px = getWidth();
                    l = 0;
                    r = l + px;
                }
                if (r > screenWidth) {
                    r = screenWidth;
                    l = r - getWidth();
                }
                if (t < mActionBarHeight) {
                    t = mActionBarHeight;
                    b = t + getHeight();
                }
                if (b > screenHeight) {
                    b = screenHeight;
                    t = b - getHeight();
                }

                // layout moves the view without changing its LayoutParams, so a later layout pass
                // of the parent places it again from those params.
                layout(l, t, r, b);
                /* View relayout */

			/*
			 * Record the current position point coordinates
			 */
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP: // end move
                mUpTime = System.currentTimeMillis();
                // Only the press duration decides what counts as a click, not the distance moved.
                // Example: release 180 ms after the press fires the listener even after a drag,
                // while 300 ms does not.
                long mOffset = mUpTime - mDownTime;
                if(mOffset<250){
                    if(listener!=null){
                        listener.OnDragRelativeLayoutClick(this);
                    }
                }
                break;
            default:
                break;
        }
        // Consuming every event from ACTION_DOWN onward keeps MOVE and UP coming to this view.
        return true;
    }

    public void setOnDragRelativeLayoutClick(OnDragRelativeLayoutClickListener l){
        listener=l;
    }

}
