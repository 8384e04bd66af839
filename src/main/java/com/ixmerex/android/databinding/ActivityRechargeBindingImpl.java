/*
 * Connects the recharge layout's clickable views to a UserRecharge handler. The constructor maps
 * the inflated tree into a 21-slot array, hands the typed views to the base class, creates one
 * click listener per clickable view and then invalidates everything. The first executeBindings
 * pass attaches those listeners. Each listener carries a source id that _internalCallbackOnClick
 * switches on, reading mRecharge at click time, so replacing the handler later needs no new
 * listeners. mDirtyFlags is the state shared by the setter, invalidateAll and executeBindings, and
 * it is guarded by synchronizing on this.
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixmerex.android.R;
import com.ixmerex.android.generated.callback.OnClickListener;
import com.ixmerex.android.interfaces.UserRecharge;

/**
 * Implements the Listener interface so that each OnClickListener created in the constructor calls
 * back into _internalCallbackOnClick with its source id.
 */
public class ActivityRechargeBindingImpl extends ActivityRechargeBinding implements com.ixmerex.android.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 20 of the bindings array. Slots 0 to 9 are not listed here;
     * they belong to the views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardview_top, 10);
        sViewsWithIds.put(R.id.layout, 11);
        sViewsWithIds.put(R.id.mobile_layout, 12);
        sViewsWithIds.put(R.id.etxt_mobile_num, 13);
        sViewsWithIds.put(R.id.img_operator, 14);
        sViewsWithIds.put(R.id.spinner_circle, 15);
        sViewsWithIds.put(R.id.edtAmt, 16);
        sViewsWithIds.put(R.id.dth_layout, 17);
        sViewsWithIds.put(R.id.etxt_dth_sub_id, 18);
        sViewsWithIds.put(R.id.dth_amount, 19);
        sViewsWithIds.put(R.id.native_ad_container, 20);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback27;
    private final View.OnClickListener mCallback30;
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback24;
    private final View.OnClickListener mCallback29;
    private final View.OnClickListener mCallback22;

    /**
     * mapBindings walks root and fills an Object array of 21 slots, one more than the highest
     * index (20) used in sViewsWithIds, then delegates to the private constructor.
     */
    public ActivityRechargeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityRechargeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is tracked. Each slot is cast into the
        // base constructor's parameter order rather than slot order: btnDthRecharge comes from
        // slot 9, and cardviewTop from slot 10, which is the id-mapped cardview_top.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.support.v7.widget.CardView) bindings[10]
            , (android.widget.EditText) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the tagged views in slots 1 to 9 so that the tag values used to
        // locate them during mapping do not stay on the views.
        this.btnDthRecharge.setTag(null);
        this.btnProceed.setTag(null);
        this.dthRechargeLayout.setTag(null);
        this.etxtDthOperator.setTag(null);
        this.etxtOperator.setTag(null);
        this.imgContact.setTag(null);
        this.imgDthOperator.setTag(null);
        // The root ScrollView is slot 0. It has no base-class field, so it is kept here and its
        // tag is cleared as well.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileRechargeLayout.setTag(null);
        this.txtBrowsePlan.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 6);
        // Each listener gets a source id from 1 to 9 that matches one case in
        // _internalCallbackOnClick. For example, mCallback30 is built with id 9 and attached to
        // btnDthRecharge, so a tap there reaches case 9 and calls onClickDTHRecharge.
        mCallback30 = new OnClickListener(this, 9);
        mCallback28 = new OnClickListener(this, 7);
        mCallback25 = new OnClickListener(this, 4);
        mCallback26 = new OnClickListener(this, 5);
        mCallback23 = new OnClickListener(this, 2);
        mCallback24 = new OnClickListener(this, 3);
        mCallback29 = new OnClickListener(this, 8);
        mCallback22 = new OnClickListener(this, 1);
        // Must run after every listener is assigned, because it schedules the executeBindings pass
        // that attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, rather than OR-ing it in; 0x2 is the bit
                // executeBindings uses to attach every click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so the 0x1 bit left by setRecharge alone makes this
            // return true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 6, the same id setRecharge passes to notifyPropertyChanged. Any
        // other id returns false and stores nothing, and an object that is not a UserRecharge
        // fails the cast with ClassCastException.
        if (6 == variableId) {
            setRecharge((UserRecharge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecharge(@Nullable UserRecharge Recharge) {
        // The handler is stored before the lock is taken. The attached listeners read mRecharge
        // when clicked, so the new handler takes effect on the next tap even before the rebind
        // runs.
        this.mRecharge = Recharge;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: there are no local observable fields, which matches the 0 passed as the
        // local field count.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a setter that runs during the pass
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserRecharge recharge = mRecharge;
        // Only the 0x2 bit from invalidateAll attaches listeners. After the constructor's
        // invalidateAll, the first pass wires all nine views. A later setRecharge alone sets 0x1,
        // which reattaches nothing because the listeners do not hold the handler.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnDthRecharge.setOnClickListener(mCallback30);
            this.btnProceed.setOnClickListener(mCallback27);
            this.dthRechargeLayout.setOnClickListener(mCallback23);
            this.etxtDthOperator.setOnClickListener(mCallback28);
            this.etxtOperator.setOnClickListener(mCallback25);
            this.imgContact.setOnClickListener(mCallback24);
            this.imgDthOperator.setOnClickListener(mCallback29);
            this.mobileRechargeLayout.setOnClickListener(mCallback22);
            this.txtBrowsePlan.setOnClickListener(mCallback26);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches by source id and ignores the clicked view. Each case copies mRecharge into a
        // local before the null check, so a concurrent setRecharge cannot null it between the
        // check and the call. With no handler set, a click does nothing, and an id with no
        // matching case passes through without effect.
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // recharge
                UserRecharge recharge = mRecharge;
                // recharge != null
                if(recharge != null) {
                    recharge.onClickProceed();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // recharge
                UserRecharge recharge = mRecharge;
                // recharge != null
                if(recharge != null) {
                    recharge.onClickDTHRecharge();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // recharge
                UserRecharge recharge = mRecharge;
                // recharge != null
                if(recharge != null) {
                    recharge.onClickDTHOperator();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // recharge
                UserRecharge recharge = mRecharge;
                // recharge != null
                if(recharge != null) {
                    recharge.onClickOperator();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // recharge
                UserRecharge recharge = mRecharge;
                // recharge != null
                if(recharge != null) {
                    recharge.onClickBrowsePlan();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // recharge
                UserRecharge recharge = mRecharge;
                // recharge != null
                if(recharge != null) {
                    recharge.onClickDTHLayout();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // recharge
                UserRecharge recharge = mRecharge;
                // recharge != null
                if(recharge != null) {
                    recharge.onClickContact();
                }
                break;
            }
            // Ids 7 and 8, from etxtDthOperator and imgDthOperator, both call onClickDTHOperator,
            // so either view triggers the same handler method.
            case 8: {
                // localize variables for thread safety
                // recharge
                UserRecharge recharge = mRecharge;
                // recharge != null
                if(recharge != null) {
                    recharge.onClickDTHOperator();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // recharge
                UserRecharge recharge = mRecharge;
                // recharge != null
                if(recharge != null) {
                    recharge.onClickMobileRechargeLayout();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recharge
        flag 1 (0x2L): null
    flag mapping end*/
}
