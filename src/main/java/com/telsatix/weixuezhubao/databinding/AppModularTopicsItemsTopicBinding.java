/*
 * Declares the typed handle for a topic list item layout, which exposes one ImageView and four
 * TextViews. The subclass constructor supplies each view after casting it from the mapped array.
 * The inflate overloads build the tree from R.layout.app_modular_topics_items_topic, and the bind
 * overloads wrap an existing tree. Forms without a component fall back to DataBindingUtil's
 * default component.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;

public abstract class AppModularTopicsItemsTopicBinding extends ViewDataBinding {
  /**
   * Slot 1 of the mapped array.
   */
  @NonNull
  public final ImageView imagePicture;

  /**
   * Slot 3, passed before textTitle from slot 2.
   */
  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  /**
   * textValue1 and textValue2 come from slots 4 and 5.
   */
  @NonNull
  public final TextView textValue1;

  @NonNull
  public final TextView textValue2;

  /**
   * The four TextView parameters share one type, so their order is checked only by the callers.
   * The subclass must keep content, title, value1 and value2 in this sequence.
   */
  protected AppModularTopicsItemsTopicBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imagePicture, TextView textContent, TextView textTitle, TextView textValue1, TextView textValue2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePicture = imagePicture;
    this.textContent = textContent;
    this.textTitle = textTitle;
    this.textValue1 = textValue1;
    this.textValue2 = textValue2;
  }

  @NonNull
  public static AppModularTopicsItemsTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsItemsTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding inflateInternal creates.
    return ViewDataBinding.<AppModularTopicsItemsTopicBinding>inflateInternal(inflater, R.layout.app_modular_topics_items_topic, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularTopicsItemsTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToRoot false, leaving attachment to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsItemsTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AppModularTopicsItemsTopicBinding>inflateInternal(inflater, R.layout.app_modular_topics_items_topic, null, false, component);
  }

  public static AppModularTopicsItemsTopicBinding bind(@NonNull View view) {
    // Expects the root view of the topic item layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularTopicsItemsTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result to this type.
    return (AppModularTopicsItemsTopicBinding)bind(component, view, R.layout.app_modular_topics_items_topic);
  }
}
