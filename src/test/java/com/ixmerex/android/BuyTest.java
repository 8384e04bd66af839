/*
 * Drives BuyActivity under Robolectric for a signed-in test user and checks what lands in that
 * user's stored orders. Each test builds the screen from an intent carrying the offer's name,
 * image and per-install income, then picks an install count or types a referral code. It taps
 * proceed, waits for the confirmation dialog and reads Backend.User.orders.
 */
package com.ixmerex.android;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 6: buying installs for an offer. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Income is passed as a string extra. setup() takes the activity through create, start and
     * resume before it is returned, so its views can be read at once.
     */
    private BuyActivity open(String income) {
        Intent i = new Intent(ctx, BuyActivity.class).putExtra("name", "Meesho")
                .putExtra("image", "http://127.0.0.1:1/meesho.png").putExtra("income", income);
        return Robolectric.buildActivity(BuyActivity.class, i).setup().get();
    }

    /**
     * TestBackend.settle() runs between the selection and the read, so the total is not read
     * before the screen has reacted to the new spinner position.
     */
    private static String total(BuyActivity screen, int position) throws Exception {
        ((Spinner) screen.findViewById(R.id.spinnerInstalled)).setSelection(position);
        TestBackend.settle();
        return ((TextView) screen.findViewById(R.id.txtTotal)).getText().toString();
    }

    @Test
    public void orderIsPlacedWithTheTotalAndReferralCode() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000006001");
        BuyActivity screen = open("2");
        assertEquals("Meesho", ((TextView) screen.findViewById(R.id.text_app_name)).getText().toString());
        // With income "2", position 2 is expected to show 2000, and the order below records 1000
        // installs: 1000 × 2 = 2000.
        assertEquals("2000", total(screen, 2));
        ((EditText) screen.findViewById(R.id.edtReferral)).setText("MEESHO-REF-77");
        screen.findViewById(R.id.btn_proceed).performClick();
        // The order is read only after the confirmation dialog shows, because orders.get(0) would
        // throw on a still-empty list.
        WalletTest.waitForDialog("Your order for");

        Map<String, Object> order = u.orders.get(0);
        assertEquals("Meesho", order.get("offer_name"));
        assertEquals("1000", order.get("app_count"));
        assertEquals("MEESHO-REF-77", order.get("referral"));
    }

    @Test
    public void emptyReferralCodeIsRefusedAndNothingSent() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000006003");
        BuyActivity screen = open("2");
        EditText code = screen.findViewById(R.id.edtReferral);
        code.setText("");
        screen.findViewById(R.id.btn_proceed).performClick();
        // The empty code must put an error on the field. The settle before counting orders lets a
        // request sent despite the error show up, so a count of 0 means nothing was sent.
        assertNotNull(code.getError());
        TestBackend.settle();
        assertEquals(0, u.orders.size());
        code.setText("OK1");
        screen.findViewById(R.id.btn_proceed).performClick();
        // After a non-empty code and a second click the error is gone, so one refusal does not
        // block later sends.
        assertNull(code.getError());
        WalletTest.waitForDialog("Your order for");
        assertEquals("OK1", u.orders.get(0).get("referral"));
    }
}
