/*
 * Gives typed access to ten named views of app_modular_recharge_money_items_monthly_card: two
 * ImageViews, five TextViews and three plain Views. The root itself is not exposed as a field. An
 * instance comes from inflating the layout or from binding a view already inflated from it. The
 * non-deprecated factories pass DataBindingUtil's default component to the deprecated overloads
 * that do the work, and a subclass supplies the views to the protected constructor.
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

public abstract class AppModularRechargeMoneyItemsMonthlyCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageRecommend;

  @NonNull
  public final ImageView imageVip;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textLabel2;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textView5;

  /**
   * viewBackground, viewClick and viewSelected are typed as plain View, so this class sets no
   * behavior on them. Any appearance or click handling comes from elsewhere.
   */
  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewClick;

  @NonNull
  public final View viewSelected;

  /**
   * The ten parameters follow field order, and several share a type. A subclass must match each
   * one to its id by position, because a swap would still compile.
   */
  protected AppModularRechargeMoneyItemsMonthlyCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageRecommend, ImageView imageVip, TextView textContent,
      TextView textLabel, TextView textLabel2, TextView textMoney, TextView textView5,
      View viewBackground, View viewClick, View viewSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageRecommend = imageRecommend;
    this.imageVip = imageVip;
    this.textContent = textContent;
    this.textLabel = textLabel;
    this.textLabel2 = textLabel2;
    this.textMoney = textMoney;
    this.textView5 = textView5;
    this.viewBackground = viewBackground;
    this.viewClick = viewClick;
    this.viewSelected = viewSelected;
  }

  @NonNull
  public static AppModularRechargeMoneyItemsMonthlyCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargeMoneyItemsMonthlyCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns its binding, adding the tree to root
    // only when attachToRoot is true.
    return ViewDataBinding.<AppModularRechargeMoneyItemsMonthlyCardBinding>inflateInternal(inflater, R.layout.app_modular_recharge_money_items_monthly_card, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularRechargeMoneyItemsMonthlyCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargeMoneyItemsMonthlyCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the tree detached, so the caller places getRoot() itself.
    return ViewDataBinding.<AppModularRechargeMoneyItemsMonthlyCardBinding>inflateInternal(inflater, R.layout.app_modular_recharge_money_items_monthly_card, null, false, component);
  }

  public static AppModularRechargeMoneyItemsMonthlyCardBinding bind(@NonNull View view) {
    // Uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularRechargeMoneyItemsMonthlyCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view inflated from this layout, because bind selects the binding class by
    // this layout id.
    return (AppModularRechargeMoneyItemsMonthlyCardBinding)bind(component, view, R.layout.app_modular_recharge_money_items_monthly_card);
  }
}
