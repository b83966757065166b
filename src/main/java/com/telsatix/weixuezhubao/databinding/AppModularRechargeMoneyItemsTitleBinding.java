/*
 * Exposes the single TextView named textTitle of app_modular_recharge_money_items_title. It can be
 * created by inflating that layout or by binding a view already inflated from it. Each
 * non-deprecated factory adds DataBindingUtil's default component and forwards to a deprecated
 * overload that performs the inflation or lookup.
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

public abstract class AppModularRechargeMoneyItemsTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView textTitle;

  /**
   * Stores the one view passed by the subclass, and the field stays fixed for the binding's
   * lifetime.
   */
  protected AppModularRechargeMoneyItemsTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
  }

  @NonNull
  public static AppModularRechargeMoneyItemsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargeMoneyItemsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns its binding. The tree joins root only
    // when attachToRoot is true.
    return ViewDataBinding.<AppModularRechargeMoneyItemsTitleBinding>inflateInternal(inflater, R.layout.app_modular_recharge_money_items_title, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularRechargeMoneyItemsTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargeMoneyItemsTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attachment, the caller must add getRoot() to a container itself.
    return ViewDataBinding.<AppModularRechargeMoneyItemsTitleBinding>inflateInternal(inflater, R.layout.app_modular_recharge_money_items_title, null, false, component);
  }

  public static AppModularRechargeMoneyItemsTitleBinding bind(@NonNull View view) {
    // Falls back to the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularRechargeMoneyItemsTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view inflated from this layout, since bind chooses the binding
    // class by this layout id.
    return (AppModularRechargeMoneyItemsTitleBinding)bind(component, view, R.layout.app_modular_recharge_money_items_title);
  }
}
