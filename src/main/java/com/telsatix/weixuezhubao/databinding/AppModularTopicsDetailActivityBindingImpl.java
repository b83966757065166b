/*
 * Binds the topics detail layout to typed view fields. A static table maps nine view ids to slots
 * 1–9 of an array that mapBindings fills, and slot 0 holds the root LinearLayout. The private
 * constructor casts each slot and passes it to the superclass. The class has no variables or
 * observed fields, so its binding cycle tracks one dirty flag: invalidateAll sets it,
 * requestRebind schedules executeBindings, and executeBindings clears it without touching any
 * view.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsatix.weixuezhubao.R;

public class AppModularTopicsDetailActivityBindingImpl extends AppModularTopicsDetailActivityBinding  {

    /**
     * Stays null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's value is the array slot that mapBindings writes that view into. For example,
        // R.id.imagePicture goes to slot 4, and the constructor passes slot 4 as its first view
        // argument. Every slot must stay below the array size of 10 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.stateView, 2);
        sViewsWithIds.put(R.id.layoutRoot, 3);
        sViewsWithIds.put(R.id.imagePicture, 4);
        sViewsWithIds.put(R.id.textTopicTitle, 5);
        sViewsWithIds.put(R.id.textTopicContent, 6);
        sViewsWithIds.put(R.id.textValue1, 7);
        sViewsWithIds.put(R.id.textValue2, 8);
        sViewsWithIds.put(R.id.smartRecyclerView, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners

    public AppModularTopicsDetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one root slot plus the nine id slots. The filled array is then handed to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AppModularTopicsDetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches the empty switch in
        // onFieldChange. Arguments follow the superclass parameter order, not slot order: slot 4
        // comes first and slot 1 comes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.calrinex.common.widgets.smartRecyclerView.SmartRecyclerView) bindings[9]
            , (com.calrinex.common.widgets.stateView.StateView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.calrinex.common.widgets.topBar.TopBar) bindings[1]
            );
        // Clears the root's tag once mapping is done. setRootTag then links the inflated root back
        // to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces the flags, including the all-ones start value, with the single flag 0x1 and asks
     * for a rebind. The constructor calls this last, so the first pass is always queued.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock the writers use. The result is true from invalidateAll
     * until executeBindings has run.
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
     * The layout declares no variables, so nothing is stored and every id yields true.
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
     * Takes and zeroes the flags inside the lock, so an invalidateAll from another thread marks a
     * new pass instead of being lost. With no expressions, no view is set afterwards.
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
