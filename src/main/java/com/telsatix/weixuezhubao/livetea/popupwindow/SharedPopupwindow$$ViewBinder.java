/*
 * Binds the five clickable views of a SharedPopupwindow layout to its handler methods: the dismiss
 * icon and the four share entries each get a DebouncingOnClickListener that passes the clicked
 * view to the matching method on the target. Each view is looked up with findRequiredView, so a
 * layout that lacks one of these ids fails when bind runs rather than on a later click. unbind is
 * empty because no view references are stored on the target.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telsatix.weixuezhubao.R;

public class SharedPopupwindow$$ViewBinder<T extends SharedPopupwindow> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only names the bound method in the error message that findRequiredView
    // raises when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_dismiss, "method 'dissmiss'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dissmiss(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat, "method 'wechat'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wechat(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cicle_of_friend, "method 'cicleOfFrind'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cicleOfFrind(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq, "method 'qq'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.qq(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zone, "method 'zone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.zone(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
