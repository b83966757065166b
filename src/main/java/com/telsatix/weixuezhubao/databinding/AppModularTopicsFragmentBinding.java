/*
 * Declares the typed handle for the topics fragment layout, which exposes a single
 * SmartRecyclerView. The static inflate overloads build a new view tree from
 * R.layout.app_modular_topics_fragment, and the bind overloads wrap a tree that already exists.
 * The short forms fill in DataBindingUtil's default component and then reach inflateInternal or
 * the base bind with the same layout id. That id is what selects the concrete subclass which fills
 * the field.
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

public abstract class AppModularTopicsFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once by the subclass constructor, from slot 1 of the mapped view array.
   */
  @NonNull
  public final SmartRecyclerView smartRecyclerView;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The subclass passes
   * 0.
   */
  protected AppModularTopicsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, SmartRecyclerView smartRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRecyclerView = smartRecyclerView;
  }

  @NonNull
  public static AppModularTopicsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component overload, using the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppModularTopicsFragmentBinding>inflateInternal(inflater, R.layout.app_modular_topics_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularTopicsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AppModularTopicsFragmentBinding>inflateInternal(inflater, R.layout.app_modular_topics_fragment, null, false, component);
  }

  /**
   * The view must be the root of this layout. The base bind returns a general binding, which is
   * cast to this type.
   */
  public static AppModularTopicsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularTopicsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppModularTopicsFragmentBinding)bind(component, view, R.layout.app_modular_topics_fragment);
  }
}
