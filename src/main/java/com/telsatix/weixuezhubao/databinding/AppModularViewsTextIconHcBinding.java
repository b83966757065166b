/*
 * Gives typed access to an image icon and a text title in the app_modular_views_text_icon_hc
 * layout. That access comes either from inflating that layout or from binding a view that already
 * contains it. Each inflate overload ends in the library's inflateInternal with this layout id,
 * and each bind overload ends in the library's bind. Both return the concrete subclass, cast to
 * this type. Overloads without a component fill in DataBindingUtil.getDefaultComponent(). The two
 * fields are final and set once in the constructor.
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

public abstract class AppModularViewsTextIconHcBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textTitle;

  /**
   * _localFieldCount tells the library how many observed fields the subclass tracks; the views
   * arrive already located.
   */
  protected AppModularViewsTextIconHcBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageIcon, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
  }

  @NonNull
  public static AppModularViewsTextIconHcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularViewsTextIconHcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new layout is added to root or only takes root's layout
    // parameters.
    return ViewDataBinding.<AppModularViewsTextIconHcBinding>inflateInternal(inflater, R.layout.app_modular_views_text_icon_hc, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularViewsTextIconHcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularViewsTextIconHcBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Behaves like the four-argument form with no parent and no attaching.
    return ViewDataBinding.<AppModularViewsTextIconHcBinding>inflateInternal(inflater, R.layout.app_modular_views_text_icon_hc, null, false, component);
  }

  public static AppModularViewsTextIconHcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularViewsTextIconHcBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build this layout's concrete binding, which the cast narrows
    // to this type.
    return (AppModularViewsTextIconHcBinding)bind(component, view, R.layout.app_modular_views_text_icon_hc);
  }
}
