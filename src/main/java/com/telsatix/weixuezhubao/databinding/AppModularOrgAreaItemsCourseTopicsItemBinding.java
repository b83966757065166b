/*
 * Gives typed access to one course-topic tile: a picture, a topic-type image, two number texts and
 * the FrameLayout at its root. The factories either inflate the tile's layout or bind a view that
 * already shows it. The forms without a component fall back to DataBindingUtil's default component
 * and forward to the deprecated forms, which pass the tile's layout id to ViewDataBinding. The
 * concrete subclass finds the views once and passes them to the protected constructor, so the
 * fields never change afterwards.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;

public abstract class AppModularOrgAreaItemsCourseTopicsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePicture;

  @NonNull
  public final ImageView imageTopicType;

  /**
   * This is the tile's root view, so a click listener or size change set here applies to the whole
   * tile.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  /**
   * The two number texts are plain TextViews; nothing in the binding writes their content, so the
   * caller must set it.
   */
  @NonNull
  public final TextView textNumber1;

  @NonNull
  public final TextView textNumber2;

  /**
   * Only assigns the views; the argument order must match the slot casts in the subclass
   * constructor.
   */
  protected AppModularOrgAreaItemsCourseTopicsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imagePicture, ImageView imageTopicType, FrameLayout layoutRoot, TextView textNumber1, TextView textNumber2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePicture = imagePicture;
    this.imageTopicType = imageTopicType;
    this.layoutRoot = layoutRoot;
    this.textNumber1 = textNumber1;
    this.textNumber2 = textNumber2;
  }

  /**
   * When attachToRoot is false the tile is not added to root, which is the form a list adapter
   * needs, since the list attaches the view itself.
   */
  @NonNull
  public static AppModularOrgAreaItemsCourseTopicsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsCourseTopicsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflation path ends here with the tile's layout id, so the concrete binding always
    // matches it.
    return ViewDataBinding.<AppModularOrgAreaItemsCourseTopicsItemBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_course_topics_item, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularOrgAreaItemsCourseTopicsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsCourseTopicsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so any layout parameters that depend on a container are not
    // applied.
    return ViewDataBinding.<AppModularOrgAreaItemsCourseTopicsItemBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_course_topics_item, null, false, component);
  }

  public static AppModularOrgAreaItemsCourseTopicsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularOrgAreaItemsCourseTopicsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this tile's layout.
    return (AppModularOrgAreaItemsCourseTopicsItemBinding)bind(component, view, R.layout.app_modular_org_area_items_course_topics_item);
  }
}
