/*
 * Gives typed access to the material section layout: a title text, a "more" text and the
 * RecyclerView holding the material entries. The factories inflate that layout or attach to a view
 * that already shows it. The forms without a component supply DataBindingUtil's default component
 * and forward to the deprecated forms, which pass the layout id to ViewDataBinding. The root
 * LinearLayout has no public field, so callers reach it through the binding's root.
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

public abstract class AppModularOrgAreaItemsOrgMaterialBinding extends ViewDataBinding {
  /**
   * The list of entries; its adapter and layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView textTitle;

  /**
   * Only stores the views found by the subclass; the order of the arguments must match that
   * subclass's casts.
   */
  protected AppModularOrgAreaItemsOrgMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TextView textMore, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.textMore = textMore;
    this.textTitle = textTitle;
  }

  /**
   * Forwards with the default component; when attachToRoot is false the view is returned detached
   * but sized for root.
   */
  @NonNull
  public static AppModularOrgAreaItemsOrgMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsOrgMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The single point where this layout id is named for inflation with a parent.
    return ViewDataBinding.<AppModularOrgAreaItemsOrgMaterialBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_org_material, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularOrgAreaItemsOrgMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsOrgMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the inflated view gets no layout parameters from a container.
    return ViewDataBinding.<AppModularOrgAreaItemsOrgMaterialBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_org_material, null, false, component);
  }

  public static AppModularOrgAreaItemsOrgMaterialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularOrgAreaItemsOrgMaterialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from the material section layout.
    return (AppModularOrgAreaItemsOrgMaterialBinding)bind(component, view, R.layout.app_modular_org_area_items_org_material);
  }
}
