/*
 * Puts a ScrollView inside the pull container and reads both edges from its scroll offset and its
 * first child's height.
 */
package com.telsatix.weixuezhubao.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 支持下拉刷新、上拉加载的ScrollView; XML中写在其内的子View放入ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        // The inner view is built from the container's attributes, so its copied id is cleared and
        // the XML id stays only on the container.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = mRefreshableView.getChildAt(0);
        // With a 2000px child in an 800px view, the bottom is reached at scrollY 1200. A child
        // shorter than the view gives a negative limit, so that case always counts as the bottom,
        // as does having no child.
        return child == null || mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
    }
}
