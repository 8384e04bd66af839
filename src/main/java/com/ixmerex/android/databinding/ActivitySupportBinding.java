/*
 * Declares the typed view fields and the UserCommon variable slot for the support screen binding.
 * ActivitySupportBindingImpl locates the views and passes them in; this constructor only stores
 * them, and the subclass implements setSend.
 */
package com.ixmerex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixmerex.android.interfaces.UserCommon;

public abstract class ActivitySupportBinding extends ViewDataBinding {
    /**
     * Set by setSend in the subclass and read each time the button is tapped; it stays null until
     * a caller sets it.
     */
    protected UserCommon mSend;

    public final RelativeLayout activityMain2;
    public final Button btnid;
    public final LinearLayout contentListLayout;
    public final EditText desc;
    public final LinearLayout nativeAdContainer;
    public final EditText subject;

    protected ActivitySupportBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout activityMain2
        , Button btnid
        , LinearLayout contentListLayout
        , EditText desc
        , LinearLayout nativeAdContainer
        , EditText subject
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityMain2 = activityMain2;
        this.btnid = btnid;
        this.contentListLayout = contentListLayout;
        this.desc = desc;
        this.nativeAdContainer = nativeAdContainer;
        this.subject = subject;
    }
    /**
     * The subclass stores the value, sets dirty bit 0x1, notifies id 12 and requests a rebind.
     */
    public abstract void setSend(UserCommon Send);
}
