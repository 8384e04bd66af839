// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): the token of a login.
package com.facebook.accountkit;

public class AccessToken {

    private final String token;
    private final String accountId;

    public AccessToken(String token, String accountId) {
        this.token = token;
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }
}
