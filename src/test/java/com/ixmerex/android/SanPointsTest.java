/*
 * Drives RewardPoint under Robolectric against TestBackend. open waits for the daily cap note and
 * the total, dropCoin delivers the drop that cashes points, and dialogMessage reads the dialog
 * that follows. Tests change Backend.User fields directly before opening the screen, so the server
 * answers from that state. They check the cashed amount, the user record, the history row and the
 * terms dialog, and the cap set by premium status. They also check that a second cashing on the
 * same day is refused, that requests share one Volley queue, and that failed requests end their
 * wait.
 */
package com.ixmerex.android;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import com.ixmerex.android.supportedClasses.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 12: SAN points: daily cap note, encrypted total, cashing by dropping the coin, history, terms. */
@RunWith(RobolectricTestRunner.class)
public class SanPointsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The message of the dialog shown last, or "" while none shows. */
    static String dialogMessage() {
        // Returning "" rather than null lets callers use startsWith and contains inside waitFor
        // without a null check.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return "";
        }
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    private static String text(RewardPoint screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the screen and waits for the cap note and the total. */
    private static RewardPoint open() throws Exception {
        final RewardPoint screen = Robolectric.buildActivity(RewardPoint.class).setup().get();
        // The total must read "SAN Points: " followed by digits, so the wait ends only once a
        // number has been filled in.
        TestBackend.waitFor(() -> text(screen, R.id.rules).contains("Earn up to")
                && text(screen, R.id.textView10).matches("SAN Points: \\d+"));
        return screen;
    }

    /** Drops the coin on the target as the drag framework would. */
    private static void dropCoin(RewardPoint screen) {
        // DragEvent cannot be built through public API, so reflection creates one and sets only
        // its action to ACTION_DROP. onDrag is then called directly with the bottom container as
        // the target.
        DragEvent drop = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(drop, "mAction", DragEvent.ACTION_DROP);
        View target = screen.findViewById(R.id.bottom_container);
        // onDrag must report the drop as handled.
        assertTrue(screen.onDrag(target, drop));
    }

    @Test
    public void dropCashesTodaysPointsAndHistoryAndTermsShow() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000012001");
        RewardPoint screen = open();
        // A freshly signed-in user starts with 0 points.
        assertEquals("SAN Points: 0", text(screen, R.id.textView10));

        dropCoin(screen);
        TestBackend.waitFor(() -> dialogMessage().startsWith("Congratulations"));
        assertEquals("Congratulations! 100 SAN Points have been added. You now have 100 SAN Points.", dialogMessage());
        assertEquals(100, u.points);
        // The server stores the cash date in ISO form, so it is compared with LocalDate.now().
        assertEquals(LocalDate.now().toString(), u.lastCashDate);

        // A second screen fetches the total anew, which now shows the 100 just cashed.
        RewardPoint again = open();
        assertEquals("SAN Points: 100", text(again, R.id.textView10));
        again.findViewById(R.id.wallet_history).performClick();
        RecyclerView list = again.findViewById(R.id.SANlist);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // Without a measure and a layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null. The 1000 by 2000 size leaves room
        // for the one row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Daily SAN Points", ((TextView) row.findViewById(R.id.txt_san_event)).getText().toString());
        // The row's date uses the dd/MM/yyyy pattern on the device clock.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                ((TextView) row.findViewById(R.id.txt_san_date)).getText().toString());

        again.findViewById(R.id.tc).performClick();
        TextView term = ShadowDialog.getLatestDialog().findViewById(R.id.san_income12);
        assertTrue(term.getText().toString().contains("maximum 100 SAN Points daily"));
    }

    @Test
    public void capAndCashedAmountFollowTheStatus() throws Exception {
        TestBackend.signIn(ctx, "9000012002");
        // The ordinary cap is 100; the double space is part of the text as the screen shows it.
        assertTrue(text(open(), R.id.rules).contains("Earn up to 100  SAN Pts daily."));

        Backend.User u = TestBackend.signIn(ctx, "9000012003");
        u.status = "premium";
        // Both the server record and the local USER_STATUS preference are set to premium. The cap
        // then reads 200, and one drop cashes 200.
        new SharedPreference("USER_STATUS").save(ctx, "RESULT", "premium");
        RewardPoint premium = open();
        assertTrue(text(premium, R.id.rules).contains("Earn up to 200  SAN Pts daily."));
        dropCoin(premium);
        TestBackend.waitFor(() -> dialogMessage().startsWith("Congratulations"));
        assertEquals(200, u.points);
    }

    /** Volley's network threads now alive: each request queue starts its own. */
    private static long volleyThreads() {
        // Counts live threads by their class name, so each Volley request queue shows up as extra
        // NetworkDispatcher threads.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
    }

    @Test
    public void requestsShareOneQueueAndFailedOnesEndTheirWait() throws Exception {
        TestBackend.signIn(ctx, "9000012005");
        open();
        // Taken after one screen is open; a second open must not add threads, which holds only if
        // both screens use one queue.
        long threads = volleyThreads();
        RewardPoint screen = open();
        assertEquals(threads, volleyThreads());

        // Both server actions fail until try-with-resources closes the returned handle.
        try (AutoCloseable down = TestBackend.down("check_root_user", "get_sanpoint_history")) {
            dropCoin(screen);
            // The coin is disabled while the cash request runs, and it must be enabled again once
            // the error dialog shows.
            assertFalse(screen.findViewById(R.id.imageView).isEnabled());
            TestBackend.waitFor(() -> dialogMessage().startsWith("Something went wrong"));
            assertEquals("Something went wrong, please try again", dialogMessage());
            assertTrue(screen.findViewById(R.id.imageView).isEnabled());

            screen.findViewById(R.id.wallet_history).performClick();
            // Right after the click, the latest dialog is the loading dialog; the failed history
            // request must dismiss it, or the wait would time out.
            Dialog loading = ShadowDialog.getLatestDialog();
            TestBackend.waitFor(() -> !loading.isShowing());
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void secondCashingOnTheSameDayIsRefused() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000012004");
        // Setting today's date as the last cash date makes the server refuse. The points stay at
        // 30, and no history entry is added.
        u.points = 30;
        u.lastCashDate = LocalDate.now().toString();
        RewardPoint screen = open();
        dropCoin(screen);
        TestBackend.waitFor(() -> dialogMessage().contains("already collected"));
        assertEquals("You have already collected today's SAN Points. Come back tomorrow!", dialogMessage());
        assertEquals(30, u.points);
        assertTrue(u.pointsHistory.isEmpty());
    }
}
