// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): how the user logs in.
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
