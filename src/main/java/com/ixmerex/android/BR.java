package com.ixmerex.android;

/** Ids of the binding variables, as the data binding compiler numbers them; setVariable tests these. */
public class BR {
    public static final int _all = 0;
    public static final int Notification = 1;
    public static final int UserClick = 2;
    public static final int Wallet = 3;
    public static final int Premium = 4;
    public static final int ReferEarn = 5;
    public static final int Recharge = 6;
    public static final int UserCoupons = 7;
    public static final int Userlistinclick = 8;
    public static final int Main = 9;
    public static final int SanPoints = 10;
    public static final int Signup = 11;
    public static final int Send = 12;
}
