/*
 * Callback contract with three no-argument click handlers, one per control.
 */
package com.ixmerex.android.interfaces;

public interface UserPremium {

    public void onClickMonthly();

    public void onClickAnual();

    public void onClickProceed();

}
