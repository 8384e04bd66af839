/*
 * Defines the binding for a layout with a share button, text views, an image, a WebView and an ad
 * container. Each view is a public final reference set once by the constructor, and a protected
 * UserCommon slot holds the click handler. A subclass resolves the views, passes them in and
 * implements setReferEarn.
 */
package com.ixmerex.android.databinding;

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

public abstract class ActivityReferEarnBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout activityMain2;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout nativeAdContainer;

    @NonNull
    public final TextView referTerm;

    @NonNull
    public final TextView refernearn;

    @NonNull
    public final Button shareit;

    @NonNull
    public final WebView webViewTermsAndCondition;

    /**
     * Handler that the subclass reads at click time. It is null until setReferEarn is called.
     */
    protected UserCommon mReferEarn;

    /**
     * Hands the component, root and local field count to ViewDataBinding, then stores each view in
     * parameter order.
     */
    protected ActivityReferEarnBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, LinearLayout activityMain2, ImageView imageView,
        LinearLayout nativeAdContainer, TextView referTerm, TextView refernearn, Button shareit,
        WebView webViewTermsAndCondition) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityMain2 = activityMain2;
        this.imageView = imageView;
        this.nativeAdContainer = nativeAdContainer;
        this.referTerm = referTerm;
        this.refernearn = refernearn;
        this.shareit = shareit;
        this.webViewTermsAndCondition = webViewTermsAndCondition;
    }

    /**
     * Accepts null, in which case the implementation's click handling does nothing.
     */
    public abstract void setReferEarn(@Nullable UserCommon ReferEarn);
}
