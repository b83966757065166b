/*
 * Lays a menu view and a content view at the same origin and reveals the menu by shifting the
 * content right with translationX, clamped between 0 and the menu width. onInterceptTouchEvent
 * checks touches first. Once checkDrag sees a horizontal move in the allowed direction,
 * onTouchEvent moves the content with the finger. On release, a fling or the halfway point picks
 * the end position. Every programmatic or released move ends in animateTo, whose end handler is
 * the only place mMenuShowing changes and the open or close listener fires.
 */
package com.telsatix.weixuezhubao.widget.slindingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左侧滑菜单: 菜单在下层, 内容在上层; 打开时内容右移, 露出宽度为(控件宽度 - behindOffset)的菜单.
 * 从左边缘(或全屏, 见setTouchModeAbove)向右拖动打开, 打开后向左拖动或点击内容关闭.
 * 完全打开后回调OnOpenedListener, 完全关闭后回调OnClosedListener.
 * 可以在XML中放两个子View(依次为菜单、内容), 或用setMenu/setContent/attachToActivity设置.
 */
public class SlidingMenu extends ViewGroup {

    /** 只有从左边缘开始拖动才打开菜单 */
    public static final int TOUCHMODE_MARGIN = 0;
    /** 在内容任意位置拖动都可打开菜单 */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** 不能通过拖动打开菜单 */
    public static final int TOUCHMODE_NONE = 2;

    /**
     * Length of the open and close animation in milliseconds.
     */
    private static final int ANIMATION_DURATION = 250;
    /**
     * Fling threshold in dp per second, multiplied by density at release: 1800 px/s at density 3.
     */
    private static final int MIN_FLING_VELOCITY = 600;

    private View mMenu;
    private View mContent;
    /**
     * Width of content left visible when open, 80dp by default. The menu width is the control
     * width minus this, e.g. 1080 - 240 = 840 at density 3.
     */
    private int mBehindOffset;
    private int mTouchMode = TOUCHMODE_MARGIN;
    /**
     * Width of the left-edge strip, 48dp, where a drag may start in TOUCHMODE_MARGIN.
     */
    private final int mMarginThreshold;
    private final int mTouchSlop;

    /**
     * Current content translation in pixels; setOffset keeps it within 0 and the menu width.
     */
    private float mOffset;
    /**
     * Open state as of the last completed animation; not updated during a drag or an animation.
     */
    private boolean mMenuShowing;
    private ValueAnimator mAnimator;

    /**
     * Whether the current gesture may start a drag, decided on the down event.
     */
    private boolean mCanDrag;
    private boolean mIsDragging;
    /**
     * mDownX is rebased to where dragging began, and mStartOffset holds the offset at that moment.
     */
    private float mDownX, mDownY, mStartOffset;
    private VelocityTracker mVelocityTracker;

