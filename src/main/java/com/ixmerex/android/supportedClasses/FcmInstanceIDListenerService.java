/*
 * Firebase instance-ID service whose token-refresh callback does nothing, so refreshed tokens are
 * not handled here.
 */
package com.ixmerex.android.supportedClasses;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
    }
}
