/*
 * Connects the buy layout's views to ActivityBuyBinding and forwards taps on btnProceed to the
 * UserCommon handler. The constructor maps the view tree into a 14-slot array, passes the slots to
 * the superclass, creates one click callback with source id 1, and marks the binding dirty.
 * executeBindings, run by the data binding runtime, installs that callback on the button when
 * dirty bit 0x2 is set. Because the callback reads mUserClick on every tap, swapping the handler
 * needs no new listener.
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixmerex.android.R;
import com.ixmerex.android.generated.callback.OnClickListener;

public class ActivityBuyBindingImpl extends ActivityBuyBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots 2 to 13 of the bindings array; slot 0 (the root ScrollView) and slot
     * 1 (btnProceed) are not in this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtTitel, 2);
        sViewsWithIds.put(R.id.image_view_list_item, 3);
        sViewsWithIds.put(R.id.text_app_name, 4);
        sViewsWithIds.put(R.id.txtMessg, 5);
        sViewsWithIds.put(R.id.spinnerLayout, 6);
        sViewsWithIds.put(R.id.spinnerInstalled, 7);
        sViewsWithIds.put(R.id.text_input_layout, 8);
        sViewsWithIds.put(R.id.edtReferral, 9);
        sViewsWithIds.put(R.id.txtRupesTitle, 10);
        sViewsWithIds.put(R.id.txtTotal, 11);
        sViewsWithIds.put(R.id.txt_tax, 12);
        sViewsWithIds.put(R.id.native_ad_container, 13);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback12;

    public ActivityBuyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the size of the bindings array, which has slots 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityBuyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches the empty
        // switch in onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.support.design.widget.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags on the bound views once mapping has found them.
        this.btnProceed.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.ixmerex.android.generated.callback.OnClickListener(this, 1);
        // Sets dirty bit 0x2 so that the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped; executeBindings
                // acts only on 0x2, so the view update is the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including after setUserClick alone (0x1), even
            // though that bit changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false so the caller knows nothing
        // was set.
        if (2 == variableId) {
            setUserClick((com.ixmerex.android.interfaces.UserCommon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserClick(com.ixmerex.android.interfaces.UserCommon UserClick) {
        this.mUserClick = UserClick;
        synchronized(this) {
            // Example: after invalidateAll (0x2) and then setUserClick, the flags are 0x3, and the
            // next executeBindings clears both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared in one locked step, so changes made while binding
            // runs wait for the next pass.
            mDirtyFlags = 0;
        }
        com.ixmerex.android.interfaces.UserCommon userClick = mUserClick;
        // Only the 0x2 bit wires the listener; a handler change alone (0x1) leaves the views as
        // they are, because the callback reads mUserClick when tapped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnProceed.setOnClickListener(mCallback12);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // userClick != null
        boolean userClickJavaLangObjectNull = false;
        // userClick
        com.ixmerex.android.interfaces.UserCommon userClick = mUserClick;



        // The handler is copied to a local first so that a concurrent setUserClick cannot null it
        // between the check and the call.
        userClickJavaLangObjectNull = (userClick) != (null);
        if (userClickJavaLangObjectNull) {



            // Reached only through the callback created with source id 1 on btnProceed, which is
            // why there is no switch on sourceId.
            userClick.onUserClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userClick
        flag 1 (0x2L): null
        flag mapping end*/
}
