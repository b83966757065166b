/*
 * Declares the views of the recharge success screen: a top bar, a state view, a LinearLayout body
 * and seven text fields for the label, order id, amount, payment, product, service phone and time.
 * It also declares the factory methods that create a binding for that layout. The component-free
 * inflate and bind overloads pass DataBindingUtil's default component to their full forms. Those
 * forms hand R.layout.app_modular_recharge_success_activity to ViewDataBinding's inflateInternal
 * or bind, which create the concrete subclass.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;
import com.calrinex.common.widgets.stateView.StateView;
import com.calrinex.common.widgets.topBar.TopBar;

/**
 * A subclass must pass every view to the constructor, because all fields are final and marked
 * NonNull.
 */
public abstract class AppModularRechargeSuccessActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textOrderId;

  @NonNull
  public final TextView textPayAmount;

  @NonNull
  public final TextView textPayMent;

  @NonNull
  public final TextView textProduct;

  @NonNull
  public final TextView textServicePhone;

  @NonNull
  public final TextView textTransTime;

  @NonNull
  public final TopBar topBar;

  /**
   * The parameters are sorted by field name, from layoutRoot to topBar, so their order does not
   * match the order of the views in the layout.
   */
  protected AppModularRechargeSuccessActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutRoot, StateView stateView, TextView textLabel, TextView textOrderId, TextView textPayAmount, TextView textPayMent, TextView textProduct, TextView textServicePhone, TextView textTransTime, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.stateView = stateView;
    this.textLabel = textLabel;
    this.textOrderId = textOrderId;
    this.textPayAmount = textPayAmount;
    this.textPayMent = textPayMent;
    this.textProduct = textProduct;
    this.textServicePhone = textServicePhone;
    this.textTransTime = textTransTime;
    this.topBar = topBar;
  }

  @NonNull
  public static AppModularRechargeSuccessActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The caller's root and attachToRoot are passed through unchanged, so the usual LayoutInflater
    // parent rules apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargeSuccessActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id both selects the resource to inflate and decides the binding type returned.
    return ViewDataBinding.<AppModularRechargeSuccessActivityBinding>inflateInternal(inflater, R.layout.app_modular_recharge_success_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularRechargeSuccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargeSuccessActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The binding is inflated without a parent, so its root has no layout parameters from a
    // container.
    return ViewDataBinding.<AppModularRechargeSuccessActivityBinding>inflateInternal(inflater, R.layout.app_modular_recharge_success_activity, null, false, component);
  }

  public static AppModularRechargeSuccessActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularRechargeSuccessActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the success layout for this cast to succeed.
    return (AppModularRechargeSuccessActivityBinding)bind(component, view, R.layout.app_modular_recharge_success_activity);
  }
}
