/*
 * Puts a ListView inside the pull container and answers the two edge checks from the list's
 * visible positions and child bounds. The static helpers are shared with other list-based
 * containers.
 */
package com.telsatix.weixuezhubao.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 支持下拉刷新、上拉加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list is built from the same XML attributes as the container.
        ListView listView = new ListView(context, attrs);
        // XML中的id留给外层控件
        listView.setId(android.R.id.list);
        // 列表头部占一个位置（条目位置从1开始），与点击回调中的 position - 1 对应
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible(mRefreshableView);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible(mRefreshableView);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /**
     * 列表为空或第一项完全显示
     */
    static boolean isFirstItemVisible(AbsListView list) {
        // No adapter, or an empty one, counts as being at the edge, so an empty list can still be
        // pulled.
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return true;
        }
        // A first visible position above 0 means rows are scrolled off the top.
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = list.getChildAt(0);
        // Position 0 is visible but counts only when its top is not above the top padding. A top
        // of -5 with padding 0 means it is partly scrolled off.
        return first == null || first.getTop() >= list.getPaddingTop();
    }

    /**
     * 列表为空或最后一项完全显示
     */
    static boolean isLastItemVisible(AbsListView list) {
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return true;
        }
        int count = list.getCount();
        int lastVisible = list.getLastVisiblePosition();
        if (lastVisible < count - 1) {
            return false;
        }
        // getChildAt is indexed from the first visible row, so with positions 10 to 14 visible the
        // last row is child 4.
        View last = list.getChildAt(lastVisible - list.getFirstVisiblePosition());
        // Counts as the bottom only when that row ends within the list height minus the bottom
        // padding.
        return last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
