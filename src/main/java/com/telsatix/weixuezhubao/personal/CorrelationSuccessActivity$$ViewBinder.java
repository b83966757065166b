/*
 * Connects CorrelationSuccessActivity to its layout for ButterKnife. bind looks up the portrait
 * view and the confirm button, stores them in the target's fields and routes button clicks to
 * target.onClick through a debouncing listener; unbind clears both fields.
 */
package com.telsatix.weixuezhubao.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telsatix.weixuezhubao.R;

public class CorrelationSuccessActivity$$ViewBinder<T extends com.telsatix.weixuezhubao.personal.CorrelationSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.sdv_user_portrait, "field 'mSdvUserPortrait'");
    target.mSdvUserPortrait = finder.castView(view, R.id.sdv_user_portrait, "field 'mSdvUserPortrait'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSdvUserPortrait = null;
    target.mBtnConfirm = null;
  }
}
