/*
 * Defines the binding for a layout with a login button, an image, the referId edit field, two
 * spinners each inside its own RelativeLayout, and a text input layout. Each view is exposed as a
 * public final reference set once by the constructor. A protected UserCommon slot holds the
 * handler, and a concrete subclass must implement setSignup to store it.
 */
package com.ixmerex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.ixmerex.android.interfaces.UserCommon;

public abstract class ActivitySignupBinding extends ViewDataBinding {
    @NonNull
    public final Button btnLogin;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final EditText referId;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final RelativeLayout spinnerLayout;

    @NonNull
    public final RelativeLayout spinnerLayout2;

    @NonNull
    public final Spinner spinnerStates;

    @NonNull
    public final TextInputLayout textInputLayout;

    /**
     * Stays null until an implementation of setSignup stores a handler.
     */
    protected UserCommon mSignup;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then stores each view
     * as given, in field order.
     */
    protected ActivitySignupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        Button btnLogin, ImageView imageView, EditText referId, Spinner spinner,
        RelativeLayout spinnerLayout, RelativeLayout spinnerLayout2, Spinner spinnerStates,
        TextInputLayout textInputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.imageView = imageView;
        this.referId = referId;
        this.spinner = spinner;
        this.spinnerLayout = spinnerLayout;
        this.spinnerLayout2 = spinnerLayout2;
        this.spinnerStates = spinnerStates;
        this.textInputLayout = textInputLayout;
    }

    /**
     * Accepts null, as the annotation allows.
     */
    public abstract void setSignup(@Nullable UserCommon Signup);
}
