/*
 * Wraps a scrollable view between a header row and a footer row, both pushed out of sight by
 * negative padding, and turns vertical drags at the content's edges into scrolling of this
 * container. Touch interception decides when a drag starts, and pullEvent maps finger distance to
 * a scroll offset and a pulling or release state. Releasing past the row height animates into the
 * refreshing state and then calls the registered listener. mState, mPullFromStart and the running
 * animator are shared by the touch path and the public refresh methods. Callers end a refresh with
 * onRefreshComplete.
 */
package com.telsatix.weixuezhubao.widget.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器. 竖直排列: 头部、可刷新的View、尾部; 头尾平时隐藏在可见区域之外.
 * 可刷新View在顶部时下拉、在底部时上拉, 拉过头部高度后松手即进入刷新状态并回调监听,
 * 数据加载完成后调用onRefreshComplete()收起.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pull directions are allowed. checkDrag and setRefreshing consult the two helpers, and
     * DISABLED makes both touch handlers return false at once.
     */
    public enum Mode {
        /** 禁止下拉和上拉 */
        DISABLED,
        /** 只允许下拉刷新 */
        PULL_FROM_START,
        /** 只允许上拉加载 */
        PULL_FROM_END,
        /** 两者都允许 */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Content moves by the finger distance divided by this, so a 300px drag scrolls 150px.
     */
    private static final float FRICTION = 2.0f;
    /**
     * RESET and PULLING both show the pull label, and RELEASE means letting go now starts a
     * refresh. Only REFRESHING blocks touch handling.
     */
    private static final int STATE_RESET = 0, STATE_PULLING = 1, STATE_RELEASE = 2, STATE_REFRESHING = 3;

    protected T mRefreshableView;
    private final LoadingView mHeader;
    private final LoadingView mFooter;
    /**
     * Height of the header and footer rows, 60dp in pixels. It is also the scroll distance that
     * reveals a row fully and the threshold for the release state.
     */
    private final int mLoadingSize;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    /** 当前(或最近一次)拉动的方向: true为下拉 */
    private boolean mPullFromStart = true;
    private int mState = STATE_RESET;
    private boolean mIsBeingDragged;
    /**
     * mInitialY is rebased when a drag starts, and mLastY is the latest move position.
     */
    private float mInitialY, mLastY, mInitialX;
    /**
     * The single running scroll animation, or null. cancelAnimation clears it before any new
     * scroll, so two animations never drive scrollY at once.
     */
    private ValueAnimator mScrollAnimator;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new LoadingView(context, "下拉刷新", "松开刷新", "正在刷新...");
        mFooter = new LoadingView(context, "上拉加载更多", "松开加载更多", "正在加载...");
        // Called from the base constructor, so a subclass implementation runs before that
        // subclass's own field initializers and may rely only on its arguments.
        mRefreshableView = createRefreshableView(context, attrs);
        // super.addView is used because the overridden addView forwards children into the
        // refreshable view. The header and footer are fixed at the row height, and the content
        // takes all remaining height by weight.
        super.addView(mHeader, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingSize));
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingSize));
        // 负的内边距把头尾移出可见区域
        setPadding(0, -mLoadingSize, 0, -mLoadingSize);
    }

    /**
     * 创建被包裹的可刷新View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新View是否已滚动到顶部
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 可刷新View是否已滚动到底部
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * XML中写在本控件内的子View加入可刷新View(如ScrollView)中
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children declared inside this control in XML arrive here after construction. A content
        // view that is not a ViewGroup cannot hold them, so the call throws.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
        }
    }

    public void setMode(Mode mode) {
        // Null is treated as DISABLED, so getMode never returns null.
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Only one listener style is active at a time; setting either form clears the other.
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /**
     * 显示头部并以动画进入刷新状态, 同时回调刷新监听
     */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * 进入刷新状态并回调刷新监听; doScroll为false时头部直接显示, 不做动画
     */
    public void setRefreshing(boolean doScroll) {
        // A second call while already refreshing is ignored, so the listener is not called twice.
        if (isRefreshing()) {
            return;
        }
        // Picks the row to reveal: the header, unless the mode allows only pulling from the end.
        // PULL_FROM_END gives false and the footer; BOTH and DISABLED both give the header.
        mPullFromStart = mMode.permitsPullFromStart() || !mMode.permitsPullFromEnd();
        startRefreshing(doScroll);
    }

    /**
     * 首次进入页面时的自动刷新, 与setRefreshing(doScroll)相同
     */
    public void firstReFreshing(boolean doScroll) {
        setRefreshing(doScroll);
    }

    /**
     * 刷新完成, 收起头部或尾部
     */
    public void onRefreshComplete() {
        setState(STATE_RESET);
        smoothScrollTo(0, null);
    }

    private void startRefreshing(boolean doScroll) {
        setState(STATE_REFRESHING);
        // A negative scroll reveals the header above, and a positive one reveals the footer. At
        // density 2 the targets are -120 and 120.
        int target = mPullFromStart ? -mLoadingSize : mLoadingSize;
        if (doScroll) {
            smoothScrollTo(target, new Runnable() {
                @Override
                public void run() {
                    callRefreshListener();
                }
            });
        } else {
            // Any running scroll is cancelled first, so a finishing animation cannot move the view
            // away from the target afterwards.
            cancelAnimation();
            scrollTo(0, target);
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        // Skips the callback if the refresh ended before the scroll animation finished.
        if (!isRefreshing()) {
            return;
        }
        // OnRefreshListener takes priority. OnRefreshListener2 is told the direction from
        // mPullFromStart.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mPullFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setState(int state) {
        mState = state;
        // Only the row for the current direction changes its label. On reset both rows are reset,
        // so neither keeps a stale release or refreshing text.
        LoadingView view = mPullFromStart ? mHeader : mFooter;
        view.setState(state);
        if (state == STATE_RESET) {
            mHeader.setState(state);
            mFooter.setState(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, touches pass straight to the content view.
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        // Once a drag has started, returning true routes the rest of the gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容没有消费按下事件(如列表为空)时由本控件接管
                onDown(event);
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                // Drag detection is repeated here for gestures that reached this view directly,
                // without interception having started a drag.
                if (!mIsBeingDragged) {
                    checkDrag(event);
                }
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Released beyond the row height: animate to exactly the row height, then call
                    // the listener. Otherwise collapse back to 0.
                    if (mState == STATE_RELEASE) {
                        startRefreshing(true);
                    } else {
                        setState(STATE_RESET);
                        smoothScrollTo(0, null);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent event) {
        // Every new gesture starts undragged; only checkDrag sets the flag later.
        mInitialY = mLastY = event.getY();
        mInitialX = event.getX();
        mIsBeingDragged = false;
    }

    /**
     * 竖直移动超过阈值、且内容已在顶部(下拉)或底部(上拉)时开始拉动
     */
    private void checkDrag(MotionEvent event) {
        float dy = event.getY() - mInitialY;
        float dx = event.getX() - mInitialX;
        // The move must exceed the touch slop and be more vertical than horizontal, so horizontal
        // swipes stay with the content.
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        // Finger down needs the content at its top and finger up needs it at its bottom, and the
        // mode must allow that direction.
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mPullFromStart = true;
            mIsBeingDragged = true;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mPullFromStart = false;
            mIsBeingDragged = true;
        }
        if (mIsBeingDragged) {
            // 从越过阈值的位置开始计算拉动距离, 避免跳动
            mInitialY = event.getY();
            mLastY = mInitialY;
            // A collapse that is still animating is stopped so it does not fight the finger.
            cancelAnimation();
        }
    }

    /**
     * 按拉动距离移动内容并更新头尾的提示
     */
    private void pullEvent() {
        int scroll;
        if (mPullFromStart) {
            // Pull-down keeps values at or below 0, so moving back past the start cannot reveal
            // the footer. Example: start 500, finger at 800 gives min(-300, 0) / 2 = -150; at
            // density 2 that passes the 120px row, so the state becomes RELEASE.
            scroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
        } else {
            // Pull-up mirrors this and keeps the scroll at or above 0.
            scroll = Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
        }
        scrollTo(0, scroll);
        setState(Math.abs(scroll) >= mLoadingSize ? STATE_RELEASE : STATE_PULLING);
    }

    private void cancelAnimation() {
        if (mScrollAnimator != null) {
            // Listeners are removed before cancel because cancelling an animator also ends it,
            // which would otherwise run the old onFinished callback.
            mScrollAnimator.removeAllListeners();
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    private void smoothScrollTo(int y, final Runnable onFinished) {
        cancelAnimation();
        // Already at the target: the callback runs synchronously and no animator is created.
        if (getScrollY() == y) {
            if (onFinished != null) {
                onFinished.run();
            }
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(200);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame scrolls the whole container, so header, content and footer move
                // together.
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only when the animation completes naturally, because cancelAnimation
                // removes this listener before cancelling.
                if (onFinished != null) {
                    onFinished.run();
                }
            }
        });
        mScrollAnimator.start();
    }

    /**
     * 头部/尾部: 一个转圈进度条加一行提示文字
     */
    private static class LoadingView extends LinearLayout {
        private final ProgressBar progressBar;
        private final TextView textView;
        private final String pullLabel, releaseLabel, refreshingLabel;

        LoadingView(Context context, String pullLabel, String releaseLabel, String refreshingLabel) {
            super(context);
            this.pullLabel = pullLabel;
            this.releaseLabel = releaseLabel;
            this.refreshingLabel = refreshingLabel;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int size = (int) (20 * getResources().getDisplayMetrics().density);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setVisibility(GONE);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 2;
            addView(progressBar, lp);
            textView = new TextView(context);
            textView.setTextColor(0xFF999999);
            textView.setText(pullLabel);
            addView(textView);
        }

        void setState(int state) {
            // The spinner shows only while refreshing. PULLING and RESET both fall back to the
            // pull label.
            progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            textView.setText(state == STATE_REFRESHING ? refreshingLabel
                    : state == STATE_RELEASE ? releaseLabel : pullLabel);
        }
    }
}
