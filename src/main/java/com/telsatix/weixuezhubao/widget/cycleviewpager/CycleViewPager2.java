/*
 * Shows a swiping image carousel with a bottom bar that holds a title and one dot per data item.
 * setData takes the caller's views and data, wires the clicks, builds the dots and an adapter that
 * serves those same views, then selects the first real page. Each page change goes through
 * onPageChanged, which turns the pager position into a data index with toDataIndex, recolours the
 * dots and notifies the change listener. In cycle mode, settling on a copy page jumps without
 * animation to its real twin. Auto-advance is one main-thread Runnable that restartWheel reposts
 * after changes and that is removed while dragging or detached.
 */
package com.telsatix.weixuezhubao.widget.cycleviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图. 循环模式下调用方传入的图片列表首尾各多一张(最后一张的副本在前, 第一张的副本在后),
 * 滑到副本时无动画地跳回对应的真实页, 实现无限循环. 底部有标题栏和圆点指示器.
 */
public class CycleViewPager2<T> extends FrameLayout {

    /**
     * Auto-advance interval in milliseconds, used until setTime replaces it.
     */
    private static final int DEFAULT_TIME = 4000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final TextView mTitleView;
    private final LinearLayout mBottomBar;
    /**
     * Schedules the single auto-advance runnable; the only post is in restartWheel, which removes
     * first, so at most one tick is ever pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Pager pages in order. In cycle mode this includes the two copy pages, so its size is the
     * data count plus two.
     */
    private final List<ImageView> mViews = new ArrayList<>();
    /**
     * One entry per real image; dot count and listener indexes are based on this list, not on
     * mViews.
     */
    private final List<T> mInfos = new ArrayList<>();
    private ImageCycleViewListener<T> mImageCycleViewListener;
    private ChangeCycleViewListener<T> mChangeCycleViewListener;

    private boolean isCycle = false;
    private boolean isWheel = false;
    private int time = DEFAULT_TIME;
    /**
     * Dot diameter in pixels, also split into half-dot margins on each side.
     */
    private int mDotSize;

    private final Runnable mWheelRunnable = new Runnable() {
        @Override
        public void run() {
            // One auto step, one page forward with animation. In cycle mode it may land on the
            // trailing copy, which the idle handler then swaps for page 1; otherwise it wraps from
            // the last page back to 0. The next tick is posted by onPageSelected through
            // restartWheel, not here.
            if (isWheel && mViews.size() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (!isCycle && next >= mViews.size()) {
                    next = 0;
                }
                mViewPager.setCurrentItem(next, true);
            }
        }
    };

    public CycleViewPager2(Context context) {
        this(context, null);
    }

    public CycleViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 6dp converted with the screen density, e.g. 18px dots at density 3.
        mDotSize = (int) (6 * density);

        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setBackgroundColor(0x66000000);
        int padding = (int) (10 * density);
        mBottomBar.setPadding(padding, padding / 2, padding, padding / 2);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the title fill the space left of the dots and ellipsize
        // instead of pushing them out.
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mBottomBar.addView(mIndicatorLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the pager so the frame layout draws it on top, pinned to the bottom edge.
        addView(mBottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updates dots and listener, then resets the timer so a full interval passes
                // before the next auto step.
                onPageChanged(position);
                restartWheel();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Auto-advance stops while the user drags and is rescheduled once the scroll
                    // settles.
                    mHandler.removeCallbacks(mWheelRunnable);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // 停在首尾的副本上时跳到对应的真实页
                    int count = mViews.size();
                    int current = mViewPager.getCurrentItem();
                    // With three real images the views are [c', a, b, c, a'] (count 5): settling
                    // on 0 jumps to 3 and settling on 4 jumps to 1. The jump is unanimated so the
                    // swap is not seen; count > 2 skips lists too short to hold copies.
                    if (isCycle && count > 2) {
                        if (current == 0) {
                            mViewPager.setCurrentItem(count - 2, false);
                        } else if (current == count - 1) {
                            mViewPager.setCurrentItem(1, false);
                        }
                    }
                    restartWheel();
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param views 要显示的图片, 循环模式下首尾各多一张副本
     * @param list  每张真实图片对应的数据
     */
    public void setData(List<ImageView> views, List<T> list, ImageCycleViewListener<T> listener,
                        ChangeCycleViewListener<T> changeListener) {
        // Drops any pending tick before the lists are replaced.
        mHandler.removeCallbacks(mWheelRunnable);
        mImageCycleViewListener = listener;
        mChangeCycleViewListener = changeListener;
        mViews.clear();
        mViews.addAll(views);
        mInfos.clear();
        mInfos.addAll(list);

        for (int i = 0; i < mViews.size(); i++) {
            final ImageView view = mViews.get(i);
            // The data index is fixed here, so a copy page clicks as its real twin: with count 5,
            // page 0 reports index 2. Calling setCycle later does not change these bound indexes.
            final int index = toDataIndex(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounds check covers a views list longer than the data list.
                    if (mImageCycleViewListener != null && index >= 0 && index < mInfos.size()) {
                        mImageCycleViewListener.onImageClick(mInfos.get(index), index, view);
                    }
                }
            });
        }

        mIndicatorLayout.removeAllViews();
        int dataCount = mInfos.size();
        // A single item gets no dots.
        if (dataCount > 1) {
            for (int i = 0; i < dataCount; i++) {
                // Dots get their oval background only in onPageChanged, so they stay blank until
                // the call below.
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotSize, mDotSize);
                lp.leftMargin = mDotSize / 2;
                lp.rightMargin = mDotSize / 2;
                mIndicatorLayout.addView(dot, lp);
            }
        }

