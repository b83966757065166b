/*
 * Declares the views of the topic detail screen and the factories for its layout. The views are a
 * top bar, a state view, a LinearLayout body, a picture, title and content texts, two value texts
 * and a SmartRecyclerView. The component-free inflate and bind overloads add DataBindingUtil's
 * default component and delegate. The full forms pass R.layout.app_modular_topics_detail_activity
 * to ViewDataBinding, which builds the concrete binding that fills these fields through the
 * protected constructor.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;
import com.calrinex.common.widgets.smartRecyclerView.SmartRecyclerView;
import com.calrinex.common.widgets.stateView.StateView;
import com.calrinex.common.widgets.topBar.TopBar;

/**
 * All nine view fields are final and NonNull, so each must be resolved when the binding is built.
 */
public abstract class AppModularTopicsDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePicture;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final SmartRecyclerView smartRecyclerView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView textTopicContent;

  @NonNull
  public final TextView textTopicTitle;

  @NonNull
  public final TextView textValue1;

  @NonNull
  public final TextView textValue2;

  @NonNull
  public final TopBar topBar;

  /**
   * The views arrive ordered by field name, from imagePicture to topBar, and not in layout order.
   */
  protected AppModularTopicsDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imagePicture, LinearLayout layoutRoot, SmartRecyclerView smartRecyclerView, StateView stateView, TextView textTopicContent, TextView textTopicTitle, TextView textValue1, TextView textValue2, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePicture = imagePicture;
    this.layoutRoot = layoutRoot;
    this.smartRecyclerView = smartRecyclerView;
    this.stateView = stateView;
    this.textTopicContent = textTopicContent;
    this.textTopicTitle = textTopicTitle;
    this.textValue1 = textValue1;
    this.textValue2 = textValue2;
    this.topBar = topBar;
  }

  @NonNull
  public static AppModularTopicsDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This forwards the caller's root and attachToRoot with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id here both picks the resource and determines the class of the returned binding.
    return ViewDataBinding.<AppModularTopicsDetailActivityBinding>inflateInternal(inflater, R.layout.app_modular_topics_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularTopicsDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularTopicsDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The layout is inflated detached, so no parent layout parameters are applied.
    return ViewDataBinding.<AppModularTopicsDetailActivityBinding>inflateInternal(inflater, R.layout.app_modular_topics_detail_activity, null, false, component);
  }

  public static AppModularTopicsDetailActivityBinding bind(@NonNull View view) {
    // The default component is used when binding an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularTopicsDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of the topic detail layout for this cast to hold.
    return (AppModularTopicsDetailActivityBinding)bind(component, view, R.layout.app_modular_topics_detail_activity);
  }
}
