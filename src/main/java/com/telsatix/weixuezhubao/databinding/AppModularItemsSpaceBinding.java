/*
 * Typed handle to the views of the app_modular_items_space layout, exposing its one identified
 * view as viewBackground. Callers get an instance in one of two ways: inflate creates the view
 * tree and its binding together, and bind attaches to a tree that already exists. Both paths end
 * in the ViewDataBinding helpers, which pick the concrete subclass for
 * R.layout.app_modular_items_space.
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

public abstract class AppModularItemsSpaceBinding extends ViewDataBinding {
  @NonNull
  public final View viewBackground;

  protected AppModularItemsSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount, View viewBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBackground = viewBackground;
  }

  @NonNull
  public static AppModularItemsSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, so callers without a DataBindingComponent get the same
    // result as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true the new tree is added to root; when false,
    // root only supplies layout parameters.
    return ViewDataBinding.<AppModularItemsSpaceBinding>inflateInternal(inflater, R.layout.app_modular_items_space, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularItemsSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no layout parameters until a caller
    // adds it to a parent.
    return ViewDataBinding.<AppModularItemsSpaceBinding>inflateInternal(inflater, R.layout.app_modular_items_space, null, false, component);
  }

  public static AppModularItemsSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularItemsSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppModularItemsSpaceBinding)bind(component, view, R.layout.app_modular_items_space);
  }
}
