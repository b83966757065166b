/*
 * Holds four ImageView and four TextView handles of the app_modular_items_live layout and offers
 * inflate and bind factories for it. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts. Those inflate
 * R.layout.app_modular_items_live through ViewDataBinding.inflateInternal or bind an existing view
 * to that layout id. AppModularItemsLiveBindingImpl supplies the views, taken from its bindings
 * array, through the protected constructor.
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

public abstract class AppModularItemsLiveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePicture;

  @NonNull
  public final ImageView imageSelfOrg;

  @NonNull
  public final ImageView imageStauts;

  @NonNull
  public final ImageView imageWikeSelected;

  @NonNull
  public final TextView textWikeHot;

  @NonNull
  public final TextView textWikeName;

  @NonNull
  public final TextView textWikePrice;

  @NonNull
  public final TextView textWikeTime;

  /**
   * Parameter order is fixed: the four images (imagePicture, imageSelfOrg, imageStauts,
   * imageWikeSelected), then the four texts, each group sorted alphabetically. This differs from
   * the slot order the subclass uses, so arguments must be matched by name, not by slot.
   */
  protected AppModularItemsLiveBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imagePicture, ImageView imageSelfOrg, ImageView imageStauts, ImageView imageWikeSelected, TextView textWikeHot, TextView textWikeName, TextView textWikePrice, TextView textWikeTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePicture = imagePicture;
    this.imageSelfOrg = imageSelfOrg;
    this.imageStauts = imageStauts;
    this.imageWikeSelected = imageWikeSelected;
    this.textWikeHot = textWikeHot;
    this.textWikeName = textWikeName;
    this.textWikePrice = textWikePrice;
    this.textWikeTime = textWikeTime;
  }

  @NonNull
  public static AppModularItemsLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root and the binding is still
    // returned, so the caller holds the views either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppModularItemsLiveBinding>inflateInternal(inflater, R.layout.app_modular_items_live, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularItemsLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AppModularItemsLiveBinding>inflateInternal(inflater, R.layout.app_modular_items_live, null, false, component);
  }

  public static AppModularItemsLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularItemsLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated and casts the result to this type.
    return (AppModularItemsLiveBinding)bind(component, view, R.layout.app_modular_items_live);
  }
}
