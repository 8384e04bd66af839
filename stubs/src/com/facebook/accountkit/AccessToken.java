// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): the token of a login.
package com.facebook.accountkit;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
