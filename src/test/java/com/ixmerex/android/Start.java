/*
 * Runs the app end to end under Robolectric and prints each screen. run starts TestBackend, adds a
 * device account and the phone identity, then chains show and next from Splash through intro,
 * login, the Account Kit screen and sign-up to the screen sign-up opens. next polls until the last
 * screen has started an intent that names a component, then builds that activity. show lets
 * pending requests and delays finish before printing the visible texts of the screen and of any
 * showing dialog. phone is also called by SignupTest's setup.
 */
package com.ixmerex.android;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend stand-in, then the app from its launcher activity Splash under
 * Robolectric, through the screens a new user reaches (intro, phone login, sign-up, home), printing
 * what each holds. Run: mvn -B -q test -Dtest=Start [-Dphone=9876543210]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class Start {

    @Test
    public void run() throws Exception {
        TestBackend.start();
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("user@gmail.com", "com.google"));
        phone();
        Activity splash = show(Robolectric.buildActivity(Splash.class).setup().get());
        Activity intro = show(next(splash));
        intro.findViewById(R.id.btn_get_started).performClick();
        Activity login = show(next(intro));
        // The kit intent is taken directly, because it is needed again to deliver the kit's result
        // to the login screen.
        Intent kitIntent = shadowOf(login).getNextStartedActivity();
        AccountKitActivity kit = (AccountKitActivity) show(Robolectric.buildActivity(AccountKitActivity.class, kitIntent).setup().get());
        // The number comes from the phone system property, with 9876543210 as the default.
        kit.phoneNumber.setText(System.getProperty("phone", "9876543210"));
        kit.logInButton.performClick();
        shadowOf(login).receiveResult(kitIntent, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
        Activity signup = show(next(login));
        // Sign-up is pressed with the spinner's default state and an empty referral field.
        signup.findViewById(R.id.btn_login).performClick();
        show(next(signup));
    }

    /** The device's IMEI, readable as on a phone whose user allowed READ_PHONE_STATE. */
    static void phone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
    }

    /** The next screen that a started (skipping system intents such as the permission request). */
    private static Activity next(Activity a) throws InterruptedException {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Polls up to 100 rounds, each settling the backend and moving the main looper on 1 s.
        // Intents without a component, such as the permission request, are skipped.
        for (int i = 0; i < 100 && (next == null || next.getComponent() == null); i++) {
            TestBackend.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(a).getNextStartedActivity();
        }
        try {
            // The started intent's class name is resolved by reflection, and the activity is built
            // with that intent. ClassNotFoundException is rethrown unchecked.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the screen's requests and delays run, then prints its texts and any dialog. */
    private static Activity show(Activity a) throws InterruptedException {
        // Settling twice with looper advances in between lets responses that trigger further
        // requests or delays also complete, over 4 s of looper time in all.
        TestBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView(), "  ");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("  -- dialog");
            print(d.getWindow().getDecorView(), "    ");
        }
        return a;
    }

    private static void print(View v, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Each non-empty text is labelled as field, button or text according to its view
            // class.
            String kind = v instanceof EditText ? "field" : v instanceof Button ? "button" : "text";
            System.out.println(indent + kind + ": " + ((TextView) v).getText());
        }
        // Children are printed with the same indent, so each screen's output is a flat list in
        // layout order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
