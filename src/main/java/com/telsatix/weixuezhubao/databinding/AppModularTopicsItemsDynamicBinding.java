/*
 * Declares the typed handle for one dynamic-feed item layout and exposes eleven of its views as
 * final fields, including three TextIconHCView entries. The subclass constructor supplies each
 * view after casting it from the mapped array. The static inflate overloads build a tree from
 * R.layout.app_modular_topics_items_dynamic, and the bind overloads wrap an existing one.
 * Overloads without a component add DataBindingUtil's default component before calling
 * inflateInternal or the base bind.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;
import com.calrinex.common.core.views.TextIconHCView;

public abstract class AppModularTopicsItemsDynamicBinding extends ViewDataBinding {
  /**
   * Filled from slot 3 of the mapped array, the first view argument the subclass passes.
   */
  @NonNull
  public final ImageView imageChosen;

  @NonNull
  public final ImageView imageFollow;

  @NonNull
  public final ImageView imageUserAvatar;

  /**
   * The two LinearLayout fields come from slots 8 and 7. layoutBottom is listed before
   * layoutVideoOrImage here, the reverse of their slot order.
   */
  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutVideoOrImage;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * view1 to view3 take slots 9, 10 and 11 in that order, the last three ids in the subclass
   * table.
   */
  @NonNull
  public final TextIconHCView view1;

  @NonNull
  public final TextIconHCView view2;

  @NonNull
  public final TextIconHCView view3;

  /**
   * Assigns each view in parameter order. The subclass must pass the arguments in exactly this
   * order, because neighbouring parameters share a type and a swap would still compile.
   */
  protected AppModularTopicsItemsDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageChosen, ImageView imageFollow, ImageView imageUserAvatar, LinearLayout layoutBottom, LinearLayout layoutVideoOrImage, TextView textDesc, TextView textTime, TextView textTitle, TextIconHCView view1, TextIconHCView view2, TextIconHCView view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageChosen = imageChosen;
    this.imageFollow = imageFollow;
    this.imageUserAvatar = imageUserAvatar;
    this.layoutBottom = layoutBottom;
    this.layoutVideoOrImage = layoutVideoOrImage;
    this.textDesc = textDesc;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @NonNull
  public static AppModularTopicsItemsDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsItemsDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Uses root only when attachToRoot is true to attach the tree; it is passed along together
    // with the layout id.
    return ViewDataBinding.<AppModularTopicsItemsDynamicBinding>inflateInternal(inflater, R.layout.app_modular_topics_items_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularTopicsItemsDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false leave the root unattached, ready for the caller to
    // place it, for example in a list row.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsItemsDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AppModularTopicsItemsDynamicBinding>inflateInternal(inflater, R.layout.app_modular_topics_items_dynamic, null, false, component);
  }

  public static AppModularTopicsItemsDynamicBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularTopicsItemsDynamicBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding type, and the result is cast back to this class.
    return (AppModularTopicsItemsDynamicBinding)bind(component, view, R.layout.app_modular_topics_items_dynamic);
  }
}
