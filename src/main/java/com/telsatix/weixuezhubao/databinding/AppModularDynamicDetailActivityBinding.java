/*
 * Gives typed access to the views of the dynamic detail screen layout,
 * R.layout.app_modular_dynamic_detail_activity. These include a root LinearLayout, a refreshable
 * list, a state view, a top bar, three TextIconHCView items and a bottom line. The binding is
 * obtained by inflating the layout or by attaching to a view already inflated from it. Every
 * factory ends in ViewDataBinding's inflateInternal or bind, which select the concrete class by
 * layout id. The eight fields are fixed once the constructor has assigned them.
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

import com.telsatix.weixuezhubao.R;
import com.calrinex.common.core.views.TextIconHCView;
import com.calrinex.common.widgets.smartRecyclerView.RefreshRecyclerView;
import com.calrinex.common.widgets.stateView.StateView;
import com.calrinex.common.widgets.topBar.TopBar;

public abstract class AppModularDynamicDetailActivityBinding extends ViewDataBinding {
  /**
   * layoutRoot is a mapped LinearLayout held as a field. The binding's own root view is reached
   * through getRoot().
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final RefreshRecyclerView refreshRecyclerView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TopBar topBar;

  /**
   * view1, view2 and view3 share one type. Only their ids in the layout tell them apart.
   */
  @NonNull
  public final TextIconHCView view1;

  @NonNull
  public final TextIconHCView view2;

  @NonNull
  public final TextIconHCView view3;

  @NonNull
  public final View viewBottomLines;

  /**
   * The subclass passes views it found by id, in this exact order. _localFieldCount is handed to
   * ViewDataBinding to size its observed-field table.
   */
  protected AppModularDynamicDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutRoot, RefreshRecyclerView refreshRecyclerView,
      StateView stateView, TopBar topBar, TextIconHCView view1, TextIconHCView view2,
      TextIconHCView view3, View viewBottomLines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.refreshRecyclerView = refreshRecyclerView;
    this.stateView = stateView;
    this.topBar = topBar;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.viewBottomLines = viewBottomLines;
  }

  @NonNull
  public static AppModularDynamicDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component. root and attachToRoot keep their
    // LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularDynamicDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true adds the inflated screen to root. Otherwise root, if
    // given, only contributes layout params.
    return ViewDataBinding.<AppModularDynamicDetailActivityBinding>inflateInternal(inflater, R.layout.app_modular_dynamic_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularDynamicDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the deprecated two-argument overload, which inflates without any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularDynamicDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false yields a detached hierarchy, which suits handing the root to an
    // activity as its content view.
    return ViewDataBinding.<AppModularDynamicDetailActivityBinding>inflateInternal(inflater, R.layout.app_modular_dynamic_detail_activity, null, false, component);
  }

  public static AppModularDynamicDetailActivityBinding bind(@NonNull View view) {
    // Looks up the binding with the default component. The view has to come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularDynamicDetailActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id choosing this binding class, so a view from any other
    // layout is not a valid input.
    return (AppModularDynamicDetailActivityBinding)bind(component, view, R.layout.app_modular_dynamic_detail_activity);
  }
}
