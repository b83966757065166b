/*
 * Exposes the topic item's single FlexboxLayout as a non-null field. The inflate overloads hand
 * this layout's resource id to inflateInternal, and bind wraps a view that already exists. The
 * forms without a component fill in DataBindingUtil's default, and the subclass passes the
 * FlexboxLayout in through the protected constructor.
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
import com.google.android.flexbox.FlexboxLayout;

public abstract class AppModularDynamicPublishItemsTopicBinding extends ViewDataBinding {
  @NonNull
  public final FlexboxLayout flexboxLayout;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected AppModularDynamicPublishItemsTopicBinding(Object _bindingComponent, View _root, int _localFieldCount, FlexboxLayout flexboxLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexboxLayout = flexboxLayout;
  }

  @NonNull
  public static AppModularDynamicPublishItemsTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularDynamicPublishItemsTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null root the view is inflated without parent layout params, and with attachToRoot
    // true it is added to root.
    return ViewDataBinding.<AppModularDynamicPublishItemsTopicBinding>inflateInternal(inflater, R.layout.app_modular_dynamic_publish_items_topic, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularDynamicPublishItemsTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularDynamicPublishItemsTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always detached, because root is null and attachToRoot is false.
    return ViewDataBinding.<AppModularDynamicPublishItemsTopicBinding>inflateInternal(inflater, R.layout.app_modular_dynamic_publish_items_topic, null, false, component);
  }

  public static AppModularDynamicPublishItemsTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularDynamicPublishItemsTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to come from the topic item layout.
    return (AppModularDynamicPublishItemsTopicBinding)bind(component, view, R.layout.app_modular_dynamic_publish_items_topic);
  }
}
