/*
 * Signs in a user through TestBackend, then posts a second login whose referd_id is that user's
 * referral code, so one friend has joined with it. The test then opens ReferEarn under Robolectric
 * and checks the code, the income line, the terms web view and the share chooser. The screen fills
 * these views asynchronously, so TestBackend.waitFor polls until all three hold something before
 * any assertion runs.
 */
package com.ixmerex.android;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: refer and earn: the code, the income from friends who joined with it, terms, share. */
@RunWith(RobolectricTestRunner.class)
public class ReferEarnTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void showsCodeIncomeAndTermsAndSharesTheCode() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000014001");
        // Posted before the screen is built, so the income the screen fetches already counts this
        // one friend; the test expects that as Rs. 10 (1 friends joined).
        TestBackend.post("type", "login", "mobile", "9000014002", "email", "f@example.com", "state", "Goa",
                "access_token", "t", "fb_ac_id", "a", "referd_id", u.referralCode);
        final ReferEarn screen = Robolectric.buildActivity(ReferEarn.class).setup().get();
        final TextView code = screen.findViewById(R.id.refernearn);
        final TextView income = screen.findViewById(R.id.refer_term);
        final WebView terms = screen.findViewById(R.id.web_view_terms_and_condition);
        TestBackend.waitFor(() -> !code.getText().toString().isEmpty() && !income.getText().toString().isEmpty()
                && shadowOf(terms).getLastLoadDataWithBaseURL() != null);
        assertEquals(u.referralCode, code.getText().toString());
        assertEquals("Referral income: Rs. 10 (1 friends joined)", income.getText().toString());
        // The terms arrive as HTML, so the ampersand is looked for in its escaped form inside the
        // data the web view loaded.
        assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("Refer &amp; Earn"));

        screen.findViewById(R.id.shareit).performClick();
        // The share button starts a chooser, and the real ACTION_SEND intent is nested in its
        // EXTRA_INTENT extra, so the test unwraps it before checking the text.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Use my referral code: " + u.referralCode
                        + "\nhttps://play.google.com/store/apps/details?id=com.ixmerex.android",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
