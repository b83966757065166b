/*
 * Declares the six ImageView handles of the app_modular_items_image_or_video_layout_56 layout and
 * the static entry points that produce a binding for it. The inflate overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which inflate the layout
 * through ViewDataBinding.inflateInternal. bind wraps an already inflated view in the same way.
 * The subclass AppModularItemsImageOrVideoLayout56BindingImpl supplies the views through the
 * protected constructor.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;

public abstract class AppModularItemsImageOrVideoLayout56Binding extends ViewDataBinding {
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  /**
   * Stores the views strictly by parameter position, so a caller must pass them as image1 to
   * image6. _localFieldCount tells ViewDataBinding how many observable fields to track.
   */
  protected AppModularItemsImageOrVideoLayout56Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image1, ImageView image2, ImageView image3, ImageView image4, ImageView image5, ImageView image6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
  }

  @NonNull
  public static AppModularItemsImageOrVideoLayout56Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsImageOrVideoLayout56Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppModularItemsImageOrVideoLayout56Binding>inflateInternal(inflater, R.layout.app_modular_items_image_or_video_layout_56, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularItemsImageOrVideoLayout56Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsImageOrVideoLayout56Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root is not added to any view
    // group and its layout params are not resolved against a parent.
    return ViewDataBinding.<AppModularItemsImageOrVideoLayout56Binding>inflateInternal(inflater, R.layout.app_modular_items_image_or_video_layout_56, null, false, component);
  }

  public static AppModularItemsImageOrVideoLayout56Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularItemsImageOrVideoLayout56Binding bind(@NonNull View view, @Nullable Object component) {
    return (AppModularItemsImageOrVideoLayout56Binding)bind(component, view, R.layout.app_modular_items_image_or_video_layout_56);
  }
}
