/*
 * Defines the binding for a layout with mobile and DTH entry fields. It holds one public final
 * reference for each view that callers need, plus a protected UserRecharge slot that receives the
 * screen's click events. A concrete subclass finds the views in the inflated tree, passes them to
 * the constructor and implements setRecharge, so callers reach every view and set the handler
 * without searching the tree themselves. Each view reference is assigned once, in the constructor,
 * and never changes.
 */
package com.ixmerex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixmerex.android.interfaces.UserRecharge;

public abstract class ActivityRechargeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnDthRecharge;

    @NonNull
    public final Button btnProceed;

    @NonNull
    public final CardView cardviewTop;

    @NonNull
    public final EditText dthAmount;

    @NonNull
    public final LinearLayout dthLayout;

    @NonNull
    public final LinearLayout dthRechargeLayout;

    @NonNull
    public final EditText edtAmt;

    @NonNull
    public final EditText etxtDthOperator;

    @NonNull
    public final EditText etxtDthSubId;

    @NonNull
    public final EditText etxtMobileNum;

    @NonNull
    public final EditText etxtOperator;

    @NonNull
    public final ImageView imgContact;

    @NonNull
    public final ImageView imgDthOperator;

    @NonNull
    public final ImageView imgOperator;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final LinearLayout mobileLayout;

    @NonNull
    public final LinearLayout mobileRechargeLayout;

    @NonNull
    public final LinearLayout nativeAdContainer;

    @NonNull
    public final Spinner spinnerCircle;

    @NonNull
    public final TextView txtBrowsePlan;

    /**
     * Handler that the subclass's click callbacks forward to. It stays null until setRecharge is
     * called, and null is an allowed value.
     */
    protected UserRecharge mRecharge;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then stores each
     * argument. The parameters follow the alphabetical order of the fields, so a subclass must map
     * its own view slots onto this order.
     */
    protected ActivityRechargeBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, Button btnDthRecharge, Button btnProceed, CardView cardviewTop,
        EditText dthAmount, LinearLayout dthLayout, LinearLayout dthRechargeLayout,
        EditText edtAmt, EditText etxtDthOperator, EditText etxtDthSubId, EditText etxtMobileNum,
        EditText etxtOperator, ImageView imgContact, ImageView imgDthOperator,
        ImageView imgOperator, LinearLayout layout, LinearLayout mobileLayout,
        LinearLayout mobileRechargeLayout, LinearLayout nativeAdContainer, Spinner spinnerCircle,
        TextView txtBrowsePlan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDthRecharge = btnDthRecharge;
        this.btnProceed = btnProceed;
        this.cardviewTop = cardviewTop;
        this.dthAmount = dthAmount;
        this.dthLayout = dthLayout;
        this.dthRechargeLayout = dthRechargeLayout;
        this.edtAmt = edtAmt;
        this.etxtDthOperator = etxtDthOperator;
        this.etxtDthSubId = etxtDthSubId;
        this.etxtMobileNum = etxtMobileNum;
        this.etxtOperator = etxtOperator;
        this.imgContact = imgContact;
        this.imgDthOperator = imgDthOperator;
        this.imgOperator = imgOperator;
        this.layout = layout;
        this.mobileLayout = mobileLayout;
        this.mobileRechargeLayout = mobileRechargeLayout;
        this.nativeAdContainer = nativeAdContainer;
        this.spinnerCircle = spinnerCircle;
        this.txtBrowsePlan = txtBrowsePlan;
    }

    /**
     * Implementations store the handler and schedule a rebind. Passing null is allowed and means
     * later clicks find no handler to call.
     */
    public abstract void setRecharge(@Nullable UserRecharge Recharge);
}
