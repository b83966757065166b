/*
 * Wires the six views of AppModularItemsNoDataBinding from an inflated tree whose root is a
 * FrameLayout. mapBindings places each view into a seven-slot array by the ids in sViewsWithIds.
 * The private constructor passes selected slots to the superclass, then marks the root and queues
 * a first bind. There are no variables or observed fields, so the dirty-flag calls only track
 * whether a bind is pending.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsatix.weixuezhubao.R;

public class AppModularItemsNoDataBindingImpl extends AppModularItemsNoDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewBackgroundDefault, 1);
        sViewsWithIds.put(R.id.viewBackgroundTop, 2);
        sViewsWithIds.put(R.id.viewBackgroundBottom, 3);
        sViewsWithIds.put(R.id.viewBackgroundTopBottom, 4);
        sViewsWithIds.put(R.id.textView, 5);
        sViewsWithIds.put(R.id.viewBottomLines, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners

    public AppModularItemsNoDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the FrameLayout root at slot 0 plus six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AppModularItemsNoDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the superclass parameters. For example, textView is slot 5
        // yet the first argument, and viewBackgroundDefault, slot 1, is third.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.noober.background.view.BLView) bindings[3]
            , (android.view.View) bindings[1]
            , (com.noober.background.view.BLView) bindings[2]
            , (com.noober.background.view.BLView) bindings[4]
            , (android.view.View) bindings[6]
            );
        // The root must be a FrameLayout, because a layout whose root is another type would fail
        // this cast.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field id ever arrives here and the method returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
