/*
 * Declares the two views of the search result screen, a top bar and a SmartRecyclerView, and the
 * ways to obtain a binding for that layout. The short inflate and bind overloads add
 * DataBindingUtil's default component and delegate. The full overloads go through ViewDataBinding
 * with R.layout.app_modular_search_result_activity, which builds the concrete subclass that
 * supplies the view references.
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
import com.calrinex.common.widgets.smartRecyclerView.SmartRecyclerView;
import com.calrinex.common.widgets.topBar.TopBar;

public abstract class AppModularSearchResultActivityBinding extends ViewDataBinding {
  @NonNull
  public final SmartRecyclerView smartRecyclerView;

  @NonNull
  public final TopBar topBar;

  /**
   * The views come already cast from the subclass, in the order smartRecyclerView then topBar, by
   * field name.
   */
  protected AppModularSearchResultActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, SmartRecyclerView smartRecyclerView, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRecyclerView = smartRecyclerView;
    this.topBar = topBar;
  }

  @NonNull
  public static AppModularSearchResultActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This forwards with the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularSearchResultActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppModularSearchResultActivityBinding>inflateInternal(inflater, R.layout.app_modular_search_result_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularSearchResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularSearchResultActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The result is not attached to any parent, so the caller must add its root to a container.
    return ViewDataBinding.<AppModularSearchResultActivityBinding>inflateInternal(inflater, R.layout.app_modular_search_result_activity, null, false, component);
  }

  public static AppModularSearchResultActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularSearchResultActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of the search result layout, or the cast fails.
    return (AppModularSearchResultActivityBinding)bind(component, view, R.layout.app_modular_search_result_activity);
  }
}
