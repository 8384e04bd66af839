/*
 * Checks the order history screen against the test backend. Orders placed through the backend's
 * place_order request must appear as rows of the RecyclerView, newest first. An empty history must
 * raise a dialog whose positive button finishes the screen. An answer without an order list must
 * leave no dialog showing. Dialogs are found by their title text through WalletTest helpers.
 */
package com.ixmerex.android;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 11: the order history lists the user's orders; none gives the "no order" dialog. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of a TextView inside a row view by id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersAreListed() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000011001");
        // Meesho is posted first and Zomato second. Position 0 is expected to be Zomato, so the
        // list puts the latest order first.
        for (String[] o : new String[][]{{"Meesho", "1000"}, {"Zomato", "500"}}) {
            TestBackend.post("type", "place_order", "id", u.id, "api_key", u.apiKey, "offer_name", o[0],
                    "app_count", o[1], "referral", "REF1", "image", "http://127.0.0.1:1/" + o[0] + ".png");
        }
        OrderHistory screen = Robolectric.buildActivity(OrderHistory.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is measured and laid out at 1000 by 3000 px so that it binds its rows. This
        // gives findViewHolderForAdapterPosition a holder for position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Zomato", text(newest, R.id.app_name));
        // A fresh order shows its app_count as the take value, Pending as status, 0 as completed,
        // and today's date in dd/MM/yyyy.
        assertEquals("500", text(newest, R.id.txtTakeValue));
        assertEquals("Pending", text(newest, R.id.txtStatusValue));
        assertEquals("0", text(newest, R.id.txtCompleteValue));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(newest, R.id.txtDateValue));
    }

    @Test
    public void noOrderGivesTheDialog() throws Exception {
        TestBackend.signIn(ctx, "9000011002");
        OrderHistory screen = Robolectric.buildActivity(OrderHistory.class).setup().get();
        WalletTest.waitForDialog("Lets place orders");
        android.app.Dialog d = WalletTest.shown("Lets place orders");
        assertEquals("You haven't placed any order still...!!!",
                ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // settle() lets the work queued by the positive-button click run before the test checks
        // isFinishing.
        TestBackend.settle();
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void anAnswerWithoutTheOrderListEndsTheWait() throws Exception {
        Backend b = TestBackend.start();
        // The real handler is saved and put back in finally. Later tests on the same backend then
        // get normal history answers even if an assertion here fails.
        Backend.Handler history = b.handlers.get("get_order_history");
        final AtomicInteger asked = new AtomicInteger();
        // The replacement answers with a plain string in place of an order list and counts the
        // calls. The count proves the screen really sent the request before the dialog check.
        b.handlers.put("get_order_history", r -> {
            asked.incrementAndGet();
            return "no orders list";
        });
        try {
            TestBackend.signIn(ctx, "9000011003");
            Robolectric.buildActivity(OrderHistory.class).setup();
            TestBackend.waitFor(() -> asked.get() > 0);
            TestBackend.settle();
            // The latest dialog shown, such as one raised while waiting, must be closed once the
            // odd answer has been handled.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            b.handlers.put("get_order_history", history);
        }
    }
}
