/*
 * Typed handle to the views of app_modular_items_title: two text views, four background views
 * (three of them BLView) and a bottom-line view. Callers get it through inflate, which builds the
 * tree and binding together, or through bind, which wraps an existing tree. Each route ends in
 * ViewDataBinding, which picks the concrete class for R.layout.app_modular_items_title. The
 * constructor takes the views in alphabetical field order, not layout order, so a subclass must
 * pass them to match this signature.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;
import com.noober.background.view.BLView;

public abstract class AppModularItemsTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView textRightTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Three of the four background views are BLView and one is a plain View; code that swaps between
   * them must keep these declared types.
   */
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
   * The parameter order matters: textRightTitle and textTitle share a type, as do the three BLView
   * parameters, so a swapped argument still compiles but wires the wrong view.
   */
  protected AppModularItemsTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textRightTitle, TextView textTitle, BLView viewBackgroundBottom, View viewBackgroundDefault, BLView viewBackgroundTop, BLView viewBackgroundTopBottom, View viewBottomLines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textRightTitle = textRightTitle;
    this.textTitle = textTitle;
    this.viewBackgroundBottom = viewBackgroundBottom;
    this.viewBackgroundDefault = viewBackgroundDefault;
    this.viewBackgroundTop = viewBackgroundTop;
    this.viewBackgroundTopBottom = viewBackgroundTopBottom;
    this.viewBottomLines = viewBottomLines;
  }

  @NonNull
  public static AppModularItemsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, so the result matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; when false, root only provides layout
    // parameters.
    return ViewDataBinding.<AppModularItemsTitleBinding>inflateInternal(inflater, R.layout.app_modular_items_title, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularItemsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root carries no layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<AppModularItemsTitleBinding>inflateInternal(inflater, R.layout.app_modular_items_title, null, false, component);
  }

  public static AppModularItemsTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularItemsTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for view; the layout id tells ViewDataBinding which class
    // to use.
    return (AppModularItemsTitleBinding)bind(component, view, R.layout.app_modular_items_title);
  }
}
