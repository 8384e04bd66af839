/*
 * Holds typed references to the notification screen's views and the UserCommon object that
 * receives its button click. The constructor assigns each view to a final field once, matching the
 * subclass's argument order. mNotification starts null and is replaced through setNotification,
 * which the subclass implements by storing it and scheduling a rebind.
 */
package com.ixmerex.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.interfaces.UserCommon;

public abstract class ActivityNotificationBinding extends ViewDataBinding {

  /**
   * btnListInstall is the only view here that the subclass gives a click listener.
   */
  @NonNull
  public final Button btnListInstall;

  @NonNull
  public final ImageView imageViewListItem;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final LinearLayout nativeAdContainer;

  @NonNull
  public final TextView textAppName;

  @NonNull
  public final TextView txtReferCode;

  @NonNull
  public final WebView webViewListItem;

  /**
   * Changes to this value are notified under property id 1.
   */
  @Bindable
  protected UserCommon mNotification;

  /**
   * _localFieldCount goes to ViewDataBinding to size its tracking of observable fields; the
   * subclass passes 0.
   */
  protected ActivityNotificationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnListInstall, ImageView imageViewListItem,
      ImageView imageViewShare, LinearLayout nativeAdContainer, TextView textAppName,
      TextView txtReferCode, WebView webViewListItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnListInstall = btnListInstall;
    this.imageViewListItem = imageViewListItem;
    this.imageViewShare = imageViewShare;
    this.nativeAdContainer = nativeAdContainer;
    this.textAppName = textAppName;
    this.txtReferCode = txtReferCode;
    this.webViewListItem = webViewListItem;
  }

  public abstract void setNotification(@Nullable UserCommon Notification);
}
