/*
 * Drives RechargeActivity, its operator and plan pickers, and the wallet pop-up through mobile and
 * DTH recharges against the test backend. mobileForm and dthForm fill a form by typing into
 * EditTexts. They answer the operator picker with receiveResult and pick a circle by its index in
 * R.array.Circles. useWallet then waits for the pop-up with prevent_check_box, optionally ticks
 * the box, and confirms. Users get wallet money through WalletTest.earn. Each test compares the
 * backend user's wallet and recharges list with the dialogs the screen shows. Contacts answers the
 * contact picker's queries once registered under the contacts authority.
 */
package com.ixmerex.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixmerex.android.Database.DatabaseHelper;
import com.ixmerex.android.fragment.Two_GFrag;
import com.ixmerex.android.fragment.Unlimited;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;

import static com.ixmerex.android.WalletTest.shown;
import static com.ixmerex.android.WalletTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: mobile and DTH recharge, paid from the wallet or (unpaid) through Paytm. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The phone book the contact picker reads: one contact with a number in +91 form and a short one. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Any Phone content Uri gets two numbers, with the +91 one first. Every other Uri gets a
         * single contact with _ID 7 named Anu, the id the test hands back from the picker. The
         * projection, selection, arguments and sort order are all ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                c.addRow(new Object[]{"+91 98765-43210"});
                c.addRow(new Object[]{"(1800) 123"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            c.addRow(new Object[]{"7", "Anu"});
            return c;
        }

        /**
         * Type lookups and writes do nothing here, because the picker flow only queries.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Takes the next activity started for a result and fails unless it targets the expected class.
     * It returns that Intent so the caller can answer it with receiveResult.
     */
    private static Intent next(Activity a, Class<?> expected) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    /** Picks an operator as the picker would return it. */
    private static void pickOperator(RechargeActivity s, int field, String name) {
        s.findViewById(field).performClick();
        Intent picker = next(s, OperatorActivity.class);
        // No real picker runs. The result carries the operator under NAME, the extra the real
        // OperatorActivity returns in operatorPickerListsMobileAndDthOperators.
        shadowOf(s).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("NAME", name));
    }

    private static void circle(RechargeActivity s, String name) {
        Spinner sp = s.findViewById(R.id.spinner_circle);
        // The circle is selected by its position in R.array.Circles. indexOf gives -1 for a name
        // missing from the array.
        sp.setSelection(Arrays.asList(s.getResources().getStringArray(R.array.Circles)).indexOf(name));
    }

    private static void text(Activity s, int id, String value) {
        ((EditText) s.findViewById(id)).setText(value);
    }

    private RechargeActivity mobileForm(String mobile, String amount) {
        RechargeActivity s = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        text(s, R.id.etxt_mobile_num, mobile);
        pickOperator(s, R.id.etxt_operator, "Airtel");
        circle(s, "Kerala");
        text(s, R.id.edtAmt, amount);
        return s;
    }

    private RechargeActivity dthForm(String amount) {
        RechargeActivity s = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Tapping the DTH layout switches the screen to the DTH form before its fields are filled.
        s.findViewById(R.id.dth_recharge_layout).performClick();
        pickOperator(s, R.id.etxt_dth_operator, "Tata Sky");
        text(s, R.id.etxt_dth_sub_id, "3001234567");
        text(s, R.id.dth_amount, amount);
        return s;
    }

    /**
     * Searches all shown dialogs for one that is showing and has prevent_check_box. It returns
     * null while none exists, which is what useWallet's wait polls on.
     */
    private static AlertDialog popUp() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.prevent_check_box) != null) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * Clicks the given button on the dialog that shown() finds for this message text.
     */
    private static void ok(String message, int button) {
        ((AlertDialog) shown(message)).getButton(button).performClick();
    }

    private static void useWallet(boolean tick) throws Exception {
        // A ticked box asks for wallet money. The tests that leave it unticked expect no wallet
        // money to be spent.
        TestBackend.waitFor(() -> popUp() != null);
        AlertDialog popUp = popUp();
        if (tick) {
            popUp.findViewById(R.id.prevent_check_box).performClick();
        }
        popUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Static and package-private. It measures and lays out at 1000 by 3000 px so rows are bound
     * and findViewHolderForAdapterPosition has holders.
     */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    @Test
    public void mobileRechargeWithContactPlanAndWallet() throws Exception {
        // Registers Contacts under the contacts authority before the picker's answer is resolved.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Backend.User u = TestBackend.signIn(ctx, "9000009001");
        // Earning with e101 leaves 100 in the wallet, as the other tests' numbers show. Recharging
        // 98 from it leaves the 2 checked later.
        WalletTest.earn(u, "e101", "com.example.cabrides");
        RechargeActivity s = Robolectric.buildActivity(RechargeActivity.class).setup().get();

        s.findViewById(R.id.img_contact).performClick();
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker answers with contact 7's Uri. The screen must turn the +91 number into
        // 9876543210 and show no dialog about the selected contact.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("9876543210", ((EditText) s.findViewById(R.id.etxt_mobile_num)).getText().toString());
        assertNull(shown("The selected contact"));
        pickOperator(s, R.id.etxt_operator, "Airtel");
        circle(s, "Kerala");

        s.findViewById(R.id.txt_browse_plan).performClick();
        Intent plansIntent = next(s, Plans_Activity.class);
        Plans_Activity plans = Robolectric.buildActivity(Plans_Activity.class, plansIntent).setup().get();
        // Plans arrive after the activity starts, so the test waits until the 2G list holds its
        // one row.
        TestBackend.waitFor(() -> {
            RecyclerView rv = plans.findViewById(R.id.recyclerView2G);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
        });
        TabLayout tabs = plans.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        assertEquals("2G Data", tabs.getTabAt(0).getText().toString());
        for (int i = 0; i < 6; i++) {
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
        // Reads the plans table directly to confirm the plans were stored: the Special plan's
        // amount is 47.
        Cursor special = new DatabaseHelper(ctx).getReadableDatabase()
                .rawQuery("SELECT amount FROM plans WHERE plan_type=?", new String[]{"Special"});
        assertTrue(special.moveToFirst());
        assertEquals("47", special.getString(0));
        special.close();
        ((ViewPager) plans.findViewById(R.id.viewpager)).setCurrentItem(5);
        TestBackend.settle();
        // After paging to the sixth tab and letting work settle, neither Two_GFrag nor Unlimited
        // may leave a database cursor open.
        assertEquals(0, HomeRulesTest.openCursors(Two_GFrag.class) + HomeRulesTest.openCursors(Unlimited.class));
        // Clicking the first 2G row finishes Plans_Activity with AMT 98. Feeding that result back
        // to the recharge screen fills the amount field with "98".
        laidOut((RecyclerView) plans.findViewById(R.id.recyclerView2G))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(plans.isFinishing());
        assertEquals(98, shadowOf(plans).getResultIntent().getIntExtra("AMT", 0));
        shadowOf(s).receiveResult(plansIntent, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        assertEquals("98", ((EditText) s.findViewById(R.id.edtAmt)).getText().toString());

        s.findViewById(R.id.btn_proceed).performClick();
        // Proceed disables itself right after the click, before the wallet pop-up is answered.
        assertFalse(s.findViewById(R.id.btn_proceed).isEnabled());
        useWallet(true);
        TestBackend.waitFor(() -> u.recharges.size() == 1);
        // 100 − 98 leaves 2. The recharge is recorded with mode user_wallet and the contact's
        // number.
        assertEquals(2, u.wallet, 0.001);
        assertEquals("user_wallet", u.recharges.get(0).get("mode"));
        assertEquals("9876543210", u.recharges.get(0).get("number"));
        assertEquals("Make Another Recharge", waitForDialog("Make Another Recharge"));
        ok("Make Another Recharge", DialogInterface.BUTTON_POSITIVE);
        TestBackend.settle();
        // Answering Make Another Recharge with the positive button clears the mobile number field.
        assertEquals("", ((EditText) s.findViewById(R.id.etxt_mobile_num)).getText().toString());
    }

    @Test
    public void operatorPickerListsMobileAndDthOperators() throws Exception {
        // Each row gives the From_Activity extra, the expected operator count, and the name
        // returned for the tapped row. Position 3 is tapped for mobile and position 1 for DTH.
        for (String[] c : new String[][]{{"mobile_operator", "9", "Jio"}, {"dth_operator", "6", "Dish TV"}}) {
            Intent i = new Intent(ctx, OperatorActivity.class).putExtra("From_Activity", c[0]);
            OperatorActivity picker = Robolectric.buildActivity(OperatorActivity.class, i).setup().get();
            RecyclerView rv = laidOut((RecyclerView) picker.findViewById(R.id.recyclerView));
            assertEquals(Integer.parseInt(c[1]), rv.getAdapter().getItemCount());
            rv.findViewHolderForAdapterPosition(c[0].startsWith("m") ? 3 : 1).itemView.performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals(c[2], shadowOf(picker).getResultIntent().getStringExtra("NAME"));
        }
    }

    @Test
    public void withoutWholeWalletPaymentTheUnpaidPaymentMakesNoRecharge() throws Exception {
        // wallet money left unused, then wallet too small for the amount
        Backend.User u = TestBackend.signIn(ctx, "9000009002");
        // e102 gives 15 in the wallet. A 60 recharge with the box ticked therefore offers Rs.15
        // and asks to pay 60 − 15 = 45.0.
        WalletTest.earn(u, "e102", "com.example.grocerybasket");
        // First pass: box unticked, straight to payment. Second pass: box ticked, which adds the
        // eligibility dialog first. Either way the payment fails, and each failure dialog is
        // closed before the next form is built.
        for (boolean tick : new boolean[]{false, true}) {
            mobileForm("9123456780", "60").findViewById(R.id.btn_proceed).performClick();
            useWallet(tick);
            if (tick) {
                assertTrue(waitForDialog("You are eligible for Rs.15").endsWith("Pay Rs.45.0"));
                ok("You are eligible", DialogInterface.BUTTON_POSITIVE);
            }
            assertEquals("Payment failed: no recharge was made", waitForDialog("Payment failed"));
            ok("Payment failed", DialogInterface.BUTTON_POSITIVE);
            TestBackend.settle();
        }
        // a new user: check_try refused, "Recharge Anyway" goes to the payment
        Backend.User fresh = TestBackend.signIn(ctx, "9000009003");
        // The fresh user has no earnings, so 20 is requested with no wallet money behind it.
        mobileForm("9123456781", "20").findViewById(R.id.btn_proceed).performClick();
        waitForDialog("You haven't tried any offer yet");
        // The negative button is the one that continues past the refusal to the payment.
        ok("You haven't tried any offer yet", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Payment failed: no recharge was made", waitForDialog("Payment failed"));
        // No money moves: the first user keeps 15, and neither user has a recharge.
        assertEquals(15, u.wallet, 0.001);
        assertTrue(u.recharges.isEmpty() && fresh.recharges.isEmpty());
    }

    @Test
    public void blankOrWrongFieldsAndSmallDthAmountsAreRefused() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000009004");
        RechargeActivity s = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        View proceed = s.findViewById(R.id.btn_proceed);
        proceed.performClick();
        // Checks run in order: a blank number sets an error, and a five-digit number gives a
        // toast. Then come the operator error, the circle toast and the amount error. Each one
        // stops the request, so proceed stays enabled.
        assertNotNull(((EditText) s.findViewById(R.id.etxt_mobile_num)).getError());
        text(s, R.id.etxt_mobile_num, "98765");
        proceed.performClick();
        assertEquals("Please enter valid number", ShadowToast.getTextOfLatestToast());
        text(s, R.id.etxt_mobile_num, "9876543210");
        proceed.performClick();
        assertNotNull(((EditText) s.findViewById(R.id.etxt_operator)).getError());
        pickOperator(s, R.id.etxt_operator, "Jio");
        proceed.performClick();
        assertEquals("Please select Circle", ShadowToast.getTextOfLatestToast());
        circle(s, "Delhi NCR");
        proceed.performClick();
        assertNotNull(((EditText) s.findViewById(R.id.edtAmt)).getError());
        assertTrue(proceed.isEnabled());

        s.findViewById(R.id.dth_recharge_layout).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.dth_layout).getVisibility());
        View dth = s.findViewById(R.id.btnDthRecharge);
        dth.performClick();
        assertNotNull(((EditText) s.findViewById(R.id.etxt_dth_sub_id)).getError());
        text(s, R.id.etxt_dth_sub_id, "3001234567");
        pickOperator(s, R.id.etxt_dth_operator, "Tata Sky");
        // 49 is refused with the message that the amount must be greater than Rs.50, and the DTH
        // button stays enabled.
        text(s, R.id.dth_amount, "49");
        dth.performClick();
        assertEquals("Amount must be greater than Rs.50", ShadowToast.getTextOfLatestToast());
        assertTrue(dth.isEnabled());
        TestBackend.settle();
        // settle() lets any queued work finish before the test confirms that no recharge reached
        // the backend.
        assertTrue(u.recharges.isEmpty());
    }

    @Test
    public void dthRechargeFromTheWallet() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000010001");
        WalletTest.earn(u, "e101", "com.example.cabrides");
        RechargeActivity s = dthForm("60");
        s.findViewById(R.id.btnDthRecharge).performClick();
        useWallet(true);
        assertEquals("Make Another Recharge", waitForDialog("Make Another Recharge"));
        // 100 − 60 = 40. The recharge is recorded with kind DTH, the subscriber id as its number,
        // and the operator name.
        assertEquals(40, u.wallet, 0.001);
        assertEquals("DTH", u.recharges.get(0).get("kind"));
        assertEquals("3001234567", u.recharges.get(0).get("number"));
        assertEquals("Tata Sky", u.recharges.get(0).get("operator"));

        // a mobile recharge on the same screen, its wallet box left unticked: no wallet money
        ok("Make Another Recharge", DialogInterface.BUTTON_POSITIVE);
        // The same screen is reused after the success dialog, so this mobile form starts from the
        // cleared state.
        text(s, R.id.etxt_mobile_num, "9123456783");
        pickOperator(s, R.id.etxt_operator, "Airtel");
        circle(s, "Kerala");
        text(s, R.id.edtAmt, "30");
        s.findViewById(R.id.btn_proceed).performClick();
        useWallet(false);
        assertEquals("Payment failed: no recharge was made", waitForDialog("Payment failed"));
        // With the box unticked the wallet stays at 40, and the list still holds only the DTH
        // recharge.
        assertEquals(40, u.wallet, 0.001);
        assertEquals(1, u.recharges.size());
    }

    @Test
    public void failedRequestsEndTheWaitWithAMessage() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000010002");
        WalletTest.earn(u, "e101", "com.example.cabrides");
        // {the request that fails, the form, wallet box ticked}
        String[][] steps = {{"sim_recharge", "mobile", "true"}, {"dth_recharge", "dth", "true"},
                {"/checksum", "mobile", "false"}, {"recharge_order_place", "mobile", "false"}};
        // The steps list names the request that fails, the form to fill, and whether the wallet
        // box is ticked, for each of four cases.
        for (String[] step : steps) {
            // The AutoCloseable from TestBackend.down is closed at the end of each step by
            // try-with-resources, so every step fails just its own request.
            try (AutoCloseable down = TestBackend.down(step[0])) {
                if (step[1].equals("dth")) {
                    dthForm("60").findViewById(R.id.btnDthRecharge).performClick();
                } else {
                    mobileForm("9123456782", "30").findViewById(R.id.btn_proceed).performClick();
                }
                // The wallet requests sim_recharge and dth_recharge are reached with the box
                // ticked. The checksum and order-placing requests are reached with it unticked, on
                // the payment path.
                useWallet(Boolean.parseBoolean(step[2]));
                assertEquals(step[0], "Something Went Wrong...!!!", waitForDialog("Something Went Wrong"));
                // No ProgressDialog may still be showing once the error dialog is up.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    assertFalse(step[0], d instanceof ProgressDialog && d.isShowing());
                }
                ok("Something Went Wrong", DialogInterface.BUTTON_POSITIVE);
            }
        }
        // After all four failures the wallet still holds the 100 earned, and no recharge exists.
        assertEquals(100, u.wallet, 0.001);
        assertTrue(u.recharges.isEmpty());
    }
}
