/*
 * Callback contract with two no-argument handlers for floating-button clicks.
 */
package com.ixmerex.android.interfaces;

public interface UserMain {

    public void floatButtonFacebook();

    public void floatButtonYoutube();
}
