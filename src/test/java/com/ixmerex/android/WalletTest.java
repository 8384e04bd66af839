/*
 * Robolectric tests of the wallet screen against the shared local server, each signing in its own
 * mobile number so that wallet state from another test never carries over. The earn helper takes
 * an Earn offer from its row on the home screen to completion through the local offer table, the
 * offer's detail screen and the server's started offers. The dialog helpers find an alert by the
 * start of its message even when other dialogs are showing. Each test then opens MyWallet and
 * checks the balance, the history row and the Paytm transfer or its refusal.
 */
package com.ixmerex.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixmerex.android.Database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the wallet: balance earned by an Earn offer, history, transfer to Paytm. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Earns an Earn offer as a user does: its row on the home screen, Get Offer on its screen, its
     * app installed on the device, the home screen resumed.
     */
    static void earn(Backend.User u, String offerId, String packageName) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = home.get();
        // The home screen puts its Earn offers into the local table, so the row for this offer
        // must exist before its list can be searched.
        TestBackend.waitFor(() -> earnRows(ctx, offerId) == 1);
        TestBackend.settle();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = HomeTest.page(a, 1).findViewById(R.id.listViewEarn);
        Intent detail = null;
        // Holders are created and bound by hand, one index at a time, all as view type 0, and
        // clicked until the started activity carries this offer's Id. The list is never laid out
        // here.
        for (int i = 0; detail == null; i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(h, i);
            h.itemView.findViewById(R.id.content_layout).performClick();
            Intent opened = shadowOf(a).getNextStartedActivity();
            detail = offerId.equals(opened.getStringExtra("Id")) ? opened : null;
        }
        Robolectric.buildActivity(EarnListViewOnclick.class, detail).setup().get()
                .findViewById(R.id.btn_list_install).performClick();
        // The server marks only started offers as done, so the install below counts only after
        // this wait.
        TestBackend.waitFor(() -> u.startedOffers.contains(offerId));
        HomeRulesTest.install(packageName);
        // The home screen is paused and resumed after the install. The wait then holds until the
        // offer's row is gone from the local table, which marks the offer as done.
        home.pause().resume();
        TestBackend.waitFor(() -> earnRows(ctx, offerId) == 0);
    }

    static long earnRows(Context ctx, String offerId) {
        // A new helper is opened on each call. The result is the number of TABLE_EARN rows whose
        // KEY_ID equals offerId, so it is 0 or 1 for a single offer.
        return DatabaseUtils.queryNumEntries(new DatabaseHelper(ctx).getReadableDatabase(), DatabaseHelper.TABLE_EARN,
                DatabaseHelper.KEY_ID + "=?", new String[]{offerId});
    }

    /** The showing dialog whose message starts with text, or null (ad dialogs may show meanwhile). */
    static Dialog shown(String text) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog to the oldest, so the most recent match wins. Hidden
        // dialogs and dialogs without a message view are skipped.
        for (int i = all.size() - 1; i >= 0; i--) {
            TextView m = all.get(i).isShowing() ? (TextView) all.get(i).findViewById(android.R.id.message) : null;
            if (m != null && m.getText().toString().startsWith(text)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Waits for a dialog whose message starts with text; returns its whole message ("" if none). */
    static String waitForDialog(String text) throws InterruptedException {
        TestBackend.waitFor(() -> shown(text) != null);
        Dialog d = shown(text);
        // waitFor gives up after about 500 rounds of 20 ms, so a dialog that never shows gives ""
        // rather than an exception here.
        return d == null ? "" : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void earnedOfferShowsInBalanceAndHistoryAndTransferMovesIt() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000008001");
        earn(u, "e102", "com.example.grocerybasket");
        MyWallet screen = Robolectric.buildActivity(MyWallet.class).setup().get();
        TextView balance = screen.findViewById(R.id.balance);
        TestBackend.waitFor(() -> balance.getText().toString().equals("Rs.15"));
        assertEquals("Rs.15", balance.getText().toString());

        TextView label = screen.findViewById(R.id.wallet_history);
        label.performClick();
        RecyclerView list = screen.findViewById(R.id.mywalletlistview);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(label.isShown());
        // A RecyclerView creates no row views until it is measured and laid out. Without these
        // calls findViewHolderForAdapterPosition gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Grocery Basket", ((TextView) row.findViewById(R.id.txt_wallet_app_name)).getText().toString());
        assertEquals("Rs.15", ((TextView) row.findViewById(R.id.txt_wallet_money)).getText().toString());

        screen.findViewById(R.id.button_paytm).performClick();
        // Checked right after the click, before the server has answered.
        assertFalse(screen.findViewById(R.id.button_paytm).isEnabled());
        assertEquals("Rs.15 will be transferred to your Paytm account within 24 hours", waitForDialog("Rs.15"));
        // A new screen fetches the balance again, so Rs.0 shows the transfer took effect on the
        // server.
        MyWallet after = Robolectric.buildActivity(MyWallet.class).setup().get();
        TextView emptied = after.findViewById(R.id.balance);
        TestBackend.waitFor(() -> emptied.getText().toString().equals("Rs.0"));
        assertEquals("Rs.0", emptied.getText().toString());
    }

    @Test
    public void transferOfAnEmptyWalletIsRefused() throws Exception {
        TestBackend.signIn(ctx, "9000008003");
        MyWallet empty = Robolectric.buildActivity(MyWallet.class).setup().get();
        // Gives the screen's opening requests time to be answered before the button is clicked.
        TestBackend.settle();
        empty.findViewById(R.id.button_paytm).performClick();
        assertTrue(waitForDialog("Your wallet balance is Rs.0").endsWith("nothing to transfer"));
    }
}
