/*
 * Gives typed access to eight named views of app_modular_recharge_money_items_learn_coins,
 * including its root BLConstraintLayout. An instance comes either from inflating the layout or
 * from binding a view already inflated from it. Each non-deprecated factory adds DataBindingUtil's
 * default component and forwards to the deprecated overload that does the inflating or lookup. A
 * subclass supplies the views to the protected constructor.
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
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public abstract class AppModularRechargeMoneyItemsLearnCoinsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageHot;

  /**
   * rootView is the layout's top-level view itself, the same view that getRoot() returns, not a
   * child of it.
   */
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final BLTextView textCredits;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPromotionPrice;

  @NonNull
  public final TextView textPromotionPriceLabel;

  @NonNull
  public final BLView viewBackground;

  /**
   * viewClick is typed only as View, so any click handling is attached from outside this class.
   */
  @NonNull
  public final View viewClick;

  /**
   * The parameters follow field order, and each one must receive the view of its matching id. All
   * fields are final once set.
   */
  protected AppModularRechargeMoneyItemsLearnCoinsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageHot, BLConstraintLayout rootView,
      BLTextView textCredits, TextView textPrice, TextView textPromotionPrice,
      TextView textPromotionPriceLabel, BLView viewBackground, View viewClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageHot = imageHot;
    this.rootView = rootView;
    this.textCredits = textCredits;
    this.textPrice = textPrice;
    this.textPromotionPrice = textPromotionPrice;
    this.textPromotionPriceLabel = textPromotionPriceLabel;
    this.viewBackground = viewBackground;
    this.viewClick = viewClick;
  }

  @NonNull
  public static AppModularRechargeMoneyItemsLearnCoinsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargeMoneyItemsLearnCoinsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns its binding. The new tree joins root
    // only when attachToRoot is true.
    return ViewDataBinding.<AppModularRechargeMoneyItemsLearnCoinsBinding>inflateInternal(inflater, R.layout.app_modular_recharge_money_items_learn_coins, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularRechargeMoneyItemsLearnCoinsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargeMoneyItemsLearnCoinsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Nothing is attached here, so the caller has to place getRoot() into a parent.
    return ViewDataBinding.<AppModularRechargeMoneyItemsLearnCoinsBinding>inflateInternal(inflater, R.layout.app_modular_recharge_money_items_learn_coins, null, false, component);
  }

  public static AppModularRechargeMoneyItemsLearnCoinsBinding bind(@NonNull View view) {
    // Falls back to the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularRechargeMoneyItemsLearnCoinsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view from this layout, since bind picks the binding class by this
    // layout id.
    return (AppModularRechargeMoneyItemsLearnCoinsBinding)bind(component, view, R.layout.app_modular_recharge_money_items_learn_coins);
  }
}
