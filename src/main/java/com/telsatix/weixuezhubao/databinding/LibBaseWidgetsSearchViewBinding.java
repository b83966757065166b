/*
 * Gives typed access to a search bar: a BLEditText input, a delete icon and a close label in the
 * lib_base_widgets_search_view layout. Bindings come from inflating that layout or from binding a
 * view that already holds it. Each inflate overload ends in the library's inflateInternal with
 * this layout id, and each bind overload ends in the library's bind. Both return the concrete
 * subclass, cast to this type. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The three view fields are final and set once in the
 * constructor.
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
import com.noober.background.view.BLEditText;

public abstract class LibBaseWidgetsSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final BLEditText editInput;

  @NonNull
  public final ImageView imageDelete;

  @NonNull
  public final TextView textSearchClose;

  /**
   * Views are passed in field order, input first; _localFieldCount is the number of observed
   * fields the subclass tracks.
   */
  protected LibBaseWidgetsSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount, BLEditText editInput, ImageView imageDelete, TextView textSearchClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editInput = editInput;
    this.imageDelete = imageDelete;
    this.textSearchClose = textSearchClose;
  }

  @NonNull
  public static LibBaseWidgetsSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LibBaseWidgetsSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the search bar to root; false uses root only for layout parameters.
    return ViewDataBinding.<LibBaseWidgetsSearchViewBinding>inflateInternal(inflater, R.layout.lib_base_widgets_search_view, root, attachToRoot, component);
  }

  @NonNull
  public static LibBaseWidgetsSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LibBaseWidgetsSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates the bar detached, with no parent layout parameters.
    return ViewDataBinding.<LibBaseWidgetsSearchViewBinding>inflateInternal(inflater, R.layout.lib_base_widgets_search_view, null, false, component);
  }

  public static LibBaseWidgetsSearchViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LibBaseWidgetsSearchViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build this layout's concrete binding, which the cast narrows
    // to this type.
    return (LibBaseWidgetsSearchViewBinding)bind(component, view, R.layout.lib_base_widgets_search_view);
  }
}
