/*
 * Callback contract with a single no-argument user-click handler.
 */
package com.ixmerex.android.interfaces;

public interface UserCommon {

    public void onUserClick();

}
