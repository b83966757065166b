/*
 * Gives typed access to the eight views of a category row layout,
 * R.layout.app_modular_categories_more_default. These are two images, a title, four background
 * views and a bottom line. The binding is created by inflating the layout or by binding a view
 * already inflated from it. All factories route through ViewDataBinding, which builds the subclass
 * registered for the layout id. The fields are set once in the constructor and never reassigned.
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
import com.noober.background.view.BLView;

public abstract class AppModularCategoriesMoreDefaultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imagePicture;

  @NonNull
  public final TextView textTitle;

  /**
   * viewBackgroundBottom, viewBackgroundTop and viewBackgroundTopBottom are BLView instances,
   * while viewBackgroundDefault is a plain View. Callers that need BLView methods must use one of
   * the first three.
   */
  @NonNull
  public final BLView viewBackgroundBottom;

  @NonNull
  public final View viewBackgroundDefault;

  @NonNull
  public final BLView viewBackgroundTop;

  @NonNull
  public final BLView viewBackgroundTopBottom;

  @NonNull
  public final View viewBottomLines;

  /**
   * The subclass passes views it located by id, in this parameter order. _localFieldCount sizes
   * ViewDataBinding's observed-field table.
   */
  protected AppModularCategoriesMoreDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageMore, ImageView imagePicture, TextView textTitle,
      BLView viewBackgroundBottom, View viewBackgroundDefault, BLView viewBackgroundTop,
      BLView viewBackgroundTopBottom, View viewBottomLines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMore = imageMore;
    this.imagePicture = imagePicture;
    this.textTitle = textTitle;
    this.viewBackgroundBottom = viewBackgroundBottom;
    this.viewBackgroundDefault = viewBackgroundDefault;
    this.viewBackgroundTop = viewBackgroundTop;
    this.viewBackgroundTopBottom = viewBackgroundTopBottom;
    this.viewBottomLines = viewBottomLines;
  }

  @NonNull
  public static AppModularCategoriesMoreDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. Root and attachToRoot keep their LayoutInflater meaning:
    // root gives layout params, and attachToRoot adds the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularCategoriesMoreDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null parent and attachToRoot false, the row gets the parent's layout params
    // without being added. This suits views that a list places itself.
    return ViewDataBinding.<AppModularCategoriesMoreDefaultBinding>inflateInternal(inflater, R.layout.app_modular_categories_more_default, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularCategoriesMoreDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularCategoriesMoreDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout params from the row's root element are not applied until
    // the row is added to a container.
    return ViewDataBinding.<AppModularCategoriesMoreDefaultBinding>inflateInternal(inflater, R.layout.app_modular_categories_more_default, null, false, component);
  }

  public static AppModularCategoriesMoreDefaultBinding bind(@NonNull View view) {
    // Routes through the deprecated overload using DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularCategoriesMoreDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this class, so view must be the root of a hierarchy inflated from the
    // row layout.
    return (AppModularCategoriesMoreDefaultBinding)bind(component, view, R.layout.app_modular_categories_more_default);
  }
}