    private OnOpenedListener mOnOpenedListener;
    private OnClosedListener mOnClosedListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBehindOffset = (int) (80 * density);
        mMarginThreshold = (int) (48 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 把当前Activity的内容放到滑动菜单的内容层, 并以滑动菜单替换之
     */
    public void attachToActivity(Activity activity) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Takes the activity's current root view, moves it into the content layer, then puts this
        // control in its place, filling the content area. The menu still needs setMenu.
        View content = contentParent.getChildAt(0);
        if (content != null) {
            contentParent.removeView(content);
            setContent(content);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    public void setMenu(View menu) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = menu;
        mMenu.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
        // Index 0 keeps the menu below the content in drawing order. It stays invisible unless the
        // menu is already open.
        addView(mMenu, 0);
    }

    public View getMenu() {
        return mMenu;
    }

    public void setContent(int layoutResId) {
        setContent(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    public void setContent(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        // A replaced content view takes the current offset, so an open menu stays open.
        mContent.setTranslationX(mOffset);
        addView(mContent);
    }

    public View getContent() {
        return mContent;
    }

    /**
     * 菜单打开时内容仍露出的宽度(像素)
     */
    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        // The menu width depends on this value, so a new layout pass is requested.
        requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchMode = touchMode;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mOnClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        animateTo(getMenuWidth());
    }

    public void showContent() {
        animateTo(0);
    }

    public void toggle() {
        if (mMenuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int getMenuWidth() {
        // Clamped at 0 when the behind offset is wider than the control.
        return Math.max(0, getWidth() - mBehindOffset);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML中的两个子View: 第一个为菜单, 第二个为内容
        if (mMenu == null && mContent == null && getChildCount() == 2) {
            mMenu = getChildAt(0);
            mContent = getChildAt(1);
            mMenu.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the spec; an unspecified spec gives 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (mMenu != null) {
            // The menu gets the menu width and the content always gets the full width; both get
            // the full height.
            mMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), heightSpec);
        }
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mMenu != null) {
            mMenu.layout(0, 0, mMenu.getMeasuredWidth(), mMenu.getMeasuredHeight());
        }
        if (mContent != null) {
            mContent.layout(0, 0, mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
        }
        // After a size change while open, the offset snaps to the new menu width so the visible
        // content strip stays at the behind offset.
        if (changed && mMenuShowing) {
            setOffset(getMenuWidth());
        }
    }

    private void setOffset(float offset) {
        // Clamping keeps a drag from moving the content left of 0 or beyond the menu width.
        mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
        if (mContent != null) {
            mContent.setTranslationX(mOffset);
        }
        if (mMenu != null) {
            // The menu is hidden whenever the content fully covers it.
            mMenu.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void animateTo(final int target) {
        if (mAnimator != null) {
            // Listeners of a replaced animation are removed first, because cancelling ends it. Its
            // end handler would otherwise snap to the old target and change the open state.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                setOffset(target);
                // Listeners fire only when the open state actually changes, so showMenu on an open
                // menu calls nothing.
                boolean showing = target > 0;
                if (showing != mMenuShowing) {
                    mMenuShowing = showing;
                    if (showing && mOnOpenedListener != null) {
                        mOnOpenedListener.onOpened();
                    } else if (!showing && mOnClosedListener != null) {
                        mOnClosedListener.onClosed();
                    }
                }
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // 菜单打开时点在内容上由本控件处理(点击关闭)
                return mMenuShowing && ev.getX() >= mOffset;
            case MotionEvent.ACTION_MOVE:
                // Moves are taken from children only once checkDrag starts a drag.
                return checkDrag(ev);
            default:
                // Up and cancel end any drag, and the gesture is not intercepted.
                mIsDragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // One VelocityTracker per gesture, created on the first event and recycled at up or
        // cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Returning false means this view receives no further events from the gesture.
                return mCanDrag || mMenuShowing;
            case MotionEvent.ACTION_MOVE:
                if (mIsDragging || checkDrag(ev)) {
                    // The content follows the finger from the offset at drag start. Example: start
                    // offset 0 and the finger 300px right of the rebased mDownX gives 300.
                    setOffset(mStartOffset + ev.getX() - mDownX);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    float density = getResources().getDisplayMetrics().density;
                    boolean open;
                    // A fast fling decides by direction, and a rightward fling opens. Otherwise
                    // the menu opens only past half the menu width, e.g. beyond 420 of 840.
                    if (Math.abs(velocity) > MIN_FLING_VELOCITY * density) {
                        open = velocity > 0;
                    } else {
                        open = mOffset > getMenuWidth() / 2f;
                    }
                    animateTo(open ? getMenuWidth() : 0);
                } else if (mMenuShowing && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    showContent();
                }
                mIsDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mIsDragging = false;
        if (mMenuShowing) {
            // When open, only touches on the visible content may drag it closed.
            mCanDrag = ev.getX() >= mOffset;
        } else {
            // When closed, a drag may start anywhere in fullscreen mode, only in the left strip in
            // margin mode, and never in none mode.
            mCanDrag = mTouchMode == TOUCHMODE_FULLSCREEN
                    || (mTouchMode == TOUCHMODE_MARGIN && ev.getX() < mMarginThreshold);
        }
    }

    /**
     * 水平移动超过阈值且方向正确(关闭时向右, 打开时向左)时开始拖动
     */
    private boolean checkDrag(MotionEvent ev) {
        if (mIsDragging) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Needs the slop exceeded, more horizontal than vertical movement, and the direction that
        // changes state: right when closed, left when open.
        if (mCanDrag && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                && (mMenuShowing ? dx < 0 : dx > 0)) {
            mIsDragging = true;
            mStartOffset = mOffset;
            // Rebasing mDownX makes the content start from its current place instead of jumping by
            // the slop distance.
            mDownX = ev.getX();
            // A running animation is stopped without its end handler, so the finger takes over
            // from the current offset.
            if (mAnimator != null) {
                mAnimator.removeAllListeners();
                mAnimator.cancel();
                mAnimator = null;
            }
            // Stops ancestors from intercepting the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mIsDragging;
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
