/*
 * Gives typed access to the four views of the comment-item layout: an avatar image and title, time
 * and description texts. Every inflate overload ends in inflateInternal with this layout's
 * resource id, while bind attaches to a view already inflated. The overloads without a component
 * pass DataBindingUtil's default, and the concrete subclass fills the fields through the protected
 * constructor.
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

public abstract class AppModularDynamicDetailItemsCommentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageUserAvatar;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * Subclasses must pass the views in this parameter order, which is alphabetical by field name
   * rather than layout order, so textDesc comes before textTitle.
   */
  protected AppModularDynamicDetailItemsCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageUserAvatar, TextView textDesc, TextView textTime, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageUserAvatar = imageUserAvatar;
    this.textDesc = textDesc;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @NonNull
  public static AppModularDynamicDetailItemsCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularDynamicDetailItemsCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Parent and attachToRoot follow LayoutInflater rules: with attachToRoot true, the inflated
    // view is added to root.
    return ViewDataBinding.<AppModularDynamicDetailItemsCommentBinding>inflateInternal(inflater, R.layout.app_modular_dynamic_detail_items_comment, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularDynamicDetailItemsCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularDynamicDetailItemsCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied and
    // the caller adds the view itself.
    return ViewDataBinding.<AppModularDynamicDetailItemsCommentBinding>inflateInternal(inflater, R.layout.app_modular_dynamic_detail_items_comment, null, false, component);
  }

  public static AppModularDynamicDetailItemsCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularDynamicDetailItemsCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds when view was inflated from the comment-item layout.
    return (AppModularDynamicDetailItemsCommentBinding)bind(component, view, R.layout.app_modular_dynamic_detail_items_comment);
  }
}
