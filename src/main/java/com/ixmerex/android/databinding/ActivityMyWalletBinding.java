/*
 * Holds typed references to the wallet screen's views and the UserWallet object that handles its
 * clicks. The constructor receives every view once and stores it in a final field, in the exact
 * argument order the subclass uses. mWallet starts null and is replaced through setWallet, which
 * the subclass implements by storing the value and scheduling a rebind.
 */
package com.ixmerex.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.android.interfaces.UserWallet;

public abstract class ActivityMyWalletBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final TextView balance;

  /**
   * buttonPaytm and walletHistory, a TextView, are the two views the subclass gives click
   * listeners.
   */
  @NonNull
  public final Button buttonPaytm;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView mywalletlistview;

  @NonNull
  public final LinearLayout nativeAdContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView walletHistory;

  /**
   * The subclass reports changes to this value under property id 3.
   */
  @Bindable
  protected UserWallet mWallet;

  /**
   * _localFieldCount is handed to ViewDataBinding to size its tracking of observable fields; the
   * subclass passes 0.
   */
  protected ActivityMyWalletBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout activityMain, TextView balance, Button buttonPaytm,
      ImageView imageView, RecyclerView mywalletlistview, LinearLayout nativeAdContainer,
      TextView textView, TextView walletHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMain = activityMain;
    this.balance = balance;
    this.buttonPaytm = buttonPaytm;
    this.imageView = imageView;
    this.mywalletlistview = mywalletlistview;
    this.nativeAdContainer = nativeAdContainer;
    this.textView = textView;
    this.walletHistory = walletHistory;
  }

  public abstract void setWallet(@Nullable UserWallet Wallet);
}
