/*
 * Gives typed access to the top bar, state view and bounce list of the "more categories" screen
 * layout R.layout.app_modular_categories_more_activity. The binding is built either by inflating
 * that layout or by attaching to an existing view from it. Each static factory ends in
 * ViewDataBinding, which selects the registered subclass by layout id. The three view fields are
 * assigned once in the protected constructor.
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
import com.calrinex.common.widgets.stateView.StateView;
import com.calrinex.common.widgets.topBar.TopBar;

public abstract class AppModularCategoriesMoreActivityBinding extends ViewDataBinding {
  @NonNull
  public final BounceRecyclerView bounceRecyclerView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TopBar topBar;

  /**
   * The subclass locates the three views by id and passes them here. _localFieldCount is forwarded
   * to ViewDataBinding and sizes its observed-field table.
   */
  protected AppModularCategoriesMoreActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BounceRecyclerView bounceRecyclerView, StateView stateView,
      TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bounceRecyclerView = bounceRecyclerView;
    this.stateView = stateView;
    this.topBar = topBar;
  }

  @NonNull
  public static AppModularCategoriesMoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and keeps the caller's root and attachToRoot
    // choices unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularCategoriesMoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the result is a detached hierarchy.
    return ViewDataBinding.<AppModularCategoriesMoreActivityBinding>inflateInternal(inflater, R.layout.app_modular_categories_more_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularCategoriesMoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument deprecated overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularCategoriesMoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false produce an unattached root, so the caller decides where the screen's content
    // view is placed.
    return ViewDataBinding.<AppModularCategoriesMoreActivityBinding>inflateInternal(inflater, R.layout.app_modular_categories_more_activity, null, false, component);
  }

  public static AppModularCategoriesMoreActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularCategoriesMoreActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses ViewDataBinding's lookup by layout id. The cast holds only when view was inflated
    // from this layout.
    return (AppModularCategoriesMoreActivityBinding)bind(component, view, R.layout.app_modular_categories_more_activity);
  }
}
