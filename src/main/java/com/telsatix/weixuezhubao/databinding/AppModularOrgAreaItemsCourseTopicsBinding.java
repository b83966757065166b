/*
 * Gives typed access to a section header that has a title text, a shrink image and a "more" text,
 * plus the RecyclerView that lists the section's entries. The static factories either inflate this
 * layout or attach to a view that already shows it. The forms without a component add
 * DataBindingUtil's default component and forward to the deprecated forms, which pass this
 * layout's resource id to ViewDataBinding. The root view gets no public field here, so callers
 * reach it only through the binding's root.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;

public abstract class AppModularOrgAreaItemsCourseTopicsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageShrink;

  /**
   * The list itself; its adapter and layout manager are not set here, so the caller must supply
   * both before items show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView textTitle;

  /**
   * Only assigns the views the subclass found; the order of the arguments must match the casts the
   * subclass makes from its bindings array.
   */
  protected AppModularOrgAreaItemsCourseTopicsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageShrink, RecyclerView recyclerView, TextView textMore, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageShrink = imageShrink;
    this.recyclerView = recyclerView;
    this.textMore = textMore;
    this.textTitle = textTitle;
  }

  /**
   * Forwards with the default component; when attachToRoot is false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static AppModularOrgAreaItemsCourseTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsCourseTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflation goes through here with this layout id, so ViewDataBinding builds the matching
    // concrete binding.
    return ViewDataBinding.<AppModularOrgAreaItemsCourseTopicsBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_course_topics, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularOrgAreaItemsCourseTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsCourseTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view comes back detached and without a container's layout
    // parameters.
    return ViewDataBinding.<AppModularOrgAreaItemsCourseTopicsBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_course_topics, null, false, component);
  }

  public static AppModularOrgAreaItemsCourseTopicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularOrgAreaItemsCourseTopicsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this same layout resource.
    return (AppModularOrgAreaItemsCourseTopicsBinding)bind(component, view, R.layout.app_modular_org_area_items_course_topics);
  }
}
