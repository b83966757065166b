/*
 * Typed handle to app_modular_org_area_fragment, exposing a RefreshRecyclerView and a StateView.
 * inflate builds the tree and binding together, and bind wraps an existing tree. Both end in
 * ViewDataBinding, which selects the concrete class for the layout id. The constructor takes
 * refreshRecyclerView before stateView, the reverse of their slot order in the concrete class, so
 * callers must match the parameter names rather than layout order.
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
import com.calrinex.common.widgets.smartRecyclerView.RefreshRecyclerView;
import com.calrinex.common.widgets.stateView.StateView;

public abstract class AppModularOrgAreaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RefreshRecyclerView refreshRecyclerView;

  @NonNull
  public final StateView stateView;

  protected AppModularOrgAreaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RefreshRecyclerView refreshRecyclerView, StateView stateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshRecyclerView = refreshRecyclerView;
    this.stateView = stateView;
  }

  @NonNull
  public static AppModularOrgAreaFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component; the result matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false only uses root for layout parameters.
    return ViewDataBinding.<AppModularOrgAreaFragmentBinding>inflateInternal(inflater, R.layout.app_modular_org_area_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularOrgAreaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root has no layout parameters until it is placed.
    return ViewDataBinding.<AppModularOrgAreaFragmentBinding>inflateInternal(inflater, R.layout.app_modular_org_area_fragment, null, false, component);
  }

  public static AppModularOrgAreaFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularOrgAreaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is created or returned for view.
    return (AppModularOrgAreaFragmentBinding)bind(component, view, R.layout.app_modular_org_area_fragment);
  }
}
