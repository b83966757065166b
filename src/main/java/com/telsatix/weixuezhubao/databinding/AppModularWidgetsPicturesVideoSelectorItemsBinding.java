/*
 * Gives typed access to one cell of a picture and video selector. The cell has a frame, an image,
 * a video strip holding a time label, and a delete icon. Bindings are made by inflating
 * app_modular_widgets_pictures_video_selector_items or by binding an existing view of that layout.
 * Each inflate overload ends in the library's inflateInternal with that layout id, and each bind
 * overload ends in the library's bind. Both return the concrete subclass, cast to this type.
 * Overloads lacking a component fill in DataBindingUtil.getDefaultComponent(). All five view
 * fields are final and assigned once in the constructor, in the order the constructor lists them.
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

public abstract class AppModularWidgetsPicturesVideoSelectorItemsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageDelete;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final LinearLayout videoLayout;

  /**
   * Views are taken in alphabetical field order, not layout order; a subclass must pass them in
   * exactly this sequence. _localFieldCount is the number of observed fields the subclass tracks.
   */
  protected AppModularWidgetsPicturesVideoSelectorItemsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, ImageView imageDelete, ImageView imageView, TextView textTime, LinearLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imageDelete = imageDelete;
    this.imageView = imageView;
    this.textTime = textTime;
    this.videoLayout = videoLayout;
  }

  @NonNull
  public static AppModularWidgetsPicturesVideoSelectorItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularWidgetsPicturesVideoSelectorItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the cell to root; false only borrows root's layout parameters, which
    // suits list adapters that attach items themselves.
    return ViewDataBinding.<AppModularWidgetsPicturesVideoSelectorItemsBinding>inflateInternal(inflater, R.layout.app_modular_widgets_pictures_video_selector_items, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularWidgetsPicturesVideoSelectorItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularWidgetsPicturesVideoSelectorItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the cell is created detached and without container layout parameters.
    return ViewDataBinding.<AppModularWidgetsPicturesVideoSelectorItemsBinding>inflateInternal(inflater, R.layout.app_modular_widgets_pictures_video_selector_items, null, false, component);
  }

  public static AppModularWidgetsPicturesVideoSelectorItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularWidgetsPicturesVideoSelectorItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build this layout's concrete binding, which the cast narrows
    // to this type.
    return (AppModularWidgetsPicturesVideoSelectorItemsBinding)bind(component, view, R.layout.app_modular_widgets_pictures_video_selector_items);
  }
}
