/*
 * Looks up the list and tip views of the online-number layout by id, casts them and stores them on
 * the target's fields. A missing id makes the lookup fail at bind time, and unbind sets both
 * fields back to null.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import butterknife.ButterKnife;

import com.telsatix.weixuezhubao.R;

public class OnlineNumberPopupwindow$$ViewBinder<T extends OnlineNumberPopupwindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mPullToRefreshListView = finder.castView(finder.findRequiredView(source, R.id.pull_to_refresh_list_view, "field 'mPullToRefreshListView'"), R.id.pull_to_refresh_list_view, "field 'mPullToRefreshListView'");
        target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tvEmpty'"), R.id.tv_tip, "field 'tvEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.mPullToRefreshListView = null;
        target.tvEmpty = null;
    }
}
