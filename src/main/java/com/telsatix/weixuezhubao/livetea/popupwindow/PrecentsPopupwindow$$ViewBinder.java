/*
 * Binds the presents layout: the list, tip and three summary text views are looked up by id, cast
 * and stored on the target, and clicks on the dismiss icon call the target's dissmiss method.
 * Lookups fail at bind time when an id is missing from the layout.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telsatix.weixuezhubao.R;

public class PrecentsPopupwindow$$ViewBinder<T extends PrecentsPopupwindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mPullToRefreshListView = finder.castView(finder.findRequiredView(source, R.id.pull_to_refresh_list_view, "field 'mPullToRefreshListView'"), R.id.pull_to_refresh_list_view, "field 'mPullToRefreshListView'");
        target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tvEmpty'"), R.id.tv_tip, "field 'tvEmpty'");
        target.tvRedPacket = finder.castView(finder.findRequiredView(source, R.id.tv_red_packet, "field 'tvRedPacket'"), R.id.tv_red_packet, "field 'tvRedPacket'");
        target.tvTotality = finder.castView(finder.findRequiredView(source, R.id.tv_totality, "field 'tvTotality'"), R.id.tv_totality, "field 'tvTotality'");
        target.tvPrecentage = finder.castView(finder.findRequiredView(source, R.id.tv_precentage, "field 'tvPrecentage'"), R.id.tv_precentage, "field 'tvPrecentage'");
        view = finder.findRequiredView(source, R.id.iv_dismiss, "method 'dissmiss'");
        // Debounced, so rapid repeat taps on the dismiss icon reach dissmiss once. unbind clears
        // the five fields but leaves this listener on the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dissmiss(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPullToRefreshListView = null;
        target.tvEmpty = null;
        target.tvRedPacket = null;
        target.tvTotality = null;
        target.tvPrecentage = null;
    }
}
