/*
 * Ties the coupon layout to ActivityCouponsBinding and routes taps on three views to one
 * UserCoupon handler. imageViewShare goes to shareUserClick, btnShop to shopClick, and
 * btnFetchCoupons to showCouponClick. Each view gets its own callback carrying source id 1, 2 or
 * 3, and all three arrive in _internalCallbackOnClick, which switches on that id. executeBindings
 * attaches the listeners when dirty bit 0x2 is set, and the constructor's invalidateAll sets that
 * bit for the first pass. setUserCoupons only records the handler, since it is read at tap time.
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixmerex.android.R;
import com.ixmerex.android.generated.callback.OnClickListener;

public class ActivityCouponsBindingImpl extends ActivityCouponsBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only slots 4 to 8 come from this table; slots 0 to 3 (root ScrollView, imageViewShare,
        // btnShop, btnFetchCoupons) are absent from it.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_view_list_item, 4);
        sViewsWithIds.put(R.id.text_app_name, 5);
        sViewsWithIds.put(R.id.web_view_list_item, 6);
        sViewsWithIds.put(R.id.recykerViewCoupons, 7);
        sViewsWithIds.put(R.id.banner_container, 8);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback19;
    /**
     * Carries source id 3 and goes on btnFetchCoupons; the number in the field name is not the
     * source id.
     */
    private final View.OnClickListener mCallback21;
    /**
     * Carries source id 2 and goes on btnShop.
     */
    private final View.OnClickListener mCallback20;

    public ActivityCouponsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, which has slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCouponsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, so bindings[3] becomes btnFetchCoupons,
        // [2] btnShop and [1] imageViewShare.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.mypackage.common.custom.android.widgets.TouchyWebView) bindings[6]
            );
        // Clears the tags on the three clickable views and the root once mapping has found them.
        this.btnFetchCoupons.setTag(null);
        this.btnShop.setTag(null);
        this.imageViewShare.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.ixmerex.android.generated.callback.OnClickListener(this, 1);
        // Source ids 1, 2 and 3 here must match the cases in _internalCallbackOnClick, or a tap
        // reaches no case.
        mCallback21 = new com.ixmerex.android.generated.callback.OnClickListener(this, 3);
        mCallback20 = new com.ixmerex.android.generated.callback.OnClickListener(this, 2);
        // Sets dirty bit 0x2 so that the first executeBindings attaches all three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped; only 0x2 causes
                // any view work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including after setUserCoupons alone (0x1).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id returns false.
        if (7 == variableId) {
            setUserCoupons((com.ixmerex.android.interfaces.UserCoupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserCoupons(com.ixmerex.android.interfaces.UserCoupon UserCoupons) {
        this.mUserCoupons = UserCoupons;
        synchronized(this) {
            // Example: after invalidateAll (0x2) and then setUserCoupons, the flags are 0x3, and
            // executeBindings clears both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            // Reading and clearing the flags together means updates made during this pass are kept
            // for the next one.
            mDirtyFlags = 0;
        }
        com.ixmerex.android.interfaces.UserCoupon userCoupons = mUserCoupons;
        // A handler change alone (0x1) wires nothing, because each tap reads mUserCoupons itself.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnFetchCoupons.setOnClickListener(mCallback21);
            this.btnShop.setOnClickListener(mCallback20);
            this.imageViewShare.setOnClickListener(mCallback19);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Source id 1 comes from mCallback19 on imageViewShare. A sourceId outside 1 to 3
            // matches no case, so the tap does nothing.
            case 1: {
                // userCoupons != null
                boolean userCouponsJavaLangObjectNull = false;
                // userCoupons
                com.ixmerex.android.interfaces.UserCoupon userCoupons = mUserCoupons;



                // The handler is copied to a local, so a concurrent setUserCoupons cannot null it
                // between this check and the call.
                userCouponsJavaLangObjectNull = (userCoupons) != (null);
                if (userCouponsJavaLangObjectNull) {




                    userCoupons.shareUserClick();
                }
                break;
            }
            // Source id 3 comes from mCallback21 on btnFetchCoupons.
            case 3: {
                // userCoupons != null
                boolean userCouponsJavaLangObjectNull = false;
                // userCoupons
                com.ixmerex.android.interfaces.UserCoupon userCoupons = mUserCoupons;



                userCouponsJavaLangObjectNull = (userCoupons) != (null);
                if (userCouponsJavaLangObjectNull) {




                    userCoupons.showCouponClick();
                }
                break;
            }
            // Source id 2 comes from mCallback20 on btnShop.
            case 2: {
                // userCoupons != null
                boolean userCouponsJavaLangObjectNull = false;
                // userCoupons
                com.ixmerex.android.interfaces.UserCoupon userCoupons = mUserCoupons;



                userCouponsJavaLangObjectNull = (userCoupons) != (null);
                if (userCouponsJavaLangObjectNull) {




                    userCoupons.shopClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userCoupons
        flag 1 (0x2L): null
        flag mapping end*/
}
