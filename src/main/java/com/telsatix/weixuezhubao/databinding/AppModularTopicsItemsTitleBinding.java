/*
 * Declares the typed handle for the section title item layout, which exposes two TextViews. The
 * static inflate overloads create the tree from R.layout.app_modular_topics_items_title, and the
 * bind overloads wrap an existing one. Every overload without a component uses DataBindingUtil's
 * default component before reaching inflateInternal or the base bind.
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

public abstract class AppModularTopicsItemsTitleBinding extends ViewDataBinding {
  /**
   * Comes from slot 2, even though it is the first constructor parameter.
   */
  @NonNull
  public final TextView textMore;

  /**
   * Comes from slot 1, and is passed second.
   */
  @NonNull
  public final TextView textTitle;

  /**
   * Both parameters are TextView, so passing them in swapped order would still compile. The
   * subclass must keep textMore first and textTitle second.
   */
  protected AppModularTopicsItemsTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textMore, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textMore = textMore;
    this.textTitle = textTitle;
  }

  @NonNull
  public static AppModularTopicsItemsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsItemsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding to create.
    return ViewDataBinding.<AppModularTopicsItemsTitleBinding>inflateInternal(inflater, R.layout.app_modular_topics_items_title, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularTopicsItemsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsItemsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AppModularTopicsItemsTitleBinding>inflateInternal(inflater, R.layout.app_modular_topics_items_title, null, false, component);
  }

  public static AppModularTopicsItemsTitleBinding bind(@NonNull View view) {
    // Expects the root view of the title layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularTopicsItemsTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result to this type.
    return (AppModularTopicsItemsTitleBinding)bind(component, view, R.layout.app_modular_topics_items_title);
  }
}
