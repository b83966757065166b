/*
 * Binds a search-bar layout that has a root ConstraintLayout, a text view, an edit field and an
 * image view, and it declares no binding variables. The constructor maps the four views by index
 * and hands the three child views to the superclass. It then tags the root and marks everything
 * dirty. A rebind only clears the dirty flags, because there is nothing to evaluate.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsatix.weixuezhubao.R;

public class LibBaseWidgetsSearchViewBindingImpl extends LibBaseWidgetsSearchViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The numbers here are slot indexes into the array that mapBindings builds. Slot 0 is kept
        // for the root view, which is why four slots are requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textSearchClose, 1);
        sViewsWithIds.put(R.id.editInput, 2);
        sViewsWithIds.put(R.id.imageDelete, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LibBaseWidgetsSearchViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LibBaseWidgetsSearchViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The children reach the superclass in the order edit field (slot 2), image (slot 3), text
        // (slot 1), not in slot order.
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLEditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 alone is enough, since flag 0 is the only flag this binding
                // defines.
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
            // Every variable id is reported as set, and the value is thrown away.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // hasPendingBindings turns false only once this runs. mDirtyFlags starts with all bits
        // set, so a fresh binding reports pending work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
