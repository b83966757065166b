/*
 * Concrete binding for the learn-coins item layout. It collects the root and seven tagged views
 * into an array and passes all eight to the parent, so the root arrives as the rootView field
 * rather than as a private one. A single dirty bit tracks rebinds. With nothing bound,
 * executeBindings only clears that bit.
 */
package com.telsatix.weixuezhubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;

public class AppModularRechargeMoneyItemsLearnCoinsBindingImpl extends AppModularRechargeMoneyItemsLearnCoinsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots 1 to 7, and slot 0 is kept for the root view, which needs no entry here.
    sViewsWithIds.put(R.id.imageHot, 1);
    sViewsWithIds.put(R.id.viewBackground, 2);
    sViewsWithIds.put(R.id.textCredits, 3);
    sViewsWithIds.put(R.id.textPromotionPrice, 4);
    sViewsWithIds.put(R.id.textPromotionPriceLabel, 5);
    sViewsWithIds.put(R.id.textPrice, 6);
    sViewsWithIds.put(R.id.viewClick, 7);
  }

  public AppModularRechargeMoneyItemsLearnCoinsBindingImpl(
      @NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 8 is the root plus the seven mapped ids. It must grow with sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private AppModularRechargeMoneyItemsLearnCoinsBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, fills rootView. The other casts follow the parent's parameter order, so
    // textPrice takes slot 6 and textPromotionPrice takes slot 4.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.noober.background.view.BLConstraintLayout) bindings[0]
        , (com.noober.background.view.BLTextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (com.noober.background.view.BLView) bindings[2]
        , (android.view.View) bindings[7]
        );
    // The root is reached through rootView here. Its tag is cleared before setRootTag stores this
    // binding on it for later bind() lookups.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because the whole layout is rebound as a unit, and requestRebind
        // schedules executeBindings.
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
    // Every variableId yields true, and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing under the lock makes hasPendingBindings false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
