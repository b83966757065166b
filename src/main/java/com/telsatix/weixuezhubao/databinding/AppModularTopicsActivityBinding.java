/*
 * Declares the views of the topics screen, a top bar, a RecyclerView, a FrameLayout and an
 * imagePublich ImageView, together with the static factories for that layout. The inflate and bind
 * overloads without a component use DataBindingUtil's default component and delegate to the full
 * forms. The full forms pass R.layout.app_modular_topics_activity to ViewDataBinding, which
 * creates the implementing subclass.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.calrinex.common.widgets.topBar.TopBar;

public abstract class AppModularTopicsActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imagePublich;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopBar topBar;

  /**
   * The view arguments are in alphabetical field order, and the subclass matches its array slots
   * to that order.
   */
  protected AppModularTopicsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, ImageView imagePublich, RecyclerView recyclerView, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imagePublich = imagePublich;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  @NonNull
  public static AppModularTopicsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The root and attachToRoot values follow LayoutInflater's rules: root gives layout
    // parameters, and attachToRoot decides whether the new tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppModularTopicsActivityBinding>inflateInternal(inflater, R.layout.app_modular_topics_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularTopicsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The layout is inflated with a null parent and not attached.
    return ViewDataBinding.<AppModularTopicsActivityBinding>inflateInternal(inflater, R.layout.app_modular_topics_activity, null, false, component);
  }

  public static AppModularTopicsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularTopicsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // This succeeds only for a view inflated from the topics layout, since the layout id
    // determines the binding type.
    return (AppModularTopicsActivityBinding)bind(component, view, R.layout.app_modular_topics_activity);
  }
}
