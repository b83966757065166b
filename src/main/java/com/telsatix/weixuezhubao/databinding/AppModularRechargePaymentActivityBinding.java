/*
 * Declares the typed view fields of the recharge payment screen and the static entry points that
 * produce a binding for it. The inflate overloads without a component forward to those with one,
 * supplying DataBindingUtil's default component. Those overloads call
 * ViewDataBinding.inflateInternal with R.layout.app_modular_recharge_payment_activity, which
 * inflates the layout and builds the concrete subclass. bind instead wraps a view that has already
 * been inflated. Every field is final and set once by the protected constructor.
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

public abstract class AppModularRechargePaymentActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutAlipay;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutWechat;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textCredits;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvProductName;

  /**
   * The parameters follow the alphabetical order of the fields, not their order in the layout, so
   * the subclass must map its array indices to this order.
   */
  protected AppModularRechargePaymentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutAlipay, LinearLayout layoutRoot, LinearLayout layoutWechat, StateView stateView, TextView textAmount, TextView textCredits, TopBar topBar, TextView tvOrderNumber, TextView tvProductName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAlipay = layoutAlipay;
    this.layoutRoot = layoutRoot;
    this.layoutWechat = layoutWechat;
    this.stateView = stateView;
    this.textAmount = textAmount;
    this.textCredits = textCredits;
    this.topBar = topBar;
    this.tvOrderNumber = tvOrderNumber;
    this.tvProductName = tvProductName;
  }

  @NonNull
  public static AppModularRechargePaymentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargePaymentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppModularRechargePaymentActivityBinding>inflateInternal(inflater, R.layout.app_modular_recharge_payment_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularRechargePaymentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargePaymentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the returned root is detached until the
    // caller adds it.
    return ViewDataBinding.<AppModularRechargePaymentActivityBinding>inflateInternal(inflater, R.layout.app_modular_recharge_payment_activity, null, false, component);
  }

  public static AppModularRechargePaymentActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularRechargePaymentActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this payment layout, since the layout id
    // decides which binding class is built.
    return (AppModularRechargePaymentActivityBinding)bind(component, view, R.layout.app_modular_recharge_payment_activity);
  }
}
