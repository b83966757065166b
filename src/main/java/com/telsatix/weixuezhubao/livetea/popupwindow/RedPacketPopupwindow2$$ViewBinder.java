/*
 * Connects the red packet popup's fields to views in its layout: bind looks up each required id in
 * source, casts it to the field's type and stores it on target, then routes clicks on the close
 * icon to target.dissmiss through ButterKnife's debouncing listener, which drops rapid repeat
 * clicks. unbind clears the same five view fields. The popup's constructor uses these fields right
 * after super(context), so binding has to be done by then.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telsatix.weixuezhubao.R;

public class RedPacketPopupwindow2$$ViewBinder<T extends RedPacketPopupwindow2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted text only names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.pull_to_refresh_list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.pull_to_refresh_list_view, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_tip, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_red_packet, "field 'tvRedPacket'");
    target.tvRedPacket = finder.castView(view, R.id.tv_red_packet, "field 'tvRedPacket'");
    view = finder.findRequiredView(source, R.id.tv_totality, "field 'tvTotality'");
    target.tvTotality = finder.castView(view, R.id.tv_totality, "field 'tvTotality'");
    view = finder.findRequiredView(source, R.id.tv_precentage, "field 'tvPrecentage'");
    target.tvPrecentage = finder.castView(view, R.id.tv_precentage, "field 'tvPrecentage'");
    view = finder.findRequiredView(source, R.id.iv_dismiss, "method 'dissmiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dissmiss(p0);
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
