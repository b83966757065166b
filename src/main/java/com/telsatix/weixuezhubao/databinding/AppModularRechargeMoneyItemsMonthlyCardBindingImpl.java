/*
 * Concrete binding for the monthly-card item layout. It maps ten view ids into an array and casts
 * the slots into the parent's fields. It keeps the root BLConstraintLayout in a private field and
 * tracks one dirty bit. No variable is bound, so a rebind only clears that bit, and
 * hasPendingBindings stays true from construction until then.
 */
package com.telsatix.weixuezhubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;

public class AppModularRechargeMoneyItemsMonthlyCardBindingImpl extends AppModularRechargeMoneyItemsMonthlyCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 10 are assigned in this order, and slot 0 is the root.
    sViewsWithIds.put(R.id.viewBackground, 1);
    sViewsWithIds.put(R.id.viewSelected, 2);
    sViewsWithIds.put(R.id.imageRecommend, 3);
    sViewsWithIds.put(R.id.imageVip, 4);
    sViewsWithIds.put(R.id.textLabel, 5);
    sViewsWithIds.put(R.id.textMoney, 6);
    sViewsWithIds.put(R.id.textLabel2, 7);
    sViewsWithIds.put(R.id.textView5, 8);
    sViewsWithIds.put(R.id.textContent, 9);
    sViewsWithIds.put(R.id.viewClick, 10);
  }
  // views
  @NonNull
  private final com.noober.background.view.BLConstraintLayout mboundView0;

  public AppModularRechargeMoneyItemsMonthlyCardBindingImpl(
      @NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 11 covers the root plus the ten ids above, and it must rise with any new entry.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private AppModularRechargeMoneyItemsMonthlyCardBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the parent's parameter order, not slot order. For example, textContent takes
    // slot 9 and viewBackground takes slot 1, so each index must match sViewsWithIds.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[2]
        );
    // The root is kept privately as a BLConstraintLayout. Its tag is cleared before setRootTag
    // records this binding on it.
    this.mboundView0 = (com.noober.background.view.BLConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the single dirty bit, and requestRebind then schedules executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flags under the same lock the writers use, so a concurrent invalidateAll or
      // executeBindings is seen consistently.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored, and the result is true for any variableId.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resetting to 0 ends the pending state until invalidateAll is called again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
