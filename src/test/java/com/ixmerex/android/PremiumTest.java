/*
 * Exercises the premium screen for two kinds of member, set through both the backend user's status
 * and the USER_STATUS preference. An ordinary member sees two plans and four benefits, and picking
 * monthly swaps the border drawables. After the unpaid payment answer, the member's status stays
 * active on both sides. A premium member sees the member text in place of the plans. The proceed
 * button then cancels after a confirm dialog, and both the backend and the saved preference read
 * active again.
 */
package com.ixmerex.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixmerex.android.supportedClasses.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: premium: plans and benefits, payment (answered unpaid), cancelling for a member. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView's text on the premium screen by id.
     */
    private static String text(PremiumActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void ordinaryUserPicksAPlanAndStaysOrdinaryWhenUnpaid() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000013001");
        final PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        final RecyclerView benefits = screen.findViewById(R.id.recyclerview_premium_benefits);
        // Waits for both the benefits adapter and the monthly amount text. Checking only one could
        // leave the other still unset when the assertions read it.
        TestBackend.waitFor(() -> benefits.getAdapter() != null && !text(screen, R.id.txt_monthly_amount).isEmpty());
        assertEquals(4, benefits.getAdapter().getItemCount());
        assertEquals("999", text(screen, R.id.txt_annual_amount));
        assertEquals("99", text(screen, R.id.txt_monthly_amount));
        // Paying monthly costs 12 × 99 = 1188 a year. 999 is about 16% below that, which matches
        // the discount text.
        assertEquals("Save 16%", text(screen, R.id.txt_discount));

        View monthly = screen.findViewById(R.id.layout_monthly);
        monthly.performClick();
        // getCreatedFromResId tells which drawable resource built each background. The picked
        // monthly plan gets the green border and the annual plan the plain one.
        assertEquals(R.drawable.premium_green_border, shadowOf(monthly.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.premium_border,
                shadowOf(screen.findViewById(R.id.layout_anual).getBackground()).getCreatedFromResId());

        screen.findViewById(R.id.btn_proceed_premium).performClick();
        TestBackend.waitFor(() -> SanPointsTest.dialogMessage().contains("ordinary"));
        assertEquals("Payment failed: you are still an ordinary member", SanPointsTest.dialogMessage());
        // The failed payment must leave the status unchanged in two places: the backend user and
        // the local preference both stay active.
        assertEquals("active", u.status);
        assertEquals("active", new SharedPreference("USER_STATUS").getValue(ctx, "RESULT"));
    }

    @Test
    public void premiumUserSeesMemberTextAndCancelsAfterConfirming() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000013002");
        // The backend user and the local preference are both set to premium before the screen is
        // built, so the screen opens in member mode.
        u.status = "premium";
        new SharedPreference("USER_STATUS").save(ctx, "RESULT", "premium");
        final PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        TestBackend.waitFor(() -> !text(screen, R.id.txt_pemium_member_message).isEmpty());
        assertEquals("You are a Star member.", text(screen, R.id.txt_pemium_member_message));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_pemium_member).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_premium).getVisibility());
        Button proceed = screen.findViewById(R.id.btn_proceed_premium);
        assertEquals("Cancel Premium", proceed.getText().toString());

        proceed.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to give up your benefits?", shadowOf(confirm).getMessage().toString());
        // Confirming with the positive button sends the cancel. The wait ends when the result
        // dialog mentions cancelled, and then both stores must read active.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> SanPointsTest.dialogMessage().contains("cancelled"));
        assertEquals("active", u.status);
        assertEquals("active", new SharedPreference("USER_STATUS").getValue(ctx, "RESULT"));
    }
}
