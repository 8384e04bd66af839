/*
 * Wires the share button of the refer-and-earn layout to a UserCommon handler. The constructor
 * maps a 7-slot view array, hands the views to the base class, creates the single click listener
 * and invalidates. The first executeBindings pass attaches that listener to shareit. A click reads
 * mReferEarn at that moment and calls onUserClick when it is not null. The setter, invalidateAll
 * and executeBindings share mDirtyFlags under a lock on this.
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixmerex.android.R;
import com.ixmerex.android.generated.callback.OnClickListener;
import com.ixmerex.android.interfaces.UserCommon;

public class ActivityReferEarnBindingImpl extends ActivityReferEarnBinding implements com.ixmerex.android.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 6 are found by id. Slots 0 and 1, the root LinearLayout and shareit, are the
     * views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.refernearn, 3);
        sViewsWithIds.put(R.id.refer_term, 4);
        sViewsWithIds.put(R.id.web_view_terms_and_condition, 5);
        sViewsWithIds.put(R.id.native_ad_container, 6);
    }
    // listeners
    private final View.OnClickListener mCallback10;

    public ActivityReferEarnBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 7 slots, one more than the highest mapped index, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityReferEarnBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root LinearLayout in slot 0 doubles as the activityMain2 field, so no separate root
        // field is kept.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.webkit.WebView) bindings[5]
            );
        this.activityMain2.setTag(null);
        this.shareit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 1);
        // Runs last so that the listener exists when the scheduled pass attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit with 0x2, the bit that makes the next pass reattach the
                // share listener.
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
        // Only id 5 is accepted, matching the id that setReferEarn passes to
        // notifyPropertyChanged. Other ids return false and store nothing.
        if (5 == variableId) {
            setReferEarn((UserCommon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReferEarn(@Nullable UserCommon ReferEarn) {
        // The listener reads mReferEarn on each click, so the new handler applies to the next tap
        // without waiting for the rebind.
        this.mReferEarn = ReferEarn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together under the lock, so a bit set by a concurrent
            // setter survives to the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserCommon referEarn = mReferEarn;
        // Only the 0x2 bit from invalidateAll attaches the listener. setReferEarn alone sets 0x1
        // and attaches nothing, since the listener looks up the handler when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.shareit.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // referEarn
        UserCommon referEarn = mReferEarn;
        // referEarn != null
        if(referEarn != null) {
            // sourceId is not checked: the single listener is built with id 1, every click lands
            // here, and onUserClick is called only if a handler is set.
            referEarn.onUserClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): referEarn
        flag 1 (0x2L): null
    flag mapping end*/
}
