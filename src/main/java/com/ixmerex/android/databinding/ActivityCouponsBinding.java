/*
 * Holds final references to the coupon screen's banner container, buttons, images, coupon
 * RecyclerView, title and TouchyWebView, plus the UserCoupon handler. ActivityCouponsBindingImpl
 * supplies the views and implements setUserCoupons.
 */
package com.ixmerex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.interfaces.UserCoupon;
import com.mypackage.common.custom.android.widgets.TouchyWebView;

public abstract class ActivityCouponsBinding extends ViewDataBinding {
  /**
   * The Impl calls this handler for share, shop and fetch-coupon taps; while it is null, those
   * taps do nothing.
   */
  protected UserCoupon mUserCoupons;

  public final LinearLayout bannerContainer;

  public final Button btnFetchCoupons;

  public final Button btnShop;

  public final ImageView imageViewListItem;

  public final ImageView imageViewShare;

  public final RecyclerView recykerViewCoupons;

  public final TextView textAppName;

  public final TouchyWebView webViewListItem;

  /**
   * Stores the views the subclass found in the layout; the Impl passes 0 for _localFieldCount, so
   * no observable fields are watched.
   */
  protected ActivityCouponsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bannerContainer, Button btnFetchCoupons, Button btnShop,
      ImageView imageViewListItem, ImageView imageViewShare, RecyclerView recykerViewCoupons,
      TextView textAppName, TouchyWebView webViewListItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.btnFetchCoupons = btnFetchCoupons;
    this.btnShop = btnShop;
    this.imageViewListItem = imageViewListItem;
    this.imageViewShare = imageViewShare;
    this.recykerViewCoupons = recykerViewCoupons;
    this.textAppName = textAppName;
    this.webViewListItem = webViewListItem;
  }

  /**
   * The implementation stores the handler, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setUserCoupons(UserCoupon userCoupons);
}
