/*
 * Exposes the single text view of a tab layout, created by inflating
 * R.layout.app_modular_categories_list_tab or by binding a view already inflated from it. All
 * factories end in ViewDataBinding's inflateInternal or bind. The forms without a component
 * argument supply DataBindingUtil's default component and forward to the deprecated overloads.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;
import com.noober.background.view.BLTextView;

public abstract class AppModularCategoriesListTabBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView textView;

  /**
   * textView is the only reference kept here. The root view is reached through getRoot() on
   * ViewDataBinding.
   */
  protected AppModularCategoriesListTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static AppModularCategoriesListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so this path and the deprecated one inflate the same
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularCategoriesListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tab view is added to root immediately. With false, root only
    // provides layout params.
    return ViewDataBinding.<AppModularCategoriesListTabBinding>inflateInternal(inflater, R.layout.app_modular_categories_list_tab, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularCategoriesListTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularCategoriesListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the tab view is created unattached and the caller must add it to a
    // parent.
    return ViewDataBinding.<AppModularCategoriesListTabBinding>inflateInternal(inflater, R.layout.app_modular_categories_list_tab, null, false, component);
  }

  public static AppModularCategoriesListTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularCategoriesListTabBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides the binding class that is built, so view must be the root of a
    // hierarchy inflated from the tab layout.
    return (AppModularCategoriesListTabBinding)bind(component, view, R.layout.app_modular_categories_list_tab);
  }
}
