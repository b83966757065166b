/*
 * Typed handle to app_modular_org_area_items_categories: a title text, a "more" text and a
 * RecyclerView. inflate builds the tree and binding together, and bind wraps an existing tree.
 * Both end in ViewDataBinding, which picks the class for the layout id. The constructor takes
 * recyclerView, textMore and textTitle in that order; the two TextView parameters share a type, so
 * swapping them compiles but binds the wrong views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;

public abstract class AppModularOrgAreaItemsCategoriesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView textTitle;

  protected AppModularOrgAreaItemsCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TextView textMore, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.textMore = textMore;
    this.textTitle = textTitle;
  }

  @NonNull
  public static AppModularOrgAreaItemsCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, so the result matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only provides layout
    // parameters.
    return ViewDataBinding.<AppModularOrgAreaItemsCategoriesBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_categories, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularOrgAreaItemsCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the root has no layout parameters until a caller attaches it.
    return ViewDataBinding.<AppModularOrgAreaItemsCategoriesBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_categories, null, false, component);
  }

  public static AppModularOrgAreaItemsCategoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularOrgAreaItemsCategoriesBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create or return for view.
    return (AppModularOrgAreaItemsCategoriesBinding)bind(component, view, R.layout.app_modular_org_area_items_categories);
  }
}
