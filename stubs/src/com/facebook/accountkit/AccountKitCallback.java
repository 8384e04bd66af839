// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): answer of an account lookup.
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {

    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
