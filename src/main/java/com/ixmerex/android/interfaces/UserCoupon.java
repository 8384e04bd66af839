/*
 * Callback contract with three no-argument click handlers, one per action.
 */
package com.ixmerex.android.interfaces;

public interface UserCoupon {

    public void shopClick();

    public void showCouponClick();

    public void shareUserClick();

}
