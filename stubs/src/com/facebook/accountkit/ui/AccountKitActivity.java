// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): its login screen.
// It takes a phone number and returns it as the login result with a token and an account id.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;

/**
 * Views are built in code (no layout resource): a title, the phone number field and the "Log in"
 * button. Every way of leaving the screen sends a result under {@link #RESULT_KEY}: a login sends
 * RESULT_OK with a token, anything else (back press) RESULT_CANCELED with a cancelled result.
 */
public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
    public static final String RESULT_KEY = "account_kit_log_in_result";

    public enum ResponseType {
        TOKEN
    }

    /** The phone number field; a test types into it. */
    public EditText phoneNumber;
    /** The "Log in" button; a test clicks it (performClick). */
    public Button logInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the user logs in, leaving the screen counts as cancelled.
        setResult(RESULT_CANCELED, resultIntent(new AccountKitLoginResult(null, null, true)));

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText("Enter your phone number");
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(title);

        phoneNumber = new EditText(this);
        phoneNumber.setHint("Phone number");
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneNumber.setTextColor(Color.BLACK);
        root.addView(phoneNumber);

        logInButton = new Button(this);
        logInButton.setText("Log in");
        logInButton.setTextColor(Color.WHITE);
        logInButton.setBackgroundColor(Color.rgb(0x3b, 0x59, 0x98));
        logInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
        root.addView(logInButton);

        setContentView(root);
    }

    private void logIn() {
        String number = phoneNumber.getText().toString().trim();
        if (!number.matches("\\+?[0-9]{6,15}")) {
            phoneNumber.setError("Enter a valid phone number");
            return;
        }
        AccessToken token = AccountKit.logIn(number);
        setResult(RESULT_OK, resultIntent(new AccountKitLoginResult(token, null, false)));
        finish();
    }

    private static Intent resultIntent(AccountKitLoginResult result) {
        Intent data = new Intent();
        data.putExtra(RESULT_KEY, result);
        return data;
    }
}
