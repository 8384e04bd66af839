/*
 * Connects the premium layout to a UserPremium handler through three click listeners: one on the
 * annual option, one on the monthly option and one on the proceed button. The constructor collects
 * sixteen views, builds the listeners and marks the binding dirty with 0x2. executeBindings
 * attaches all three listeners only when that bit is set. Each click reaches
 * _internalCallbackOnClick, which picks the UserPremium method by sourceId and reads mPremium at
 * that moment. setPremium raises only bit 0x1, so replacing the handler re-attaches nothing.
 * mDirtyFlags is guarded by synchronized(this).
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityPremiumBindingImpl extends ActivityPremiumBinding implements com.ixmerex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 15 are views referenced only by id; slots 0 to 3 are the root, layoutAnual,
        // layoutMonthly and btnProceedPremium.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixmerex.android.R.id.imageView_premium, 4);
        sViewsWithIds.put(com.ixmerex.android.R.id.cardView, 5);
        sViewsWithIds.put(com.ixmerex.android.R.id.txt_pemium_member, 6);
        sViewsWithIds.put(com.ixmerex.android.R.id.txt_pemium_member_message, 7);
        sViewsWithIds.put(com.ixmerex.android.R.id.txt_pemium_benefits, 8);
        sViewsWithIds.put(com.ixmerex.android.R.id.txt_when_pemium_benefits, 9);
        sViewsWithIds.put(com.ixmerex.android.R.id.recyclerview_premium_benefits, 10);
        sViewsWithIds.put(com.ixmerex.android.R.id.layout_premium, 11);
        sViewsWithIds.put(com.ixmerex.android.R.id.linearLayout_recharge, 12);
        sViewsWithIds.put(com.ixmerex.android.R.id.txt_annual_amount, 13);
        sViewsWithIds.put(com.ixmerex.android.R.id.txt_discount, 14);
        sViewsWithIds.put(com.ixmerex.android.R.id.txt_monthly_amount, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * mCallback6 has id 1 for layoutAnual, mCallback7 has id 2 for layoutMonthly, and mCallback8
     * above has id 3 for btnProceedPremium.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Every bit starts set until invalidateAll in the constructor replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPremiumBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 16 covers slots 0 to 15: four bound views plus twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow the base constructor's parameters exactly. For example,
        // bindings[13] must land in txtAnnualAmount and bindings[15] in txtMonthlyAmount; swapping
        // them would compile and show amounts in the wrong places.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.support.v7.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Tags on the bound views are reset to null once captured, and setRootTag links the root
        // to this binding.
        this.btnProceedPremium.setTag(null);
        this.layoutAnual.setTag(null);
        this.layoutMonthly.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.ixmerex.android.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.ixmerex.android.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.ixmerex.android.generated.callback.OnClickListener(this, 1);
        // Runs after all three callbacks exist, because the 0x2 bit it sets makes executeBindings
        // attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting drops a pending 0x1, which by itself triggers no binding work.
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
        // Only binding id 4 is accepted. A value with id 4 that is not a UserPremium throws
        // ClassCastException at the cast, and other ids return false.
        boolean variableSet = true;
        // 4 is the binding id of the "Premium" variable
        if (4 == variableId) {
            setPremium((com.ixmerex.android.interfaces.UserPremium) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPremium(@Nullable com.ixmerex.android.interfaces.UserPremium Premium) {
        this.mPremium = Premium;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The rebind that follows sees only 0x1 and changes no view; the new handler is used on
        // the next click.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, nothing is observed and no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step keeps flags raised during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixmerex.android.interfaces.UserPremium Premium = mPremium;
        // Example: after construction the flags are 0x2, so all three listeners are attached;
        // after setPremium alone they are 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnProceedPremium.setOnClickListener(mCallback8);
            this.layoutAnual.setOnClickListener(mCallback6);
            this.layoutMonthly.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 selects onClickAnual, 2 selects onClickMonthly and 3 selects onClickProceed.
        // A null mPremium or any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // Premium != null
                boolean PremiumJavaLangObjectNull = false;
                // Premium
                com.ixmerex.android.interfaces.UserPremium Premium = mPremium;



                PremiumJavaLangObjectNull = (Premium) != (null);
                if (PremiumJavaLangObjectNull) {



                    Premium.onClickAnual();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // Premium != null
                boolean PremiumJavaLangObjectNull = false;
                // Premium
                com.ixmerex.android.interfaces.UserPremium Premium = mPremium;



                PremiumJavaLangObjectNull = (Premium) != (null);
                if (PremiumJavaLangObjectNull) {



                    Premium.onClickMonthly();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // Premium != null
                boolean PremiumJavaLangObjectNull = false;
                // Premium
                com.ixmerex.android.interfaces.UserPremium Premium = mPremium;



                PremiumJavaLangObjectNull = (Premium) != (null);
                if (PremiumJavaLangObjectNull) {



                    Premium.onClickProceed();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): Premium
        flag 1 (0x2L): null
    flag mapping end*/
}
