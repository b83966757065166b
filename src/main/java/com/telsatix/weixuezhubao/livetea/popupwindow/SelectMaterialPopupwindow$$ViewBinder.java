/*
 * Attaches the material picker's view fields and click handlers. bind finds each required id in
 * source, casts it and stores the recycler, both arrow images, the for-screen text and the empty
 * text on target. It hooks clicks on the arrows and the for-screen text to beforeClick, nextClick
 * and forScreen through debouncing listeners that ignore rapid repeat taps. unbind nulls the five
 * fields. Long presses on the arrows are not set here; the popup's constructor adds them.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telsatix.weixuezhubao.R;

public class SelectMaterialPopupwindow$$ViewBinder<T extends SelectMaterialPopupwindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    // One lookup serves both the field and its click handler, so the same view receives
    // setOnClickListener below.
    view = finder.findRequiredView(source, R.id.iv_before, "field 'ivBefore' and method 'beforeClick'");
    target.ivBefore = finder.castView(view, R.id.iv_before, "field 'ivBefore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beforeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'nextClick'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_for_screen, "field 'btnForScreen' and method 'forScreen'");
    target.btnForScreen = finder.castView(view, R.id.tv_for_screen, "field 'btnForScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forScreen(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.ivBefore = null;
    target.ivNext = null;
    target.btnForScreen = null;
    target.tvEmpty = null;
  }
}
