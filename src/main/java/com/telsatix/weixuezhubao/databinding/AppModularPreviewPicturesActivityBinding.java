/*
 * Exposes the TopBar and ViewPager of the layout app_modular_preview_pictures_activity as typed
 * final fields of a ViewDataBinding. A caller gets an instance either by inflating that layout or
 * by binding a view already inflated from it. Each non-deprecated factory fills in
 * DataBindingUtil's default component and forwards to its deprecated counterpart, which does the
 * work. The concrete subclass finds the views and hands them to the protected constructor.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.calrinex.common.widgets.topBar.TopBar;

public abstract class AppModularPreviewPicturesActivityBinding extends ViewDataBinding {
  @NonNull
  public final TopBar topBar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The two views are stored in final fields,
   * so a binding stays tied to the views it was built with.
   */
  protected AppModularPreviewPicturesActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TopBar topBar, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.viewpager = viewpager;
  }

  @NonNull
  public static AppModularPreviewPicturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularPreviewPicturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding for the new view tree.
    // The tree is added to root only when attachToRoot is true.
    return ViewDataBinding.<AppModularPreviewPicturesActivityBinding>inflateInternal(inflater, R.layout.app_modular_preview_pictures_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularPreviewPicturesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularPreviewPicturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the new tree detached, so the caller must add getRoot() to a
    // parent itself.
    return ViewDataBinding.<AppModularPreviewPicturesActivityBinding>inflateInternal(inflater, R.layout.app_modular_preview_pictures_activity, null, false, component);
  }

  public static AppModularPreviewPicturesActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularPreviewPicturesActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from this layout, because bind picks the binding
    // class by the layout id passed here.
    return (AppModularPreviewPicturesActivityBinding)bind(component, view, R.layout.app_modular_preview_pictures_activity);
  }
}
