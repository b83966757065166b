/*
 * Exposes the publish screen's two views, a bounce recycler view and a top bar, as non-null
 * fields. Every inflate overload resolves the layout by its resource id through inflateInternal,
 * and bind wraps an existing view. Overloads without a component fill in DataBindingUtil's
 * default, and the subclass supplies the views through the protected constructor.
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
import com.calrinex.common.widgets.smartRecyclerView.BounceRecyclerView;
import com.calrinex.common.widgets.topBar.TopBar;

public abstract class AppModularDynamicPublishActivityBinding extends ViewDataBinding {
  @NonNull
  public final BounceRecyclerView bounceRecyclerView;

  @NonNull
  public final TopBar topBar;

  /**
   * Views arrive in field-name order, bounceRecyclerView then topBar, and are stored once in final
   * fields.
   */
  protected AppModularDynamicPublishActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, BounceRecyclerView bounceRecyclerView, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bounceRecyclerView = bounceRecyclerView;
    this.topBar = topBar;
  }

  @NonNull
  public static AppModularDynamicPublishActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularDynamicPublishActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only has an effect when root is non-null.
    return ViewDataBinding.<AppModularDynamicPublishActivityBinding>inflateInternal(inflater, R.layout.app_modular_dynamic_publish_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularDynamicPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularDynamicPublishActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the layout is inflated detached and the caller must add
    // binding.getRoot() to a container.
    return ViewDataBinding.<AppModularDynamicPublishActivityBinding>inflateInternal(inflater, R.layout.app_modular_dynamic_publish_activity, null, false, component);
  }

  public static AppModularDynamicPublishActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularDynamicPublishActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of the publish-activity layout.
    return (AppModularDynamicPublishActivityBinding)bind(component, view, R.layout.app_modular_dynamic_publish_activity);
  }
}
