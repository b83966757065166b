/*
 * Declares the two views of the one-item media layout: an image and a play icon over it. Both
 * inflate paths and both bind paths resolve to app_modular_items_image_or_video_layout_1 and
 * return this abstract type, which the subclass fills in. There are no bindable variables, so
 * callers load the image and show or hide the play icon themselves.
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

public abstract class AppModularItemsImageOrVideoLayout1Binding extends ViewDataBinding {
  /**
   * Filled by callers; nothing here loads an image into it.
   */
  @NonNull
  public final ImageView image1;

  /**
   * Visibility is left to callers; it is not tied to any data here.
   */
  @NonNull
  public final ImageView imagePlay;

  protected AppModularItemsImageOrVideoLayout1Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image1, ImageView imagePlay) {
    // The subclass passes 0 for _localFieldCount, since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.image1 = image1;
    this.imagePlay = imagePlay;
  }

  @NonNull
  public static AppModularItemsImageOrVideoLayout1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and goes through the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsImageOrVideoLayout1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout resource fixed here decides which subclass the inflation yields.
    return ViewDataBinding.<AppModularItemsImageOrVideoLayout1Binding>inflateInternal(inflater, R.layout.app_modular_items_image_or_video_layout_1, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularItemsImageOrVideoLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsImageOrVideoLayout1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root is returned unattached.
    return ViewDataBinding.<AppModularItemsImageOrVideoLayout1Binding>inflateInternal(inflater, R.layout.app_modular_items_image_or_video_layout_1, null, false, component);
  }

  public static AppModularItemsImageOrVideoLayout1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularItemsImageOrVideoLayout1Binding bind(@NonNull View view, @Nullable Object component) {
    // Gives the binding for a view already inflated from this layout.
    return (AppModularItemsImageOrVideoLayout1Binding)bind(component, view, R.layout.app_modular_items_image_or_video_layout_1);
  }
}
