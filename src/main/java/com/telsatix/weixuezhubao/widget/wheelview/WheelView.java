/*
 * A vertical picker wheel that draws items from a WheelViewAdapter with the current item centred
 * between two lines. Dragging, flings and taps all become pixel deltas fed into doScroll. doScroll
 * adds them to scrollingOffset and moves currentItem whenever the offset passes half an item.
 * Animated motion runs through a Scroller that computeScroll drains, and every gesture ends in
 * justify, which snaps the offset back to 0. Change listeners fire whenever currentItem moves,
 * including partway through an animation.
 */
package com.telsatix.weixuezhubao.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.telsatix.weixuezhubao.widget.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件. 竖直拖动或快速滑动切换当前项, 停止后自动对齐到中间一项;
 * 点击上下的某一项会滚动到该项. 当前项变化时回调OnWheelChangedListener.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Length of the snap and tap-to-item animations in milliseconds; flings use the Scroller's own
     * timing.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * 0 means not measured yet. getItemHeight measures item 0 once and then caches the result.
     */
    private int itemHeight = 0;
    private int itemWidth = 0;
    /**
     * 内容相对当前项的偏移(像素), 正数表示向下拖动
     */
    private int scrollingOffset;
    /**
     * Last Scroller y already applied. computeScroll applies only the difference, so it must be
     * reset to 0 whenever a new scroll or fling starts from 0.
     */
    private int lastScrollY;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    /**
     * 绘制时复用的子View, 按绘制槽位存放
     */
    private View[] itemViews = new View[0];

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps currentItem inside the new range when the data shrinks. An empty adapter gives
            // index 0.
            if (currentItem >= getItemsCount()) {
                currentItem = Math.max(0, getItemsCount() - 1);
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The cached views and item size belong to the old adapter, so they are dropped and
        // remeasured from the new one.
        itemViews = new View[0];
        itemHeight = 0;
        scrollingOffset = 0;
        scroller.forceFinished(true);
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped, for example 12 becomes 9 with 10 items. Any running
        // animation is stopped and the wheel jumps without animating.
        index = Math.max(0, Math.min(index, count - 1));
        scroller.forceFinished(true);
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        // Item height is taken from item 0, measured without limits, so all items are assumed to
        // be as tall as the first one.
        View view = getItemsCount() > 0 ? viewAdapter.getItem(0, null, null) : null;
        if (view != null) {
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
            itemWidth = view.getMeasuredWidth();
        }
        if (itemHeight <= 0) {
            // The 40dp fallback is not cached, so measuring is tried again once the adapter has
            // items.
            return (int) (40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height shows exactly visibleItems rows. The width fits the widest measured item,
        // which is also item 0.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int width = Math.max(getSuggestedMinimumWidth(), itemWidth + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 上下两端逐渐变淡的遮罩
        shadowPaint.setShader(new LinearGradient(0, 0, 0, h,
                new int[]{0xEEFFFFFF, 0x00FFFFFF, 0x00FFFFFF, 0xEEFFFFFF},
                new float[]{0f, 0.4f, 0.6f, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int h = getItemHeight();
        int width = getWidth();
        float centerTop = (getHeight() - h) / 2f;
        if (count > 0) {
            // One extra row is drawn above and below the visible ones, so rows entering during a
            // scroll are already in place. With 5 visible rows, half is 3 and 7 slots are used.
            int half = visibleItems / 2 + 1;
            if (itemViews.length != half * 2 + 1) {
                itemViews = new View[half * 2 + 1];
            }
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (index < 0 || index >= count) {
                    continue;
                }
                int slot = i + half;
                View view = viewAdapter.getItem(index, itemViews[slot], null);
                if (view == null) {
                    continue;
                }
                itemViews[slot] = view;
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, h);
                canvas.save();
                // Row i is placed i item-heights from the centre band and then shifted by the
                // current drag offset.
                canvas.translate(0, centerTop + i * h + scrollingOffset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // The gradient mask and the selection lines are drawn even with no items.
        canvas.drawRect(0, 0, width, getHeight(), shadowPaint);
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over vertical drags that belong to the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        int action = event.getAction();
        if (!gestureDetector.onTouchEvent(event)
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // When the detector does not consume the release (a drag with no fling or tap), the
            // wheel snaps here. Flings and taps start their own animation, which ends in justify.
            justify();
        }
        return true;
    }

    /**
     * 按像素移动内容, 越过半项时切换当前项, 两端最多越界半项
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        int count = getItemsCount();
        int old = currentItem;
        scrollingOffset += delta;
        // Offsets of more than half an item move the current item. For example, with h=100 an
        // offset of 130 becomes item-1 with an offset of 30.
        while (scrollingOffset > h / 2 && currentItem > 0) {
            currentItem--;
            scrollingOffset -= h;
        }
        while (scrollingOffset < -h / 2 && currentItem < count - 1) {
            currentItem++;
            scrollingOffset += h;
        }
        // At either end the offset is clamped to half an item, so the content can overshoot by at
        // most half a row before snapping back.
        if (currentItem == 0) {
            scrollingOffset = Math.min(scrollingOffset, h / 2);
        }
        if (currentItem >= count - 1) {
            scrollingOffset = Math.max(scrollingOffset, -h / 2);
        }
        if (old != currentItem) {
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /**
     * 滚动停止后对齐到当前项
     */
    private void justify() {
        if (scrollingOffset != 0) {
            // Animates by the opposite of the offset, which brings the current item back to the
            // centre.
            startScroll(-scrollingOffset);
        }
    }

    private void startScroll(int distance) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // When a fling ends off-centre, justify starts a second, short scroll to snap;
            // otherwise another frame is requested.
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            int h = getItemHeight();
            // Fling limits are measured from the current offset. With item 3 of 10, h=100 and
            // offset 20, the wheel can travel between -620 and 280 px, which keeps it between the
            // first and last item.
            int maxY = currentItem * h - scrollingOffset;
            int minY = -(getItemsCount() - 1 - currentItem) * h - scrollingOffset;
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, minY, maxY);
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // 点击中间以外的项时滚动到该项
            int h = getItemHeight();
            float center = getHeight() / 2f;
            // Converts the tap into rows from the centre. With a height of 500, h=100 and y=420,
            // (170+50)/100 floors to 2, so the wheel scrolls 200 px up to currentItem+2.
            int items = (int) Math.floor((e.getY() - center + h / 2f - scrollingOffset) / h);
            int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + items));
            startScroll((currentItem - target) * h - scrollingOffset);
            return true;
        }
    };
}
