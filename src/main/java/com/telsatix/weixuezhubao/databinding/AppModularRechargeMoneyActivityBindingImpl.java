/*
 * Concrete binding for the recharge screen layout. It maps five view ids into an array, casts each
 * slot into the parent's fields, keeps the root LinearLayout privately, and tracks one dirty bit.
 * No variables or observable fields exist, so a rebind just clears that bit. hasPendingBindings is
 * therefore true from construction until executeBindings first runs.
 */
package com.telsatix.weixuezhubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;

public class AppModularRechargeMoneyActivityBindingImpl extends AppModularRechargeMoneyActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots run from 1 to 5 in this order, and slot 0 is reserved for the root view.
    sViewsWithIds.put(R.id.topBar, 1);
    sViewsWithIds.put(R.id.stateView, 2);
    sViewsWithIds.put(R.id.layoutRoot, 3);
    sViewsWithIds.put(R.id.bounceRecyclerView, 4);
    sViewsWithIds.put(R.id.btnPay, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public AppModularRechargeMoneyActivityBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 6 covers the root plus the five ids mapped above. Adding an id without raising it
    // would leave the array too short for its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AppModularRechargeMoneyActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, so the indices jump around: the
    // BounceRecyclerView is slot 4 and the TopBar is slot 1. Each cast must match the slot in
    // sViewsWithIds.
    super(bindingComponent, root, 0
        , (com.calrinex.common.widgets.smartRecyclerView.BounceRecyclerView) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (com.calrinex.common.widgets.stateView.StateView) bindings[2]
        , (com.calrinex.common.widgets.topBar.TopBar) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared first, and then setRootTag stores this binding on it so bind() can
    // find it later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the single bit marks the layout dirty, and requestRebind schedules
        // executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is kept, and true is returned for every variableId.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting to 0 under the lock ends the pending state reported by hasPendingBindings.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
