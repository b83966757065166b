/*
 * Gives typed access to the two views of the topics-more activity layout, a SmartRecyclerView and
 * a TopBar. That access comes either from inflating the layout or from binding a view that already
 * holds it. Every inflate path ends in the data binding library's inflateInternal with
 * R.layout.app_modular_topics_more_activity, and every bind path ends in the library's bind with
 * that same id. Each returns the concrete subclass, cast to this type. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent(). Both view fields are final and
 * set once in the constructor, so they point at the same views for the life of the binding.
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

public abstract class AppModularTopicsMoreActivityBinding extends ViewDataBinding {
  @NonNull
  public final SmartRecyclerView smartRecyclerView;

  @NonNull
  public final TopBar topBar;

  /**
   * _localFieldCount tells the library how many observed fields the subclass tracks. The two views
   * arrive already located in the inflated hierarchy.
   */
  protected AppModularTopicsMoreActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, SmartRecyclerView smartRecyclerView, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRecyclerView = smartRecyclerView;
    this.topBar = topBar;
  }

  @NonNull
  public static AppModularTopicsMoreActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsMoreActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<AppModularTopicsMoreActivityBinding>inflateInternal(inflater, R.layout.app_modular_topics_more_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularTopicsMoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsMoreActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is neither attached nor given layout parameters
    // from a container.
    return ViewDataBinding.<AppModularTopicsMoreActivityBinding>inflateInternal(inflater, R.layout.app_modular_topics_more_activity, null, false, component);
  }

  public static AppModularTopicsMoreActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularTopicsMoreActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the library build this layout's concrete binding, which the cast
    // narrows to this type.
    return (AppModularTopicsMoreActivityBinding)bind(component, view, R.layout.app_modular_topics_more_activity);
  }
}
