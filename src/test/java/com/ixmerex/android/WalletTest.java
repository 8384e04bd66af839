package com.ixmerex.android;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 8: the wallet: balance after expiry, history, transfer to Paytm. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    static void credit(Backend.User u, double amount, Long expiry) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("app_name", "Meesho");
        e.put("event", "Offer completed");
        e.put("amount", String.valueOf(amount));
        e.put("date", String.valueOf(System.currentTimeMillis() / 1000 - 86400 * 40));
        e.put("status", "Credited");
        if (expiry != null) {
            e.put("expiry", String.valueOf(expiry));
        }
        u.walletHistory.add(e);
        u.wallet += amount;
    }

    /** The showing dialog whose message starts with text, or null (ad dialogs may show meanwhile). */
    static Dialog shown(String text) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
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
        return d == null ? "" : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void balanceIsShownAfterExpiryAndHistoryListsEntries() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000008001");
        credit(u, 50, System.currentTimeMillis() / 1000 - 3600);
        credit(u, 30, null);
        MyWallet screen = Robolectric.buildActivity(MyWallet.class).setup().get();
        TextView balance = screen.findViewById(R.id.balance);
        TestBackend.waitFor(() -> balance.getText().toString().equals("Rs.30"));
        assertEquals("Rs.30", balance.getText().toString());
        assertEquals(30, u.wallet, 0.001);

        TextView label = screen.findViewById(R.id.wallet_history);
        label.performClick();
        RecyclerView list = screen.findViewById(R.id.mywalletlistview);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // the two credits and the expiry of the first, newest first
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(label.isShown());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView event = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_wallet_event);
        assertEquals("Credit expired", event.getText().toString());
    }

    @Test
    public void transferMovesTheBalanceAndZeroIsRefused() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000008002");
        credit(u, 25, null);
        MyWallet screen = Robolectric.buildActivity(MyWallet.class).setup().get();
        TestBackend.settle();
        screen.findViewById(R.id.button_paytm).performClick();
        assertFalse(screen.findViewById(R.id.button_paytm).isEnabled());
        assertEquals("Rs.25 will be transferred to your Paytm account within 24 hours", waitForDialog("Rs.25"));
        assertEquals(0, u.wallet, 0.001);
        assertEquals("Transferred to Paytm", u.walletHistory.get(1).get("event"));

        TestBackend.signIn(ctx, "9000008003");
        MyWallet empty = Robolectric.buildActivity(MyWallet.class).setup().get();
        TestBackend.settle();
        empty.findViewById(R.id.button_paytm).performClick();
        assertTrue(waitForDialog("Your wallet balance is Rs.0").endsWith("nothing to transfer"));
    }
}
