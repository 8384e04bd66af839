// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): the kit's entry
// point. The account that AccountKitActivity last logged in is kept in this process and handed back
// by getCurrentAccount.
package com.facebook.accountkit;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AccountKit {

    private static Account currentAccount;
    private static final Map<String, String> accountIds = new HashMap<String, String>();
    private static final String clientToken = "stand-in-client-token";

    private AccountKit() {
    }

    /** The stand-in needs no setting up. */
    public static void initialize(Context context) {
    }

    /** Hands back the account of the last login, or NOT_LOGGED_IN when there is none. */
    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        Account account = currentAccount;
        if (account != null) {
            callback.onSuccess(account);
        } else {
            callback.onError(new AccountKitError(AccountKitError.Type.NOT_LOGGED_IN));
        }
    }

    public static String getClientToken() {
        return clientToken;
    }

    /**
     * Records a login of the given phone number and returns its token. One number keeps one account
     * id ("AK" followed by digits) for the life of the process.
     */
    public static synchronized AccessToken logIn(String phoneNumber) {
        String id = accountIds.get(phoneNumber);
        if (id == null) {
            id = "AK" + (1000001 + accountIds.size());
            accountIds.put(phoneNumber, id);
        }
        currentAccount = new Account(id, new PhoneNumber(phoneNumber));
        return new AccessToken(UUID.randomUUID().toString().replace("-", ""));
    }
}
