/*
 * Callback contract with four no-argument click handlers, one per clickable element.
 */
package com.ixmerex.android.interfaces;

public interface UserListOnClick {
    public void onUserShareClick();

    public void onCopyClick();

    public void onUserClick();

    public void onLayoutClick();

}
