/*
 * ButterKnife-style binder that runs DownloadingActivity.changeStatus when ll_status is clicked.
 * The debouncing listener ignores rapid repeat clicks, and unbind has nothing to release.
 */
package com.telsatix.weixuezhubao.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telsatix.weixuezhubao.R;

public class DownloadingActivity$$ViewBinder<T extends DownloadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target method in the error raised if the view is missing.
    view = finder.findRequiredView(source, R.id.ll_status, "method 'changeStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeStatus(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
