/*
 * Binds the support screen. It locates six views from the root, gives the button in slot 1 a click
 * listener that forwards to the variable's onUserClick, and keeps that UserCommon variable through
 * setSend. Dirty bit 0x2 drives attaching the listener, and bit 0x1 records a variable change. The
 * click path reads mSend directly, so a new variable takes effect without re-attaching anything.
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixmerex.android.R;
import com.ixmerex.android.interfaces.UserCommon;

public class ActivitySupportBindingImpl extends ActivitySupportBinding implements com.ixmerex.android.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 to 5 are found by these ids. Slots 0 and 1, the root layout and the button, are
     * found by their tags, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_list_layout, 2);
        sViewsWithIds.put(R.id.subject, 3);
        sViewsWithIds.put(R.id.desc, 4);
        sViewsWithIds.put(R.id.native_ad_container, 5);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback9;

    public ActivitySupportBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySupportBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so desc takes bindings[4] and subject
        // takes bindings[3], matching the id map above rather than the field order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[3]
            );
        this.activityMain2.setTag(null);
        this.btnid.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.ixmerex.android.generated.callback.OnClickListener(this, 1);
        // Comes after mCallback9 is assigned, because the rebind it schedules hands that listener
        // to btnid.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than 12 returns false and leaves mSend unchanged, letting the caller see
        // the variable does not belong here.
        if (12 == variableId) {
            setSend((UserCommon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSend(UserCommon Send) {
        this.mSend = Send;
        synchronized(this) {
            // Bit 0x1 is set under the same lock executeBindings uses to read and clear the flags.
            // A concurrent pass either sees the bit or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
            mDirtyFlags = 0;
        }
        com.ixmerex.android.interfaces.UserCommon send = mSend;

        // Entered only when invalidateAll has set 0x2. A flags value of 0x1 from setSend alone
        // gives 0x1 & 0x2 = 0 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnid.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ixmerex.android.interfaces.UserCommon send = mSend;
        // send != null
        boolean sendJavaLangObjectNull = false;



        sendJavaLangObjectNull = (send) != (null);
        if (sendJavaLangObjectNull) {




            send.onUserClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): send
        flag 1 (0x2L): null
    flag mapping end*/
}
