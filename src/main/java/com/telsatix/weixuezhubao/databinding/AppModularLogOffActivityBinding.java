/*
 * Typed handle to the app_modular_log_off_activity layout, exposing its TopBar. inflate creates
 * the tree and its binding in one step, and bind wraps a tree that already exists. Both finish in
 * ViewDataBinding, which chooses the concrete class registered for the layout id.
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
import com.calrinex.common.widgets.topBar.TopBar;

public abstract class AppModularLogOffActivityBinding extends ViewDataBinding {
  @NonNull
  public final TopBar topBar;

  protected AppModularLogOffActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
  }

  @NonNull
  public static AppModularLogOffActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, matching the four-argument form for callers that have none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularLogOffActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<AppModularLogOffActivityBinding>inflateInternal(inflater, R.layout.app_modular_log_off_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularLogOffActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularLogOffActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the root comes back without layout parameters until a caller
    // attaches it.
    return ViewDataBinding.<AppModularLogOffActivityBinding>inflateInternal(inflater, R.layout.app_modular_log_off_activity, null, false, component);
  }

  public static AppModularLogOffActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularLogOffActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create or return for view.
    return (AppModularLogOffActivityBinding)bind(component, view, R.layout.app_modular_log_off_activity);
  }
}
