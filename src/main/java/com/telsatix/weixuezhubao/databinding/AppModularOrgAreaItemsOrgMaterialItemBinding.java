/*
 * Gives typed access to one material tile: an image inside a FrameLayout, a text, and the
 * LinearLayout at its root. The factories inflate the tile's layout or attach to a view that
 * already shows it. The forms without a component add DataBindingUtil's default component and
 * forward to the deprecated forms, which pass the tile's layout id to ViewDataBinding. The
 * concrete subclass locates each view once and hands it to the protected constructor.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;

public abstract class AppModularOrgAreaItemsOrgMaterialItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * The FrameLayout around the image, exposed separately so its size or visibility can change
   * apart from the image itself.
   */
  @NonNull
  public final FrameLayout layoutImage;

  /**
   * The tile's root view; settings made here, such as a click listener, apply to the whole tile.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textView;

  /**
   * Only assigns the views; the argument order must match the subclass's casts from its bindings
   * array.
   */
  protected AppModularOrgAreaItemsOrgMaterialItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, FrameLayout layoutImage, LinearLayout layoutRoot, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.layoutImage = layoutImage;
    this.layoutRoot = layoutRoot;
    this.textView = textView;
  }

  /**
   * When attachToRoot is false the tile is not added to root, which suits list adapters, since the
   * list attaches the view itself.
   */
  @NonNull
  public static AppModularOrgAreaItemsOrgMaterialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsOrgMaterialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflation path with a parent ends here with the tile's layout id.
    return ViewDataBinding.<AppModularOrgAreaItemsOrgMaterialItemBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_org_material_item, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularOrgAreaItemsOrgMaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsOrgMaterialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, layout parameters that depend on a container are not applied.
    return ViewDataBinding.<AppModularOrgAreaItemsOrgMaterialItemBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_org_material_item, null, false, component);
  }

  public static AppModularOrgAreaItemsOrgMaterialItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularOrgAreaItemsOrgMaterialItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this tile's layout.
    return (AppModularOrgAreaItemsOrgMaterialItemBinding)bind(component, view, R.layout.app_modular_org_area_items_org_material_item);
  }
}
