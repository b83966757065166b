/*
 * Typed handle to app_modular_org_area_items_banner, exposing its CycleViewPager2 as bannerView.
 * inflate creates the tree and binding together, and bind wraps a tree that already exists. Both
 * end in ViewDataBinding, which chooses the concrete class registered for the layout id.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.widget.cycleviewpager.CycleViewPager2;

public abstract class AppModularOrgAreaItemsBannerBinding extends ViewDataBinding {
  @NonNull
  public final CycleViewPager2 bannerView;

  protected AppModularOrgAreaItemsBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, CycleViewPager2 bannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
  }

  @NonNull
  public static AppModularOrgAreaItemsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, so the result matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree joins root; when false, root only lends layout
    // parameters.
    return ViewDataBinding.<AppModularOrgAreaItemsBannerBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_banner, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularOrgAreaItemsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root carries no layout parameters until it is added to one.
    return ViewDataBinding.<AppModularOrgAreaItemsBannerBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_banner, null, false, component);
  }

  public static AppModularOrgAreaItemsBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularOrgAreaItemsBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the layout id to select the binding class created or returned for view.
    return (AppModularOrgAreaItemsBannerBinding)bind(component, view, R.layout.app_modular_org_area_items_banner);
  }
}
