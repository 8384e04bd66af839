/*
 * Callback contract with eight no-argument click handlers; no view or data is passed, so each
 * implementer must read any state it needs itself.
 */
package com.ixmerex.android.interfaces;

public interface UserRecharge {

    public void onClickOperator();

    public void onClickDTHOperator();

    public void onClickDTHLayout();

    public void onClickMobileRechargeLayout();

    public void onClickDTHRecharge();

    public void onClickBrowsePlan();

    public void onClickContact();

    public void onClickProceed();
}
