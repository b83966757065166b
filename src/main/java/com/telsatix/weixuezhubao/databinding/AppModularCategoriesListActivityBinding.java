/*
 * Gives typed access to the views of the categories list screen, created either by inflating
 * R.layout.app_modular_categories_list_activity or by attaching to a view already inflated from
 * it. Every factory ends in ViewDataBinding's inflateInternal or bind, which look up and build the
 * binding class registered for that layout id. The six view fields are filled once by the
 * protected constructor and stay fixed. The overloads without a component pass DataBindingUtil's
 * default component to their deprecated counterparts.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.calrinex.common.widgets.searchView.SearchView;
import com.calrinex.common.widgets.smartRecyclerView.SmartRecyclerView;
import com.calrinex.common.widgets.stateView.StateView;
import com.calrinex.common.widgets.topBar.TopBar;

public abstract class AppModularCategoriesListActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SmartRecyclerView smartRecyclerView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TopBar topBar;

  /**
   * The subclass calls this with views it has already located in the inflated hierarchy.
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected AppModularCategoriesListActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, LinearLayout rootLayout,
      SearchView searchView, SmartRecyclerView smartRecyclerView, StateView stateView,
      TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.searchView = searchView;
    this.smartRecyclerView = smartRecyclerView;
    this.stateView = stateView;
    this.topBar = topBar;
  }

  @NonNull
  public static AppModularCategoriesListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This follows LayoutInflater rules. A non-null root supplies layout params, and the inflated
    // view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularCategoriesListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is the key ViewDataBinding uses to pick the concrete binding class, so the
    // returned object is an instance of a subclass.
    return ViewDataBinding.<AppModularCategoriesListActivityBinding>inflateInternal(inflater, R.layout.app_modular_categories_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularCategoriesListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularCategoriesListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the returned root view is detached and gets its layout params
    // only when a container adds it.
    return ViewDataBinding.<AppModularCategoriesListActivityBinding>inflateInternal(inflater, R.layout.app_modular_categories_list_activity, null, false, component);
  }

  public static AppModularCategoriesListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularCategoriesListActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this same layout, because the layout id passed here decides which
    // binding class is built around it.
    return (AppModularCategoriesListActivityBinding)bind(component, view, R.layout.app_modular_categories_list_activity);
  }
}
