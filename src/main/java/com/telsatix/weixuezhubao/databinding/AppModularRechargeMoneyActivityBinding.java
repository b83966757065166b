/*
 * Holds typed references to five named views of app_modular_recharge_money_activity: a TopBar, a
 * StateView, a LinearLayout, a BounceRecyclerView and a Button. An instance comes from inflating
 * that layout or from binding a view already inflated from it. The non-deprecated factories pass
 * DataBindingUtil's default component to the deprecated ones, which inflate or look up the
 * binding. A subclass resolves the views and passes them to the protected constructor in the
 * parameter order declared here.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;
import com.calrinex.common.widgets.smartRecyclerView.BounceRecyclerView;
import com.calrinex.common.widgets.stateView.StateView;
import com.calrinex.common.widgets.topBar.TopBar;

public abstract class AppModularRechargeMoneyActivityBinding extends ViewDataBinding {
  @NonNull
  public final BounceRecyclerView bounceRecyclerView;

  @NonNull
  public final Button btnPay;

  /**
   * layoutRoot is a LinearLayout nested inside the layout. It is a different view from getRoot(),
   * which the subclass keeps as its own LinearLayout at slot 0.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TopBar topBar;

  /**
   * The parameters follow field order, not the order of the views in the layout. A subclass must
   * line up each argument with its field.
   */
  protected AppModularRechargeMoneyActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BounceRecyclerView bounceRecyclerView, Button btnPay,
      LinearLayout layoutRoot, StateView stateView, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bounceRecyclerView = bounceRecyclerView;
    this.btnPay = btnPay;
    this.layoutRoot = layoutRoot;
    this.stateView = stateView;
    this.topBar = topBar;
  }

  @NonNull
  public static AppModularRechargeMoneyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargeMoneyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding for the new tree, which is
    // attached to root only when attachToRoot is true.
    return ViewDataBinding.<AppModularRechargeMoneyActivityBinding>inflateInternal(inflater, R.layout.app_modular_recharge_money_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularRechargeMoneyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularRechargeMoneyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated tree stays detached until the caller
    // adds getRoot() somewhere.
    return ViewDataBinding.<AppModularRechargeMoneyActivityBinding>inflateInternal(inflater, R.layout.app_modular_recharge_money_activity, null, false, component);
  }

  public static AppModularRechargeMoneyActivityBinding bind(@NonNull View view) {
    // Uses the default component, so any custom component is not involved in this lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularRechargeMoneyActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from this same layout, because bind chooses the
    // binding class by the layout id given here.
    return (AppModularRechargeMoneyActivityBinding)bind(component, view, R.layout.app_modular_recharge_money_activity);
  }
}
