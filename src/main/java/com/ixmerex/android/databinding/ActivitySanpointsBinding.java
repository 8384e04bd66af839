/*
 * Defines the binding for a layout built around a toolbar, a RecyclerView list, text and image
 * views and an ad container. Each view is exposed as a public final reference, and a protected
 * UserRewardPoints slot holds the click handler. A concrete subclass finds the views in the
 * inflated tree, passes them to the constructor in parameter order and implements setSanPoints.
 * The references are assigned once and never change.
 */
package com.ixmerex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.android.interfaces.UserRewardPoints;

public abstract class ActivitySanpointsBinding extends ViewDataBinding {
    @NonNull
    public final TextView PendingSANPoint;

    @NonNull
    public final RecyclerView SANlist;

    @NonNull
    public final RelativeLayout activityMain;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final Toolbar myToolbar;

    @NonNull
    public final LinearLayout nativeAdContainer;

    @NonNull
    public final TextView rules;

    @NonNull
    public final ImageView tc;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final LinearLayout topIn;

    @NonNull
    public final TextView walletHistory;

    /**
     * Handler that the subclass's click callbacks forward to. It is null until setSanPoints is
     * called.
     */
    protected UserRewardPoints mSanPoints;

    /**
     * Stores each argument as given after passing the component, root and local field count to
     * ViewDataBinding. The parameters follow field order, which puts PendingSANPoint and SANlist
     * first, so a subclass must supply its views in that order rather than in layout slot order.
     */
    protected ActivitySanpointsBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, TextView PendingSANPoint, RecyclerView SANlist,
        RelativeLayout activityMain, LinearLayout bottomContainer, ImageView imageView,
        ImageView imageView6, ImageView imageView7, Toolbar myToolbar, LinearLayout nativeAdContainer,
        TextView rules, ImageView tc, TextView textView10, TextView textView11, TextView textView14,
        TextView textView8, LinearLayout topContainer, LinearLayout topIn, TextView walletHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.PendingSANPoint = PendingSANPoint;
        this.SANlist = SANlist;
        this.activityMain = activityMain;
        this.bottomContainer = bottomContainer;
        this.imageView = imageView;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.myToolbar = myToolbar;
        this.nativeAdContainer = nativeAdContainer;
        this.rules = rules;
        this.tc = tc;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView14 = textView14;
        this.textView8 = textView8;
        this.topContainer = topContainer;
        this.topIn = topIn;
        this.walletHistory = walletHistory;
    }

    /**
     * Implementations accept null, which leaves the clickable views with no handler to call.
     */
    public abstract void setSanPoints(@Nullable UserRewardPoints SanPoints);
}
