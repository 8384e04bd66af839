/*
 * Callback contract with two no-argument click handlers, one per action.
 */
package com.ixmerex.android.interfaces;

public interface UserRewardPoints {

    public void onUserRewardPointHistory();

    public void onUserTermsCondition();

}
