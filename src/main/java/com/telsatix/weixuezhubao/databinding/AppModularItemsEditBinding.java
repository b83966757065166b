/*
 * Declares the views and the one bindable value of a single text-entry row. The row has an
 * EditText over four interchangeable backgrounds (default, top, bottom, top and bottom) and a
 * bottom line. The static inflate and bind methods all resolve to the same layout resource and
 * return this abstract type. The subclass supplies setInputValue and keeps the EditText and
 * mInputValue in step both ways. Callers should set the value through setInputValue, not write the
 * field directly, so that the change is observed and rebound.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;
import com.calrinex.common.binding.ObservableString;
import com.noober.background.view.BLView;

public abstract class AppModularItemsEditBinding extends ViewDataBinding {
  /**
   * Two-way bound: its text is written from mInputValue and typing writes back into it.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final BLView viewBackgroundBottom;

  /**
   * A plain View, while the other three backgrounds are BLView; code that swaps between them must
   * use the matching type.
   */
  @NonNull
  public final View viewBackgroundDefault;

  @NonNull
  public final BLView viewBackgroundTop;

  @NonNull
  public final BLView viewBackgroundTopBottom;

  @NonNull
  public final View viewBottomLines;

  @Bindable
  protected ObservableString mInputValue;

  protected AppModularItemsEditBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText editText, BLView viewBackgroundBottom, View viewBackgroundDefault, BLView viewBackgroundTop, BLView viewBackgroundTopBottom, View viewBottomLines) {
    // _localFieldCount is the number of observables the subclass can watch at once; here it passes
    // 1, for mInputValue.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.viewBackgroundBottom = viewBackgroundBottom;
    this.viewBackgroundDefault = viewBackgroundDefault;
    this.viewBackgroundTop = viewBackgroundTop;
    this.viewBackgroundTopBottom = viewBackgroundTopBottom;
    this.viewBottomLines = viewBottomLines;
  }

  /**
   * Implementations must register the new value for change callbacks and mark the binding dirty,
   * not just assign the field.
   */
  public abstract void setInputValue(@Nullable ObservableString inputValue);

  @Nullable
  public ObservableString getInputValue() {
    return mInputValue;
  }

  @NonNull
  public static AppModularItemsEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default binding component; the four-argument form does the inflation against the
    // app_modular_items_edit layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppModularItemsEditBinding>inflateInternal(inflater, R.layout.app_modular_items_edit, root, attachToRoot, component);
  }

  @NonNull
  public static AppModularItemsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppModularItemsEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root has no parent and no layout
    // params from a container.
    return ViewDataBinding.<AppModularItemsEditBinding>inflateInternal(inflater, R.layout.app_modular_items_edit, null, false, component);
  }

  public static AppModularItemsEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppModularItemsEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from app_modular_items_edit; a view from another layout does
    // not yield this type.
    return (AppModularItemsEditBinding)bind(component, view, R.layout.app_modular_items_edit);
  }
}