        mViewPager.setAdapter(new ViewPagerAdapter());
        // The first real page is 1 in cycle mode, because page 0 is the leading copy.
        int first = isCycle && mViews.size() > 2 ? 1 : 0;
        mViewPager.setCurrentItem(first, false);
        // Called directly so the dots and title match the starting page without relying on a
        // selection callback.
        onPageChanged(first);
        restartWheel();
    }

    /**
     * 是否循环
     */
    public void setCycle(boolean cycle) {
        this.isCycle = cycle;
    }

    /**
     * 是否自动轮播
     */
    public void setWheel(boolean wheel) {
        this.isWheel = wheel;
        // Reschedules at once so the new setting applies to the next tick.
        restartWheel();
    }

    /**
     * 自动轮播的间隔(毫秒)
     */
    public void setTime(int time) {
        this.time = time;
        // Drops the pending tick and posts a new one with this delay if the wheel is running.
        restartWheel();
    }

    /**
     * 指示器居中显示
     */
    public void setIndicatorCenter() {
        // Centring both layouts also centres the dots in the bar once the title is hidden.
        mIndicatorLayout.setGravity(Gravity.CENTER);
        mBottomBar.setGravity(Gravity.CENTER);
    }

    /**
     * 是否隐藏标题; 隐藏时底部栏只显示指示器, 不加背景
     */
    public void setHiddenTitle(boolean hidden) {
        mTitleView.setVisibility(hidden ? GONE : VISIBLE);
        mBottomBar.setBackgroundColor(hidden ? Color.TRANSPARENT : 0x66000000);
    }

    private int toDataIndex(int pagerPosition) {
        if (isCycle && mViews.size() > 2) {
            int count = mViews.size() - 2;
            // Shifts by one to skip the leading copy and wraps both ends. With count 3, position 0
            // maps to 2, positions 1 to 3 map to 0 to 2, and position 4 maps to 0. Adding count
            // before the second % makes Java's negative remainder non-negative.
            return ((pagerPosition - 1) % count + count) % count;
        }
        return pagerPosition;
    }

    private void onPageChanged(int pagerPosition) {
        int index = toDataIndex(pagerPosition);
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            // Builds a new drawable per dot on every change: white for the current index,
            // half-transparent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            mIndicatorLayout.getChildAt(i).setBackground(dot);
        }
        if (mChangeCycleViewListener != null && index >= 0 && index < mInfos.size()) {
            mChangeCycleViewListener.onChange(mInfos.get(index), index, mTitleView);
        }
    }

    private void restartWheel() {
        mHandler.removeCallbacks(mWheelRunnable);
        // Schedules only while attached, so a view built off screen waits for onAttachedToWindow.
        // With one page or fewer there is nothing to advance to.
        if (isWheel && mViews.size() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mWheelRunnable, time);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartWheel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the tick stops the handler from keeping a runnable that points at this detached
        // view.
        mHandler.removeCallbacks(mWheelRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Serves the caller's views directly instead of creating pages, so each view object is its own
     * page key.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mViews.get(position);
            // A view may still sit in a container from an earlier adapter; addView fails on a
            // child that already has a parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 轮播图点击事件
     */
    public interface ImageCycleViewListener<T> {
        void onImageClick(T info, int position, View imageView);
    }

    /**
     * 轮播图切换事件, textView为底部的标题
     */
    public interface ChangeCycleViewListener<T> {
        void onChange(T info, int position, TextView textView);
    }
}
