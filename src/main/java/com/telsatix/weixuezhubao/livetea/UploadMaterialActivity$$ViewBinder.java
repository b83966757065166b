/*
 * Binds one click handler: bind finds the required iv_add view in source and sends its debounced
 * clicks to target.uploadMaterial. No field of target is assigned, so unbind is empty.
 */
package com.telsatix.weixuezhubao.livetea;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telsatix.weixuezhubao.R;

public class UploadMaterialActivity$$ViewBinder<T extends UploadMaterialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_add, "method 'uploadMaterial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadMaterial(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
