/*
 * Connects two clickable views of the reward-points layout, tc and walletHistory, to a
 * UserRewardPoints handler. The constructor maps a 19-slot view array, passes the typed views to
 * the base class, keeps the root ScrollView, creates two click listeners and invalidates. The
 * first executeBindings pass then attaches the listeners. Clicks are routed by source id through
 * _internalCallbackOnClick, which reads mSanPoints at click time. mDirtyFlags is shared by the
 * setter, invalidateAll and executeBindings, and it is guarded by a lock on this.
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixmerex.android.R;
import com.ixmerex.android.generated.callback.OnClickListener;
import com.ixmerex.android.interfaces.UserRewardPoints;

public class ActivitySanpointsBindingImpl extends ActivitySanpointsBinding implements com.ixmerex.android.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 18 are looked up by id. Slots 0 to 2, the root ScrollView, tc and walletHistory,
     * are the views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_main, 3);
        sViewsWithIds.put(R.id.my_toolbar, 4);
        sViewsWithIds.put(R.id.top_container, 5);
        sViewsWithIds.put(R.id.top_in, 6);
        sViewsWithIds.put(R.id.textView10, 7);
        sViewsWithIds.put(R.id.PendingSANPoint, 8);
        sViewsWithIds.put(R.id.textView8, 9);
        sViewsWithIds.put(R.id.textView11, 10);
        sViewsWithIds.put(R.id.imageView, 11);
        sViewsWithIds.put(R.id.imageView7, 12);
        sViewsWithIds.put(R.id.bottom_container, 13);
        sViewsWithIds.put(R.id.imageView6, 14);
        sViewsWithIds.put(R.id.rules, 15);
        sViewsWithIds.put(R.id.SANlist, 16);
        sViewsWithIds.put(R.id.native_ad_container, 17);
        sViewsWithIds.put(R.id.textView14, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    public ActivitySanpointsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 19 slots, one more than the highest mapped index, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySanpointsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order: PendingSANPoint
        // comes from slot 8 and SANlist from slot 16.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.support.v7.widget.Toolbar) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // The root ScrollView has no base-class field, so it is held here.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tc.setTag(null);
        this.walletHistory.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Source id 1 goes with mCallback1 on tc, and id 2 with mCallback2 on walletHistory.
        // invalidateAll must come after both assignments.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x2, the listener-attaching bit, so the next pass
                // rewires both views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including a 0x1 left by setSanPoints alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 10, the id setSanPoints passes to notifyPropertyChanged. Other ids
        // return false and store nothing.
        if (10 == variableId) {
            setSanPoints((UserRewardPoints) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSanPoints(@Nullable UserRewardPoints SanPoints) {
        // The listeners read mSanPoints at click time, so the new handler applies to the next tap
        // without waiting for the rebind.
        this.mSanPoints = SanPoints;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            // Reads and clears the flags in one locked step, so a concurrent setter's bit is kept
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserRewardPoints sanPoints = mSanPoints;
        // Only invalidateAll's 0x2 bit attaches the listeners. A 0x1 from the setter needs no work
        // here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tc.setOnClickListener(mCallback1);
            this.walletHistory.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The clicked view is ignored. A tap on walletHistory arrives as id 2 and calls
        // onUserRewardPointHistory; a tap on tc arrives as id 1 and calls onUserTermsCondition.
        // Each call happens only when a handler is set, and any other id does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // sanPoints
                UserRewardPoints sanPoints = mSanPoints;
                // sanPoints != null
                if(sanPoints != null) {
                    sanPoints.onUserRewardPointHistory();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // sanPoints
                UserRewardPoints sanPoints = mSanPoints;
                // sanPoints != null
                if(sanPoints != null) {
                    sanPoints.onUserTermsCondition();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sanPoints
        flag 1 (0x2L): null
    flag mapping end*/
}
