/*
 * Holds typed references to the premium screen's views and the UserPremium object that handles its
 * choices. The constructor takes fifteen views once and stores each in a final field. Several
 * arguments share a type (nine TextViews, two RelativeLayouts), so the subclass must pass them in
 * exactly this order; a mix-up would still compile but would wire the wrong view. mPremium starts
 * null and is replaced through setPremium, which the subclass implements.
 */
package com.ixmerex.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.android.interfaces.UserPremium;

public abstract class ActivityPremiumBinding extends ViewDataBinding {

  /**
   * Clicks on this button are routed to UserPremium.onClickProceed by the subclass.
   */
  @NonNull
  public final Button btnProceedPremium;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewPremium;

  /**
   * layoutAnual and layoutMonthly below are clickable containers; the subclass routes them to
   * onClickAnual and onClickMonthly.
   */
  @NonNull
  public final RelativeLayout layoutAnual;

  @NonNull
  public final RelativeLayout layoutMonthly;

  @NonNull
  public final LinearLayout layoutPremium;

  @NonNull
  public final LinearLayout linearLayoutRecharge;

  @NonNull
  public final RecyclerView recyclerviewPremiumBenefits;

  /**
   * The amount and discount text views are referenced only by id; the subclass binds no value to
   * them.
   */
  @NonNull
  public final TextView txtAnnualAmount;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtMonthlyAmount;

  @NonNull
  public final TextView txtPemiumBenefits;

  @NonNull
  public final TextView txtPemiumMember;

  @NonNull
  public final TextView txtPemiumMemberMessage;

  @NonNull
  public final TextView txtWhenPemiumBenefits;

  /**
   * Changes to this value are notified under property id 4.
   */
  @Bindable
  protected UserPremium mPremium;

  /**
   * _localFieldCount goes to ViewDataBinding to size its tracking of observable fields; the
   * subclass passes 0.
   */
  protected ActivityPremiumBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnProceedPremium, CardView cardView,
      ImageView imageViewPremium, RelativeLayout layoutAnual, RelativeLayout layoutMonthly,
      LinearLayout layoutPremium, LinearLayout linearLayoutRecharge,
      RecyclerView recyclerviewPremiumBenefits, TextView txtAnnualAmount, TextView txtDiscount,
      TextView txtMonthlyAmount, TextView txtPemiumBenefits, TextView txtPemiumMember,
      TextView txtPemiumMemberMessage, TextView txtWhenPemiumBenefits) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceedPremium = btnProceedPremium;
    this.cardView = cardView;
    this.imageViewPremium = imageViewPremium;
    this.layoutAnual = layoutAnual;
    this.layoutMonthly = layoutMonthly;
    this.layoutPremium = layoutPremium;
    this.linearLayoutRecharge = linearLayoutRecharge;
    this.recyclerviewPremiumBenefits = recyclerviewPremiumBenefits;
    this.txtAnnualAmount = txtAnnualAmount;
    this.txtDiscount = txtDiscount;
    this.txtMonthlyAmount = txtMonthlyAmount;
    this.txtPemiumBenefits = txtPemiumBenefits;
    this.txtPemiumMember = txtPemiumMember;
    this.txtPemiumMemberMessage = txtPemiumMemberMessage;
    this.txtWhenPemiumBenefits = txtWhenPemiumBenefits;
  }

  public abstract void setPremium(@Nullable UserPremium Premium);
}
