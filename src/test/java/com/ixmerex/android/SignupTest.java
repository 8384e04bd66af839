/*
 * Walks the sign-up path under Robolectric against TestBackend. openLogin goes from
 * IntroActivity's button to FacebookLogin and builds the AccountKitActivity that FacebookLogin
 * started. returnResult hands the kit's result back to the login screen. signUp fills
 * SignupActivity, presses its button and waits until it finishes or shows an alert. setUp starts
 * the backend, stores its addresses, adds one device account and sets the phone identity; user
 * finds the server's user by mobile. Tests check stored preferences and server fields, the reuse
 * of a repeated number, the server's refusal message, and a cancelled or failed Account Kit flow.
 */
package com.ixmerex.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.android.gms.analytics.Tracker;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: intro, the Account Kit login and sign-up against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    private Context c;
    private Backend b;

    @Before
    public void setUp() throws Exception {
        c = RuntimeEnvironment.getApplication();
        b = TestBackend.start();
        TestBackend.storeAddresses(c);
        // The single device account added here supplies the e-mail that the sign-up sends to the
        // server and that the first test asserts.
        shadowOf(AccountManager.get(c)).addAccount(new Account("new.user@gmail.com", "com.google"));
        // Grants READ_PHONE_STATE and sets a device ID, so the screens can read the phone
        // identity.
        Start.phone();
    }

    /** Intro's button, then FacebookLogin, which starts the Account Kit flow: {login, kit}. */
    private static Activity[] openLogin() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.btn_get_started).performClick();
        FacebookLogin login = Robolectric.buildActivity(FacebookLogin.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();
        // FacebookLogin starts the Account Kit flow as soon as it is set up. That intent is built
        // into a real activity, so tests can type a number or press back in it.
        Intent kitIntent = shadowOf(login).getNextStartedActivity();
        return new Activity[]{login, Robolectric.buildActivity(AccountKitActivity.class, kitIntent).setup().get()};
    }

    private static void returnResult(Activity login, Activity kit) {
        // The kit must already have finished; its starting intent, result code and result intent
        // are passed to the login screen as its activity result.
        assertTrue(kit.isFinishing());
        shadowOf(login).receiveResult(kit.getIntent(), shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
    }

    /** Fills the sign-up screen and presses its button; returns the screen once the server answered. */
    private static SignupActivity signUp(Intent intent, String state, String referral) throws Exception {
        final SignupActivity s = Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
        // The first thing SignupActivity starts is the runtime permission request. Taking it here
        // leaves the screen's next real start for the caller to read.
        Intent ask = shadowOf(s).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        Spinner states = (Spinner) s.findViewById(R.id.spinnerStates);
        // Selects the state by its position in the spinner's adapter, so the name must match an
        // entry exactly.
        states.setSelection(((ArrayAdapter<String>) states.getAdapter()).getPosition(state));
        ((EditText) s.findViewById(R.id.refer_id)).setText(referral);
        s.findViewById(R.id.btn_login).performClick();
        // Either outcome ends the wait: finishing means the server accepted, and a showing alert
        // means it refused.
        TestBackend.waitFor(() -> s.isFinishing() || alertMessage() != null);
        return s;
    }

    private static Intent signupIntent(String mobile) {
        // The token and the application id are built from the mobile, so each number gets its own;
        // an empty mobile gives just "tok" and "AK".
        return new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class)
                .putExtra("fbtoken", "tok" + mobile).putExtra("mobile", mobile).putExtra("applicationid", "AK" + mobile);
    }

    private static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is an AlertDialog that is still showing.
        return d instanceof AlertDialog && d.isShowing()
                ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private Backend.User user(String mobile) {
        // Linear scan over the server's users; null when no user has that mobile.
        for (Backend.User u : b.users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The registration hits sent so far; none may carry the phone number or the IP address. */
    private static int registrations(String mobile) {
        int n = 0;
        for (Map<String, String> hit : new ArrayList<>(Tracker.sent)) {
            assertFalse(hit.toString(), hit.toString().contains(mobile) || hit.toString().contains("127.0.0.1"));
            if ("Registeration".equals(hit.get("category")) && "Register".equals(hit.get("label"))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void newUserSignsUpThroughIntroLoginAndSignup() throws Exception {
        // Counted before the flow, so the final check demands exactly one new registration hit
        // whatever earlier tests sent.
        int registered = registrations("9200000001");
        Activity[] a = openLogin();
        AccountKitActivity kit = (AccountKitActivity) a[1];
        kit.phoneNumber.setText("9200000001");
        kit.logInButton.performClick();
        returnResult(a[0], kit);
        Intent toSignup = shadowOf(a[0]).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), toSignup.getComponent().getClassName());

        SignupActivity s = signUp(toSignup, "Kerala", "");
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        Backend.User u = user("9200000001");
        Preference p = new Preference(c);
        assertEquals(u.id, p.getId());
        assertEquals(u.apiKey, p.getApiKey());
        assertEquals(u.accountId, p.getAccountId());
        assertEquals("9200000001", p.getMobileNumber());
        assertEquals("new.user@gmail.com", u.email);
        assertEquals("Kerala", u.state);
        assertEquals(toSignup.getStringExtra("fbtoken"), u.fbToken);
        assertEquals(registered + 1, registrations("9200000001"));
    }

    @Test
    public void sameNumberGivesSameUserAndReferralCounts() throws Exception {
        // The referrer is created by a direct login post with an empty referd_id, which gives it a
        // referral code to use below.
        TestBackend.post("type", "login", "mobile", "9200000002", "referd_id", "");
        Backend.User referrer = user("9200000002");
        int registered = registrations("9200000003");

        signUp(signupIntent("9200000003"), "Goa", referrer.referralCode);
        Backend.User u = user("9200000003");
        assertEquals(referrer.id, u.referredBy);

        // A second sign-up with the same number must reach MainActivity with the same user id and
        // mark is_user as "old". It must add no second registration hit and keep the original
        // referrer.
        SignupActivity again = signUp(signupIntent("9200000003"), "Goa", referrer.referralCode);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(u.id, new Preference(c).getId());
        assertEquals("old", new SharedPreference("api_key").getValue(c, "is_user "));
        assertEquals(registered + 1, registrations("9200000003"));
        assertEquals(referrer.id, user("9200000003").referredBy);
    }

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        // An empty mobile makes the server refuse with "Invalid mobile number". No screen starts,
        // and no id is stored.
        SignupActivity s = signUp(signupIntent(""), "Goa", "");
        assertEquals("Invalid mobile number", alertMessage());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertNull(new Preference(c).getId());
    }

    @Test
    public void cancelledAccountKitFlowClosesTheLoginScreen() {
        Activity[] a = openLogin();
        // Pressing back cancels the kit; the login screen then finishes without starting anything.
        a[1].onBackPressed();
        returnResult(a[0], a[1]);
        assertTrue(a[0].isFinishing());
        assertNull(shadowOf(a[0]).getNextStartedActivity());
    }

    @Test
    public void accountKitErrorIsShownAndOkStartsTheLoginAgain() {
        Activity[] a = openLogin();
        // Delivers a cancelled result carrying a NOT_LOGGED_IN error. The login screen shows the
        // error's text, and after OK and an idle main looper it starts the kit again.
        shadowOf(a[0]).receiveResult(a[1].getIntent(), Activity.RESULT_CANCELED, new Intent().putExtra(AccountKitActivity.RESULT_KEY,
                new AccountKitLoginResult(null, new AccountKitError(AccountKitError.Type.NOT_LOGGED_IN), false)));
        assertEquals("No account is logged in", alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountKitActivity.class.getName(), shadowOf(a[0]).getNextStartedActivity().getComponent().getClassName());
    }
}
