/*
 * Gives typed access to the image, the text and the root linear layout of the category item
 * layout, and creates that binding either by inflating the layout or by attaching to a view that
 * is already inflated. The overloads without a component fill in DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads pass this layout's resource
 * id to ViewDataBinding, which builds the concrete subclass. That subclass finds the views and
 * hands them to the protected constructor, so each field is set once and never reassigned.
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

public abstract class AppModularOrgAreaItemsCategoriesItemBinding extends ViewDataBinding {
  /**
   * Final and non-null: the subclass fills it from the view tree at construction, so callers can
   * use it at once without a lookup.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textView;

  /**
   * Only stores the views it is given; _localFieldCount goes straight to ViewDataBinding, which
   * sizes its tracking of observed fields from it.
   */
  protected AppModularOrgAreaItemsCategoriesItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, LinearLayout layoutRoot, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.layoutRoot = layoutRoot;
    this.textView = textView;
  }

  /**
   * When attachToRoot is true the inflated view is added to root; when it is false, root still
   * supplies the layout parameters but the view stays detached.
   */
  @NonNull
  public static AppModularOrgAreaItemsCategoriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsCategoriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflation path ends here with this layout's id, so the returned binding always matches
    // this layout.
    return ViewDataBinding.<AppModularOrgAreaItemsCategoriesItemBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_categories_item, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularOrgAreaItemsCategoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and false for attach mean the view comes back with no parent and no layout
   * parameters from a container.
   */
  @NonNull
  @Deprecated
  public static AppModularOrgAreaItemsCategoriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AppModularOrgAreaItemsCategoriesItemBinding>inflateInternal(inflater, R.layout.app_modular_org_area_items_categories_item, null, false, component);
  }

  public static AppModularOrgAreaItemsCategoriesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularOrgAreaItemsCategoriesItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from this same layout resource.
    return (AppModularOrgAreaItemsCategoriesItemBinding)bind(component, view, R.layout.app_modular_org_area_items_categories_item);
  }
}
