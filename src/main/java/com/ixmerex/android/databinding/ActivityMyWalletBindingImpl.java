/*
 * Connects the wallet layout to a UserWallet handler. The constructor collects the views from the
 * inflated root, creates two click listeners and marks the binding dirty. executeBindings attaches
 * the listeners when the full-invalidation bit 0x2 is set, and each click goes through
 * _internalCallbackOnClick, which reads the current mWallet and calls its history or Paytm
 * transfer method. mDirtyFlags is guarded by synchronized(this). setWallet sets only bit 0x1,
 * which attaches nothing, because the handlers look up mWallet at click time.
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityMyWalletBindingImpl extends ActivityMyWalletBinding implements com.ixmerex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 8 hold views referenced only by id; slots 0 to 2 are the root ScrollView,
        // walletHistory and buttonPaytm.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixmerex.android.R.id.activity_main, 3);
        sViewsWithIds.put(com.ixmerex.android.R.id.imageView, 4);
        sViewsWithIds.put(com.ixmerex.android.R.id.textView, 5);
        sViewsWithIds.put(com.ixmerex.android.R.id.balance, 6);
        sViewsWithIds.put(com.ixmerex.android.R.id.mywalletlistview, 7);
        sViewsWithIds.put(com.ixmerex.android.R.id.native_ad_container, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    /**
     * mCallback13 carries source id 1 and goes on walletHistory; mCallback14 carries id 2 and goes
     * on buttonPaytm, so the field numbers do not match the ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Every bit starts set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMyWalletBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 covers slots 0 to 8: three bound views plus the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMyWalletBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The bound views have their tags reset to null once they are captured, and setRootTag
        // then links the root to this binding.
        this.buttonPaytm.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.walletHistory.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.ixmerex.android.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.ixmerex.android.generated.callback.OnClickListener(this, 2);
        // Must follow the creation of both callbacks, because the 0x2 bit set here makes
        // executeBindings attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, which drops a pending 0x1; that bit alone causes no
                // work in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only binding id 3 is accepted. Other ids return false with no effect, and a value with
        // id 3 that is not a UserWallet throws ClassCastException at the cast.
        boolean variableSet = true;
        // 3 is the binding id of the "Wallet" variable
        if (3 == variableId) {
            setWallet((com.ixmerex.android.interfaces.UserWallet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWallet(@Nullable com.ixmerex.android.interfaces.UserWallet Wallet) {
        this.mWallet = Wallet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // After property 3 is notified, the rebind sees only 0x1 and changes no view; the new
        // wallet is used on the next click.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, nothing is observed and this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock keeps flags raised during this pass for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixmerex.android.interfaces.UserWallet Wallet = mWallet;
        // Example: after construction the flags are 0x2, so walletHistory and buttonPaytm get
        // their listeners; a later setWallet leaves 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.buttonPaytm.setOnClickListener(mCallback14);
            this.walletHistory.setOnClickListener(mCallback13);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from walletHistory and 2 from buttonPaytm. If mWallet is null, the
        // click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // Wallet != null
                boolean WalletJavaLangObjectNull = false;
                // Wallet
                com.ixmerex.android.interfaces.UserWallet Wallet = mWallet;



                WalletJavaLangObjectNull = (Wallet) != (null);
                if (WalletJavaLangObjectNull) {



                    Wallet.walletHistory();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // Wallet != null
                boolean WalletJavaLangObjectNull = false;
                // Wallet
                com.ixmerex.android.interfaces.UserWallet Wallet = mWallet;



                WalletJavaLangObjectNull = (Wallet) != (null);
                if (WalletJavaLangObjectNull) {



                    Wallet.transferPaytm();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): Wallet
        flag 1 (0x2L): null
    flag mapping end*/
}
