/*
 * Exposes the PicturesVideoSelectorView, two Space views, and the background and bottom-line views
 * of the app_modular_items_selector_picture_video layout, along with inflate and bind factories.
 * The overloads without a component supply DataBindingUtil.getDefaultComponent() to the deprecated
 * ones. Those inflate or bind against R.layout.app_modular_items_selector_picture_video through
 * ViewDataBinding. AppModularItemsSelectorPictureVideoBindingImpl fills the protected constructor
 * from its bindings array.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;
import com.calrinex.common.widgets.picturesVideoSelector.PicturesVideoSelectorView;
import com.noober.background.view.BLView;

public abstract class AppModularItemsSelectorPictureVideoBinding extends ViewDataBinding {
  @NonNull
  public final PicturesVideoSelectorView picturesVideoSelectorView;

  /**
   * spBottom and spTop are Space views, which take up room in the layout without drawing anything.
   */
  @NonNull
  public final Space spBottom;

  @NonNull
  public final Space spTop;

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
   * The eight views are assigned by parameter position, in alphabetical order of field name:
   * picturesVideoSelectorView, spBottom, spTop, then the four backgrounds and viewBottomLines. The
   * subclass picks slots to match this order.
   */
  protected AppModularItemsSelectorPictureVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, PicturesVideoSelectorView picturesVideoSelectorView, Space spBottom, Space spTop, BLView viewBackgroundBottom, View viewBackgroundDefault, BLView viewBackgroundTop, BLView viewBackgroundTopBottom, View viewBottomLines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picturesVideoSelectorView = picturesVideoSelectorView;
    this.spBottom = spBottom;
    this.spTop = spTop;
    this.viewBackgroundBottom = viewBackgroundBottom;
    this.viewBackgroundDefault = viewBackgroundDefault;
    this.viewBackgroundTop = viewBackgroundTop;
    this.viewBackgroundTopBottom = viewBackgroundTopBottom;
    this.viewBottomLines = viewBottomLines;
  }

  @NonNull
  public static AppModularItemsSelectorPictureVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout params for the inflated view, but the
    // view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsSelectorPictureVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppModularItemsSelectorPictureVideoBinding>inflateInternal(inflater, R.layout.app_modular_items_selector_picture_video, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularItemsSelectorPictureVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsSelectorPictureVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AppModularItemsSelectorPictureVideoBinding>inflateInternal(inflater, R.layout.app_modular_items_selector_picture_video, null, false, component);
  }

  public static AppModularItemsSelectorPictureVideoBinding bind(@NonNull View view) {
    // Uses the default component. The view passed in must come from this layout for the cast below
    // to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularItemsSelectorPictureVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppModularItemsSelectorPictureVideoBinding)bind(component, view, R.layout.app_modular_items_selector_picture_video);
  }
}
