/*
 * Fills in the edit row's binding: it copies the observable string into the EditText and copies
 * typed text back into the observable. Data flows out through setInputValue or an observable
 * change, which sets a dirty bit and requests a rebind, then executeBindings applies the text.
 * Data flows back through a TextWatcher that calls the inverse listener on every edit. Dirty bits
 * are shared state guarded by synchronized(this): 0x1 marks a new or changed inputValue and 0x2 a
 * full refresh. The skip-if-equal check in setText is what stops the two directions from feeding
 * each other.
 */
package com.telsatix.weixuezhubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsatix.weixuezhubao.BR;
import com.telsatix.weixuezhubao.R;

public class AppModularItemsEditBindingImpl extends AppModularItemsEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is absent from this table; the EditText still lands in slot 1, found through its
        // own binding tag.
        sViewsWithIds.put(R.id.viewBackgroundDefault, 2);
        sViewsWithIds.put(R.id.viewBackgroundTop, 3);
        sViewsWithIds.put(R.id.viewBackgroundBottom, 4);
        sViewsWithIds.put(R.id.viewBackgroundTopBottom, 5);
        sViewsWithIds.put(R.id.viewBottomLines, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after every text change; reads the field into a local once so a concurrent
        // setInputValue cannot swap it between the null check and set.
        @Override
        public void onChange() {
            // Inverse of inputValue.get()
            //         is inputValue.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = editText.getText().toString();
            // localize variables for thread safety
            // inputValue
            com.calrinex.common.binding.ObservableString inputValue = mInputValue;
            // inputValue != null
            boolean inputValueJavaLangObjectNull = false;

            inputValueJavaLangObjectNull = (inputValue) != (null);
            // With no observable set, typed text stays only in the EditText and is dropped.
            if (inputValueJavaLangObjectNull) {
                inputValue.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private final android.text.TextWatcher editTextandroidTextWatcher = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Only afterTextChanged forwards, so one notification is sent per edit, once the
            // Editable holds the final text.
            editTextandroidTextAttrChanged.onChange();
        }
    };

    public AppModularItemsEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the EditText and the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AppModularItemsEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one watched-observable slot, used as slot 0 by setInputValue.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (com.noober.background.view.BLView) bindings[4]
            , (android.view.View) bindings[2]
            , (com.noober.background.view.BLView) bindings[3]
            , (com.noober.background.view.BLView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the EditText's binding tag now that it has been mapped, as done for the root.
        this.editText.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs; bit 0x2 alone still makes executeBindings rewrite the
                // text, since it tests the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // inputValue is the only variable this layout declares; any other id returns false.
        if (BR.inputValue == variableId) {
            setInputValue((com.calrinex.common.binding.ObservableString) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInputValue(@Nullable com.calrinex.common.binding.ObservableString InputValue) {
        // Moves the change callback from the old observable to the new one in watch slot 0, so
        // later set calls on the old object no longer reach this binding.
        updateRegistration(0, InputValue);
        this.mInputValue = InputValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inputValue);
        // Called on super to schedule the rebind regardless of any override in this class.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInputValue((com.calrinex.common.binding.ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInputValue(com.calrinex.common.binding.ObservableString InputValue, int fieldId) {
        // Only a whole-object notification (BR._all) marks the text dirty; returning false for
        // other field ids leaves the bindings untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        // Read outside the lock: the value used is whatever the field holds now, even if it
        // changed after the flags were copied.
        com.calrinex.common.binding.ObservableString inputValue = mInputValue;
        java.lang.String inputValueGet = null;

        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is non-zero, so the text
        // is read. After only setInputValue they are 0x1, so the text is read but the watcher step
        // below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                if (inputValue != null) {
                    // read inputValue.get()
                    inputValueGet = inputValue.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            setText(this.editText, inputValueGet);
        }
        // Removing first keeps a repeated full refresh from adding the same watcher twice.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.editText.removeTextChangedListener(editTextandroidTextWatcher);
            this.editText.addTextChangedListener(editTextandroidTextWatcher);
        }
    }

    private static void setText(android.widget.TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        // Null and empty text are treated as equal, so a null value never clears an already empty
        // field.
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Compares content, not identity: writing "ab" over an existing "ab" returns here. This
        // stops typed text, echoed back through the observable, from resetting the field and
        // firing the watcher again.
        if (text != null && oldText != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inputValue
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
