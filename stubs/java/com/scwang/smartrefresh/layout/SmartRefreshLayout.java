// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): pull-to-refresh container, written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content child (and optionally a child implementing RefreshHeader, kept above the
 * content). Dragging down while the content is at its top moves the content and header; releasing
 * past the header height starts a refresh. Pure scroll / over-scroll drag only bounce the content.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader header;
    private View content;
    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean pureScrollMode;
    private boolean overScrollDrag;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private float downX, downY;
    private boolean dragging;
    private boolean headerInitialized;
    private ValueAnimator animator;
    private final int touchSlop;
    private final RefreshKernel kernel = new RefreshKernel() {
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        pureScrollMode = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        overScrollDrag = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !refreshAllowed()) return false;
        startRefreshing();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state != RefreshState.Refreshing) return this;
        int delay = header != null ? header.onFinish(this, success) : 0;
        Runnable close = new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
                animateSpinner(0);
            }
        };
        if (delay > 0) postDelayed(close, delay); else close.run();
        return this;
    }

    // ---- children and layout ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (header == null && c instanceof RefreshHeader) header = (RefreshHeader) c;
            else if (content == null) content = c;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content == null) findChildren();
        if (header != null) {
            View hv = header.getView();
            int h = hv.getMeasuredHeight();
            hv.layout(hv.getLeft(), -h, hv.getRight(), 0);
            if (!headerInitialized) {
                headerInitialized = true;
                header.onInitialized(kernel, h, maxDrag());
            }
        }
        moveSpinner(spinner, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    private int headerHeight() {
        int h = header != null ? header.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int maxDrag() {
        return headerHeight() * 5 / 2;
    }

    private boolean refreshAllowed() {
        return enableRefresh && !pureScrollMode;
    }

    private boolean overScrollAllowed() {
        return overScrollDrag || pureScrollMode;
    }

    // ---- touch ----

    private boolean canStartDrag(float dx, float dy) {
        if (state == RefreshState.Refreshing || content == null) return false;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) return false;
        if (dy > 0) return !content.canScrollVertically(-1) && (refreshAllowed() || overScrollAllowed());
        return !content.canScrollVertically(1) && overScrollAllowed();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getX() - downX, ev.getY() - downY)) {
                    dragging = true;
                    downY = ev.getY() - spinner * 2;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (!canStartDrag(ev.getX() - downX, ev.getY() - downY)) return true;
                    dragging = true;
                    downY = ev.getY() - spinner * 2;
                }
                drag((ev.getY() - downY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefreshing();
                    } else {
                        setState(RefreshState.None);
                        animateSpinner(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void drag(float offset) {
        int max = maxDrag();
        int o = (int) Math.max(-max, Math.min(max, offset));
        boolean pullRefresh = refreshAllowed();
        if (o > 0 && !pullRefresh && !overScrollAllowed()) o = 0;
        if (o < 0 && !overScrollAllowed()) o = 0;
        moveSpinner(o, true);
        if (pullRefresh && o > 0) {
            setState(o >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setState(RefreshState.None);
        }
    }

    // ---- state and movement ----

    private void startRefreshing() {
        int h = headerHeight();
        if (header != null) header.onReleased(this, h, maxDrag());
        setState(RefreshState.Refreshing);
        animateSpinner(header != null ? h : 0);
        if (header != null) header.onStartAnimator(this, h, maxDrag());
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void setState(RefreshState newState) {
        if (state == newState) return;
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        if (content != null) content.setTranslationY(offset);
        if (header != null) {
            int h = headerHeight();
            header.getView().setTranslationY(Math.max(offset, 0));
            if (offset >= 0) header.onMoving(isDragging, offset / (float) h, offset, h, maxDrag());
        }
    }

    private void animateSpinner(int to) {
        if (animator != null) animator.cancel();
        if (spinner == to) return;
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                moveSpinner((Integer) a.getAnimatedValue(), false);
            }
        });
        animator.start();
    }
}
