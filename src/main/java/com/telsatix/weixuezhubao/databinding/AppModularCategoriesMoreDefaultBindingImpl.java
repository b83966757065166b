/*
 * Implements the category row binding. It maps a ConstraintLayout root and eight identified views
 * into a nine-slot array and passes the eight to the parent in its parameter order. The layout has
 * no variables or observed fields, so executeBindings sets nothing on the views. The dirty flag
 * only tracks whether a rebind was requested since the last pass, and hasPendingBindings reports
 * it.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.R;

public class AppModularCategoriesMoreDefaultBindingImpl extends AppModularCategoriesMoreDefaultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 follow this put order, and slot 0 is the root. For example, R.id.imageMore
        // lands in slot 7.
        sViewsWithIds.put(R.id.viewBackgroundDefault, 1);
        sViewsWithIds.put(R.id.viewBackgroundTop, 2);
        sViewsWithIds.put(R.id.viewBackgroundBottom, 3);
        sViewsWithIds.put(R.id.viewBackgroundTopBottom, 4);
        sViewsWithIds.put(R.id.viewBottomLines, 5);
        sViewsWithIds.put(R.id.imagePicture, 6);
        sViewsWithIds.put(R.id.imageMore, 7);
        sViewsWithIds.put(R.id.textTitle, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AppModularCategoriesMoreDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: one for the root and eight for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AppModularCategoriesMoreDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is the parent's, not the slot order. imageMore comes from
        // bindings[7], imagePicture from [6], textTitle from [8], then the backgrounds from [3],
        // [1], [2], [4] and the bottom line from [5].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.noober.background.view.BLView) bindings[3]
            , (android.view.View) bindings[1]
            , (com.noober.background.view.BLView) bindings[2]
            , (com.noober.background.view.BLView) bindings[4]
            , (android.view.View) bindings[5]
            );
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the root's mapping tag, and setRootTag then stores this binding on root for
        // later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty, so a rebind pass is scheduled as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit stays set until executeBindings resets the value to 0.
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
            // Every id is reported as accepted, and nothing is stored, because the row has no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observable fields there is nothing that could mark the binding dirty
        // here.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist for this layout, so binding only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
