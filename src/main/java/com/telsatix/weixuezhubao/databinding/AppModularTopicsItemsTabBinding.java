/*
 * Declares the typed handle for the topics tab item layout, which exposes one TextView. The
 * inflate overloads create the tree from R.layout.app_modular_topics_items_tab, and the bind
 * overloads wrap an existing tree. Short forms add DataBindingUtil's default component and then
 * reach inflateInternal or the base bind.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;

public abstract class AppModularTopicsItemsTabBinding extends ViewDataBinding {
  /**
   * Set by the subclass from slot 1 of the mapped array.
   */
  @NonNull
  public final TextView textView;

  /**
   * The subclass passes 0 for _localFieldCount, since it observes nothing.
   */
  protected AppModularTopicsItemsTabBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static AppModularTopicsItemsTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsItemsTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id given here decides which binding class is built.
    return ViewDataBinding.<AppModularTopicsItemsTabBinding>inflateInternal(inflater, R.layout.app_modular_topics_items_tab, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularTopicsItemsTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller decides where the root goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsItemsTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AppModularTopicsItemsTabBinding>inflateInternal(inflater, R.layout.app_modular_topics_items_tab, null, false, component);
  }

  public static AppModularTopicsItemsTabBinding bind(@NonNull View view) {
    // The view passed in must be the root of the tab layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularTopicsItemsTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result to this type.
    return (AppModularTopicsItemsTabBinding)bind(component, view, R.layout.app_modular_topics_items_tab);
  }
}
