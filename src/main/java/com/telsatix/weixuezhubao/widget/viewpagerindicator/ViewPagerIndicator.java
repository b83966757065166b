/*
 * Shows a row of title tabs above a ViewPager. The active title is coloured, and a line under the
 * tabs follows the pager's scroll. The view registers its own page-change listener on the pager,
 * moves the indicator and the row's scroll position from it, and passes every event on to an
 * optional PageChangeListener. Tab widths come from onMeasure as the view's width divided by the
 * visible count. Tapping an inactive tab switches pages, while tapping the active tab fires
 * OnSortListener if that tab is sortable.
 */
package com.telsatix.weixuezhubao.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的标题栏: 一行标题, 当前页标题高亮, 下方的指示线随滑动移动.
 * 超过可见个数时标题栏随页面滚动. 标题可带图标, 再次点击当前的可排序标题时回调OnSortListener.
 */
public class ViewPagerIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF1E88E5;

    /**
     * Always at least 1 when changed through setVisibleTabCount, which keeps the division in
     * onMeasure valid.
     */
    private int mVisibleTabCount = 4;
    private int mTabWidth;
    private List<String> mTitles = new ArrayList<>();
    /**
     * Indexed by tab position and may be shorter than the tab list or contain nulls; missing
     * entries mean no icon.
     */
    private List<Drawable> mTitleIcons;
    /**
     * 图标位置: 0左 1上 2右 3下
     */
    private int mIconPosition = 2;
    /**
     * -1 means no tab is sortable by index, although a tab with an icon still counts as sortable
     * in isSortable.
     */
    private int mCanSortIndex = -1;
    private boolean mHasDivider;

    private ViewPager mViewPager;
    private int mCurrentPosition;
    private float mOffset;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private final int mIndicatorHeight;

    private OnSortListener mOnSortListener;
    /**
     * Optional listener that receives a forwarded copy of each pager event after the indicator has
     * updated itself.
     */
    private PageChangeListener mPageChangeListener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips drawing by default, and dispatchDraw must run to paint the indicator
        // line and dividers.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (2 * density);
        mIndicatorPaint.setColor(COLOR_SELECTED);
        mDividerPaint.setColor(0xFFDDDDDD);
        mDividerPaint.setStrokeWidth(density);
    }

    public void setVisibleTabCount(int count) {
        mVisibleTabCount = Math.max(1, count);
        requestLayout();
    }

    /**
     * 设置标题, 每个标题一个Tab
     */
    public void setTabItemTitles(List<String> titles) {
        setTabItemTitles(titles, mHasDivider);
    }

    /**
     * @param hasDivider Tab之间是否显示竖直分隔线
     */
    public void setTabItemTitles(List<String> titles, boolean hasDivider) {
        mHasDivider = hasDivider;
        // The titles are copied, so later changes to the caller's list do not affect the tabs. The
        // tabs are then rebuilt, existing icons are applied again and the current highlight is
        // restored.
        mTitles = titles == null ? new ArrayList<String>() : new ArrayList<>(titles);
        removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            addView(createTab(i));
        }
        applyIcons();
        // Uses the stored position, so titles set after setViewPager still highlight the pager's
        // page.
        highlight(mCurrentPosition);
    }

    /**
     * 设置各标题的图标(可为null)
     *
     * @param position 图标位置: 0左 1上 2右 3下
     */
    public void setTitleIcons(List<Drawable> icons, int position) {
        mTitleIcons = icons == null ? null : new ArrayList<>(icons);
        mIconPosition = position;
        applyIcons();
    }

    /**
     * 更换某个标题的图标
     */
    public void setTabItemIcon(Drawable drawable, int index) {
        if (mTitleIcons == null) {
            mTitleIcons = new ArrayList<>();
        }
        // Pads the list with nulls so that any index can be assigned, even one beyond the current
        // icon count.
        while (mTitleIcons.size() <= index) {
            mTitleIcons.add(null);
        }
        mTitleIcons.set(index, drawable);
        applyIcons();
    }

    /**
     * 设置可排序的标题位置
     */
    public void setCanSortIndex(int index) {
        mCanSortIndex = index;
    }

    public void setOnSortListener(OnSortListener listener) {
        mOnSortListener = listener;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager, int pos) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mViewPager = viewPager;
        // The old pager's listener is removed first, so switching pagers never leaves two pagers
        // driving the indicator.
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setCurrentItem(pos);
        // The position and offset are set here directly rather than waiting for a scroll callback,
        // so the line is drawn under pos straight away.
        mCurrentPosition = pos;
        mOffset = 0;
        highlight(pos);
        invalidate();
    }

    private TextView createTab(final int index) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setText(mTitles.get(index));
        tv.setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
        // Before the first measure mTabWidth is 0 and the tab wraps its content; onMeasure later
        // overwrites the width.
        tv.setLayoutParams(new LayoutParams(mTabWidth > 0 ? mTabWidth : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager == null) {
                    return;
                }
                // A second tap on the active tab sorts instead of switching pages, and only when
                // the tab is sortable. Any other tap selects that page.
                if (index == mViewPager.getCurrentItem() && isSortable(index)) {
                    if (mOnSortListener != null) {
                        mOnSortListener.onSort(index);
                    }
                } else {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return tv;
    }

    private boolean isSortable(int index) {
        // A tab is sortable either because it is the chosen sort index or because it currently has
        // an icon.
        return index == mCanSortIndex
                || (mTitleIcons != null && index < mTitleIcons.size() && mTitleIcons.get(index) != null);
    }

    private void applyIcons() {
        for (int i = 0; i < getChildCount(); i++) {
            // The same drawable goes into exactly one of the four compound slots, chosen by
            // mIconPosition; every other slot is cleared.
            Drawable icon = mTitleIcons != null && i < mTitleIcons.size() ? mTitleIcons.get(i) : null;
            ((TextView) getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(
                    mIconPosition == 0 ? icon : null, mIconPosition == 1 ? icon : null,
                    mIconPosition == 2 ? icon : null, mIconPosition == 3 ? icon : null);
        }
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 每个Tab的宽度为控件宽度除以可见个数
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: a 1080 px width with 4 visible tabs gives 270 px per tab. Child widths
        // are updated before super.onMeasure so the layout uses them.
        mTabWidth = width / mVisibleTabCount;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().width = mTabWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn until a measure pass has produced a tab width.
        if (getChildCount() == 0 || mTabWidth == 0) {
            return;
        }
        if (mHasDivider) {
            // Each divider covers the middle half of the height and sits on the boundary between
            // two tabs.
            float margin = getHeight() / 4f;
            for (int i = 1; i < getChildCount(); i++) {
                canvas.drawLine(i * mTabWidth, margin, i * mTabWidth, getHeight() - margin, mDividerPaint);
            }
        }
        float lineWidth = mTabWidth / 2f;
        // The line is half a tab wide and centred in it. With 100 px tabs, position 1 and offset
        // 0.5 give a left edge of 150+25 = 175 px.
        float left = (mCurrentPosition + mOffset) * mTabWidth + (mTabWidth - lineWidth) / 2f;
        canvas.drawRect(left, getHeight() - mIndicatorHeight, left + lineWidth, getHeight(), mIndicatorPaint);
    }

    /**
     * 滑动时移动指示线, Tab超过可见个数时整体滚动
     */
    private void scroll(int position, float offset) {
        mCurrentPosition = position;
        mOffset = offset;
        int count = getChildCount();
        if (count > mVisibleTabCount && mVisibleTabCount > 1) {
            // Keeps the moving position in the second-to-last visible slot. With 4 visible tabs, 6
            // tabs and 100 px width, position 3 gives x=100, and the scroll is clamped to the
            // range 0 to 200.
            float x = (position + offset - (mVisibleTabCount - 2)) * mTabWidth;
            int max = (count - mVisibleTabCount) * mTabWidth;
            scrollTo((int) Math.max(0, Math.min(x, max)), 0);
        }
        invalidate();
    }

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scroll(position, positionOffset);
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Colours change only on selection, not while dragging, whereas the line moves during
            // the drag through onPageScrolled.
            highlight(position);
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * 点击当前的可排序标题时回调
     */
    public interface OnSortListener {
        void onSort(int position);
    }

    /**
     * ViewPager页面变化的转发
     */
    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
