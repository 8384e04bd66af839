/*
 * Binds the signup screen layout. It locates nine views from the inflated root, passes eight of
 * them to ActivitySignupBinding, and gives the button in slot 1 a click listener that calls back
 * into this object. Setting the UserCommon variable only stores it and sets a dirty bit. The
 * listener is attached on an executeBindings pass that follows invalidateAll, and it reads the
 * current variable when the button is tapped.
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixmerex.android.R;
import com.ixmerex.android.interfaces.UserCommon;

public class ActivitySignupBindingImpl extends ActivitySignupBinding implements com.ixmerex.android.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to fixed slots in the bindings array, so slots 2 to 8 are found by id. Slots
     * 0 and 1 are not in this map and are found by their tags, which is why the constructor clears
     * those tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.spinnerLayout, 3);
        sViewsWithIds.put(R.id.spinner, 4);
        sViewsWithIds.put(R.id.spinnerLayout2, 5);
        sViewsWithIds.put(R.id.spinnerStates, 6);
        sViewsWithIds.put(R.id.text_input_layout, 7);
        sViewsWithIds.put(R.id.refer_id, 8);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback5;

    public ActivitySignupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, one slot for each index 0 to 8 used below; with
        // sIncludes null, no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySignupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.Spinner) bindings[6]
            , (android.support.design.widget.TextInputLayout) bindings[7]
            );
        this.btnLogin.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.ixmerex.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, the only bit executeBindings checks, so a pending
                // 0x1 from setSignup is dropped here.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setSignup((UserCommon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSignup(UserCommon Signup) {
        this.mSignup = Signup;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so bits set by a setter during this
            // pass are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixmerex.android.interfaces.UserCommon signup = mSignup;

        // True only after invalidateAll, including the call in the constructor. Example: setSignup
        // alone leaves flags at 0x1, and 0x1 & 0x2 = 0, so this block is skipped and the existing
        // listener stays.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnLogin.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ixmerex.android.interfaces.UserCommon signup = mSignup;
        // signup != null
        boolean signupJavaLangObjectNull = false;



        // A null variable makes the tap do nothing instead of throwing; reading mSignup once into
        // a local keeps the check and the call on the same value.
        signupJavaLangObjectNull = (signup) != (null);
        if (signupJavaLangObjectNull) {




            signup.onUserClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): signup
        flag 1 (0x2L): null
    flag mapping end*/
}
