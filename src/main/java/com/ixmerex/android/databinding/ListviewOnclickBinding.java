/*
 * Holds the fourteen views of a list item layout as public final fields, plus the UserListOnClick
 * variable used for its clicks. ListviewOnclickBindingImpl locates the views and passes them to
 * this constructor, which only stores them; the subclass also implements setUserlistinclick.
 */
package com.ixmerex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.interfaces.UserListOnClick;
import com.mypackage.common.custom.android.widgets.TouchyWebView;

public abstract class ListviewOnclickBinding extends ViewDataBinding {
    /**
     * Read by the subclass click handler each time one of its four listeners fires; while it is
     * null, every such click does nothing.
     */
    protected UserListOnClick mUserlistinclick;

    public final TextView btnCopy;
    public final Button btnListInstall;
    public final CardView cardView;
    public final ImageView imageViewListItem;
    public final ImageView imageViewShare;
    public final ImageView imageViewYoutube;
    public final LinearLayout layoutYoutube;
    public final LinearLayout nativeAdContainer;
    public final TextView textAppDesc;
    public final TextView textAppName;
    public final TextView textViewYoutube;
    public final TextView txtInstruction;
    public final TextView txtOr;
    public final TouchyWebView webViewListItem;

    protected ListviewOnclickBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView btnCopy
        , Button btnListInstall
        , CardView cardView
        , ImageView imageViewListItem
        , ImageView imageViewShare
        , ImageView imageViewYoutube
        , LinearLayout layoutYoutube
        , LinearLayout nativeAdContainer
        , TextView textAppDesc
        , TextView textAppName
        , TextView textViewYoutube
        , TextView txtInstruction
        , TextView txtOr
        , TouchyWebView webViewListItem
    ) {
        // _localFieldCount tells the base class how many observable fields to track, and the
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCopy = btnCopy;
        this.btnListInstall = btnListInstall;
        this.cardView = cardView;
        this.imageViewListItem = imageViewListItem;
        this.imageViewShare = imageViewShare;
        this.imageViewYoutube = imageViewYoutube;
        this.layoutYoutube = layoutYoutube;
        this.nativeAdContainer = nativeAdContainer;
        this.textAppDesc = textAppDesc;
        this.textAppName = textAppName;
        this.textViewYoutube = textViewYoutube;
        this.txtInstruction = txtInstruction;
        this.txtOr = txtOr;
        this.webViewListItem = webViewListItem;
    }
    /**
     * The subclass stores the value, sets dirty bit 0x1, notifies id 8 and requests a rebind.
     */
    public abstract void setUserlistinclick(UserListOnClick Userlistinclick);
}
