/*
 * Callback contract with two no-argument click handlers, one per action.
 */
package com.ixmerex.android.interfaces;

public interface UserWallet {

    public void transferPaytm();

    public void walletHistory();

}
