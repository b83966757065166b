/*
 * Exposes the topic-selector item's four background views and its bottom line as non-null fields,
 * three of them BLView and two plain View. Inflation goes through inflateInternal with the
 * layout's resource id, and binding an existing view goes through bind. Overloads lacking a
 * component pass DataBindingUtil's default, and the concrete subclass supplies the views through
 * the protected constructor.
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
import com.noober.background.view.BLView;

public abstract class AppModularDynamicPublishItemsSelectorTopicBinding extends ViewDataBinding {
  @NonNull
  public final BLView viewBackgroundBottom;

  @NonNull
  public final View viewBackgroundDefault;

  @NonNull
  public final BLView viewBackgroundTop;

  @NonNull
  public final BLView viewBackgroundTopBottom;

  @NonNull
  public final View viewBottomLines;

  /**
   * Takes the five views in field-name order (Bottom, Default, Top, TopBottom, then bottom lines),
   * which differs from their slot order in the subclass.
   */
  protected AppModularDynamicPublishItemsSelectorTopicBinding(Object _bindingComponent, View _root, int _localFieldCount, BLView viewBackgroundBottom, View viewBackgroundDefault, BLView viewBackgroundTop, BLView viewBackgroundTopBottom, View viewBottomLines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBackgroundBottom = viewBackgroundBottom;
    this.viewBackgroundDefault = viewBackgroundDefault;
    this.viewBackgroundTop = viewBackgroundTop;
    this.viewBackgroundTopBottom = viewBackgroundTopBottom;
    this.viewBottomLines = viewBottomLines;
  }

  @NonNull
  public static AppModularDynamicPublishItemsSelectorTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularDynamicPublishItemsSelectorTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates into root only when attachToRoot is true. Otherwise a non-null root still supplies
    // layout params.
    return ViewDataBinding.<AppModularDynamicPublishItemsSelectorTopicBinding>inflateInternal(inflater, R.layout.app_modular_dynamic_publish_items_selector_topic, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularDynamicPublishItemsSelectorTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularDynamicPublishItemsSelectorTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, and the caller adds the root view itself.
    return ViewDataBinding.<AppModularDynamicPublishItemsSelectorTopicBinding>inflateInternal(inflater, R.layout.app_modular_dynamic_publish_items_selector_topic, null, false, component);
  }

  public static AppModularDynamicPublishItemsSelectorTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularDynamicPublishItemsSelectorTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from the topic-selector item layout.
    return (AppModularDynamicPublishItemsSelectorTopicBinding)bind(component, view, R.layout.app_modular_dynamic_publish_items_selector_topic);
  }
}
