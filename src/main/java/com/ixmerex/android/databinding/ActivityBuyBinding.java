/*
 * Declares typed references to the buy screen's views plus the UserCommon click-handler variable.
 * ActivityBuyBindingImpl finds the views, passes them to this constructor and implements the
 * setter, so other code can use these fields without casting.
 */
package com.ixmerex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixmerex.android.interfaces.UserCommon;

public abstract class ActivityBuyBinding extends ViewDataBinding {
  /**
   * The handler is read by the Impl each time btnProceed is tapped; while it is null, taps do
   * nothing.
   */
  protected UserCommon mUserClick;

  public final Button btnProceed;

  public final EditText edtReferral;

  public final ImageView imageViewListItem;

  public final LinearLayout nativeAdContainer;

  public final Spinner spinnerInstalled;

  public final RelativeLayout spinnerLayout;

  public final TextView textAppName;

  public final TextInputLayout textInputLayout;

  public final TextView txtMessg;

  public final TextView txtRupesTitle;

  public final TextView txtTax;

  public final TextView txtTitel;

  public final TextView txtTotal;

  /**
   * Receives views that the subclass has already located and stores them as final fields.
   * _localFieldCount is the number of observable fields the binding watches, and the Impl passes
   * 0.
   */
  protected ActivityBuyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnProceed, EditText edtReferral, ImageView imageViewListItem,
      LinearLayout nativeAdContainer, Spinner spinnerInstalled, RelativeLayout spinnerLayout,
      TextView textAppName, TextInputLayout textInputLayout, TextView txtMessg,
      TextView txtRupesTitle, TextView txtTax, TextView txtTitel, TextView txtTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceed = btnProceed;
    this.edtReferral = edtReferral;
    this.imageViewListItem = imageViewListItem;
    this.nativeAdContainer = nativeAdContainer;
    this.spinnerInstalled = spinnerInstalled;
    this.spinnerLayout = spinnerLayout;
    this.textAppName = textAppName;
    this.textInputLayout = textInputLayout;
    this.txtMessg = txtMessg;
    this.txtRupesTitle = txtRupesTitle;
    this.txtTax = txtTax;
    this.txtTitel = txtTitel;
    this.txtTotal = txtTotal;
  }

  /**
   * The implementation stores the handler, marks it dirty and requests a rebind.
   */
  public abstract void setUserClick(UserCommon userClick);
}
