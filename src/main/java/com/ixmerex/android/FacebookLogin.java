/*
 * Runs a phone-number login with Account Kit and forwards the result to SignupActivity. onCreate
 * initialises the SDK and starts the SMS flow under request code 101. onActivityResult retries on
 * error, closes on cancel, and on success keeps the access token in a field. A second SDK call
 * then fetches the account's phone number and id, and these three values go as extras to the
 * signup screen, which opens in a new, cleared task.
 */
package com.ixmerex.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.SkinManager;

public class FacebookLogin extends Activity {

    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_layout);

        // Initialisation has to come before the login flow starts and before getCurrentAccount is
        // called later.
        AccountKit.initialize(getApplicationContext());
        initAccountKitSmsFlow();
    }

    public void initAccountKitSmsFlow() {
        // Initialize our intent for the "AccountKitActivity"
        final Intent intent = new Intent(FacebookLogin.this, AccountKitActivity.class);
        // Creates the configuration for our SMS flow
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);
        // SMS delivery is limited to the country code "IN" by this whitelist.
        configurationBuilder.setSMSWhitelist(new String[]{"IN"});
        int color = ContextCompat.getColor(this, R.color.colorPrimary);
        SkinManager skinManager = new SkinManager(SkinManager.Skin.CONTEMPORARY,
                color, R.drawable.fb_bg, SkinManager.Tint.BLACK, 90.55);
        configurationBuilder.setUIManager(skinManager);
        // Add the configuration to our sms flow
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        // Display the sms flow
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            // Reads the login result that the Account Kit activity returns under this extra key.
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            // An error is shown, and OK starts the phone login again. Cancelling closes it. A
            // success without a token does nothing.
            if (loginResult.getError() != null) {
                AccountKitError error = loginResult.getError();
                new AlertDialog.Builder(this)
                        .setTitle("Opps...!!!")
                        .setMessage(error.getErrorType().getMessage())
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Restarts the whole phone flow, launching a new login activity
                                // under the same request code.
                                initAccountKitSmsFlow();
                            }
                        }).show();
            } else if (loginResult.wasCancelled()) {
                finish();
            } else {
                if (loginResult.getAccessToken() != null) {
                    AccessToken accessToken = loginResult.getAccessToken();
                    // Stored in a field because the account lookup finishes asynchronously and
                    // passes the token on from its callback.
                    token = accessToken.getToken();
                    callback_fbtokene_withmob();
                }
            }
        }
    }

    /**
     * Asks the SDK for the current account; on success the phone number, account id and stored
     * token are sent as the "mobile", "applicationid" and "fbtoken" extras.
     */
    private void callback_fbtokene_withmob() {
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {
                String phoneNumber = account.getPhoneNumber().toString();
                String app_id = account.getId();
                Intent intent = new Intent(FacebookLogin.this, SignupActivity.class);
                // NEW_TASK with CLEAR_TASK removes this screen and all others from the back stack,
                // so Back from signup does not return here; NO_ANIMATION suppresses the
                // transition.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("fbtoken", token);
                intent.putExtra("mobile", phoneNumber);
                intent.putExtra("applicationid", app_id);
                startActivity(intent);
            }
            @Override
            public void onError(final AccountKitError error) {
                // On error only the client token is requested; its value is not used and no screen
                // is opened.
                AccountKit.getClientToken();
            }
        });
    }
}
