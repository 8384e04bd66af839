// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): the phone number of an account.
package com.facebook.accountkit;

public class PhoneNumber {

    private final String number;

    public PhoneNumber(String number) {
        this.number = number;
    }

    /** The number as the user typed it on the login screen. */
    @Override
    public String toString() {
        return number;
    }
}
