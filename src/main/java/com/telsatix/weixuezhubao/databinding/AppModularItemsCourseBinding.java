/*
 * Exposes the course-item layout's six views, one ImageView and five TextViews, as non-null
 * fields. Every inflate overload passes this layout's resource id to inflateInternal, and bind
 * attaches to an already inflated view. The overloads without a component use DataBindingUtil's
 * default, and a concrete subclass supplies the views through the protected constructor in
 * field-name order.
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

public abstract class AppModularItemsCourseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePicture;

  @NonNull
  public final TextView textCoursePrice;

  @NonNull
  public final TextView textCourseTime;

  @NonNull
  public final TextView textCourseTitle;

  @NonNull
  public final TextView textHots;

  @NonNull
  public final TextView textUpTime;

  /**
   * Parameters run alphabetically, imagePicture first and textUpTime last. A subclass must pass
   * its views in exactly this order, because several share the TextView type and a swap would
   * still compile.
   */
  protected AppModularItemsCourseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imagePicture, TextView textCoursePrice, TextView textCourseTime, TextView textCourseTitle, TextView textHots, TextView textUpTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePicture = imagePicture;
    this.textCoursePrice = textCoursePrice;
    this.textCourseTime = textCourseTime;
    this.textCourseTitle = textCourseTitle;
    this.textHots = textHots;
    this.textUpTime = textUpTime;
  }

  @NonNull
  public static AppModularItemsCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only has an effect with a non-null root.
    return ViewDataBinding.<AppModularItemsCourseBinding>inflateInternal(inflater, R.layout.app_modular_items_course, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularItemsCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, and the caller adds the root view.
    return ViewDataBinding.<AppModularItemsCourseBinding>inflateInternal(inflater, R.layout.app_modular_items_course, null, false, component);
  }

  public static AppModularItemsCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularItemsCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from app_modular_items_course.
    return (AppModularItemsCourseBinding)bind(component, view, R.layout.app_modular_items_course);
  }
}
