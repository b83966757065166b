/*
 * Concrete binding for the dynamic-feed item layout. Its static table gives eleven view ids slots
 * 1–11 in a twelve-element array, with the root LinearLayout in slot 0. The private constructor
 * reorders those slots into the superclass parameter order. With no variables or observed fields,
 * the rest of the class only sets, reads and clears one dirty flag under the object's lock.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsatix.weixuezhubao.R;

public class AppModularTopicsItemsDynamicBindingImpl extends AppModularTopicsItemsDynamicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the order of this table. For example, R.id.imageChosen is slot 3 and
        // R.id.view3 is slot 11. The constructor reads by these numbers, so a changed value here
        // must be changed there too.
        sViewsWithIds.put(R.id.imageUserAvatar, 1);
        sViewsWithIds.put(R.id.textTitle, 2);
        sViewsWithIds.put(R.id.imageChosen, 3);
        sViewsWithIds.put(R.id.textTime, 4);
        sViewsWithIds.put(R.id.imageFollow, 5);
        sViewsWithIds.put(R.id.textDesc, 6);
        sViewsWithIds.put(R.id.layoutVideoOrImage, 7);
        sViewsWithIds.put(R.id.layoutBottom, 8);
        sViewsWithIds.put(R.id.view1, 9);
        sViewsWithIds.put(R.id.view2, 10);
        sViewsWithIds.put(R.id.view3, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners

    public AppModularTopicsItemsDynamicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is root slot 0 plus eleven id slots. A table value of 12 or more would fall outside
        // this array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AppModularTopicsItemsDynamicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The casts follow the superclass parameter order: imageChosen comes
        // from slot 3, imageFollow from 5 and imageUserAvatar from 1, so the slot numbers jump
        // around.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.calrinex.common.core.views.TextIconHCView) bindings[9]
            , (com.calrinex.common.core.views.TextIconHCView) bindings[10]
            , (com.calrinex.common.core.views.TextIconHCView) bindings[11]
            );
        // Clears the root tag after mapping; setRootTag then ties the root to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Puts the flags at 0x1 and requests a rebind. The constructor's call ensures that one pass is
     * pending after construction.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any flag is set, that is, until executeBindings runs after the latest
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables, so every id is accepted as set without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Swaps the flags to 0 under the lock, so work marked during the swap is not dropped. No view
     * changes follow.
     */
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
