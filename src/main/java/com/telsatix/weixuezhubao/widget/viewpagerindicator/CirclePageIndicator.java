/*
 * Draws one outlined circle for each page of a ViewPager and a filled circle that slides between
 * them as the pager scrolls. setViewPager registers the view as the pager's page-change listener
 * and reads the page count from the pager's adapter. The scroll callbacks store the current page
 * and fraction for onDraw to use. Measuring and drawing share the same geometry: radius r and
 * centres 4r apart.
 */
package com.telsatix.weixuezhubao.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager的圆点指示器: 每页一个空心圆, 实心圆随滑动移动
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set to 4dp; stroke width, spacing and measured size are all derived from it.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(density);
        mPaintStroke.setColor(0xFFDDDDDD);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(0xFF1E88E5);
    }

    public void setViewPager(ViewPager view) {
        // Passing the same pager again only refreshes the view, so the listener is not added
        // twice.
        if (mViewPager == view) {
            requestLayout();
            invalidate();
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // Returns 0 when no pager or no adapter is attached; onDraw then draws nothing.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one dot's worth of space is reserved, so the view keeps its size before a pager
        // is attached.
        int count = Math.max(getCount(), 1);
        // count diameters plus (count-1) gaps of 2r, plus one pixel. For example, at r=8 px and 3
        // pages the width is 48+32+1 = 81 px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float spacing = mRadius * 4;
        float totalWidth = (count - 1) * spacing;
        // Centres the row of dots horizontally. For the 81 px example the span is 64, so centres
        // fall at 8.5, 40.5 and 72.5.
        float startX = (getWidth() - totalWidth) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, cy, mRadius, mPaintStroke);
        }
        // The fractional offset moves the filled dot smoothly. At page 1 with offset 0.5 it sits
        // halfway between the second and third circles.
        canvas.drawCircle(startX + (mCurrentPage + mPageOffset) * spacing, cy, mRadius, mPaintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mPageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
