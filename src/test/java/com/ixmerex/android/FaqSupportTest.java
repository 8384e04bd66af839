/*
 * Covers the FAQ list, the support form (sent, refused and failed) and whether ads show for a
 * user's status. Each test signs in a test user and builds a screen. It then checks the FAQ
 * adapter against the backend's "faq" section, the user's stored support messages, or the threads
 * and ad views a screen creates. timers finds scheduled-executor worker threads from their stacks,
 * so a test can see which timers a screen starts and whether they end once the screen is
 * destroyed.
 */
package com.ixmerex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmerex.android.supportedClasses.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 15 (FAQ), 16 (support) and 18 (ads by user status). */
@RunWith(RobolectricTestRunner.class)
public class FaqSupportTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void faqListsQuestionsEachOpeningToItsAnswer() throws Exception {
        TestBackend.signIn(ctx, "9000015001");
        FAQ faq = Robolectric.buildActivity(FAQ.class).setup().get();
        final ExpandableListView list = faq.findViewById(R.id.exp_list);
        // The adapter appears only after the FAQ data arrives, so the test polls for it before
        // reading.
        TestBackend.waitFor(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        JsonObject first = TestBackend.start().section("faq").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(TestBackend.start().section("faq").getAsJsonArray().size(), adapter.getGroupCount());
        assertEquals(first.get("question").getAsString(),
                ((TextView) adapter.getGroupView(0, false, null, list).findViewById(R.id.faq_question)).getText().toString());
        // expandGroup returns true only when the group was collapsed. Afterwards the flat list
        // gains one row for the single answer child, so 5 questions give 6 rows.
        assertTrue(list.expandGroup(0));
        assertEquals(adapter.getGroupCount() + 1, list.getAdapter().getCount());
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(first.get("answer").getAsString(),
                ((TextView) adapter.getChildView(0, 0, true, null, list).findViewById(R.id.faq_answer)).getText().toString());
    }

    @Test
    public void supportSendsMessageAndOkClosesScreen() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000016001");
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.subject)).setText("Wallet");
        ((EditText) screen.findViewById(R.id.desc)).setText("My cashback has not arrived.");
        Button send = screen.findViewById(R.id.btnid);
        send.performClick();
        // The label changes right after the click, before the send has finished.
        assertEquals("Please wait...", send.getText().toString());

        WalletTest.waitForDialog("Thank you");
        assertEquals(1, u.support.size());
        Map<String, Object> stored = u.support.get(0);
        assertEquals("Wallet", stored.get("subject"));
        // The description is stored under the key "disc".
        assertEquals("My cashback has not arrived.", stored.get("disc"));

        AlertDialog dialog = (AlertDialog) WalletTest.shown("Thank you");
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Thank you"));
        // OK on the thank-you dialog should finish the screen. The settle lets that finish run
        // before isFinishing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.settle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void supportRefusesBlankSubjectOrDescription() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000016002");
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        EditText subject = screen.findViewById(R.id.subject);
        EditText desc = screen.findViewById(R.id.desc);
        Button send = screen.findViewById(R.id.btnid);
        // Each case blanks one field. The second case uses only spaces, so the test expects
        // whitespace-only input to count as blank.
        String[][] cases = {{"", "Text"}, {"Subject", "   "}};
        for (String[] c : cases) {
            // Cleared each round so getTextOfLatestToast cannot return the previous case's toast.
            ShadowToast.reset();
            subject.setText(c[0]);
            desc.setText(c[1]);
            send.performClick();
            assertEquals("Please Enter valid data", ShadowToast.getTextOfLatestToast());
            // A refused send must leave the button usable.
            assertTrue(send.isEnabled());
        }
        // Settles first so that any support request sent despite the refusal would be stored
        // before the count is checked.
        TestBackend.settle();
        assertEquals(0, u.support.size());
    }

    @Test
    public void failedSupportSendIsToldAndTheButtonWorksAgain() throws Exception {
        // The handle from TestBackend.down("send_support") is closed at the end of the block even
        // when an assertion throws.
        try (AutoCloseable down = TestBackend.down("send_support")) {
            TestBackend.signIn(ctx, "9000016003");
            SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.subject)).setText("Wallet");
            ((EditText) screen.findViewById(R.id.desc)).setText("My cashback has not arrived.");
            Button button = screen.findViewById(R.id.btnid);
            button.performClick();
            // After the error dialog the button is enabled again and its label is back to "Send".
            assertEquals("Something went wrong, please try again", WalletTest.waitForDialog("Something went wrong"));
            assertTrue(button.isEnabled());
            assertEquals("Send", button.getText().toString());
        }
    }

    /** Threads now waiting in a scheduled executor's queue, as the screens' ad timers do. */
    private static Set<Thread> timers() {
        // A thread counts when any frame of its stack is a ScheduledThreadPoolExecutor's
        // DelayedWorkQueue, where idle pool workers wait. The Set keeps each thread once even if
        // several of its frames match.
        Set<Thread> out = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement f : t.getValue()) {
                if (f.getClassName().endsWith("ScheduledThreadPoolExecutor$DelayedWorkQueue")) {
                    out.add(t.getKey());
                }
            }
        }
        return out;
    }

    @Test
    public void adTimersOfActiveUsersEndWithTheirScreens() throws Exception {
        TestBackend.signIn(ctx, "9000018002");
        Intent[] screens = {new Intent(ctx, MainActivity.class), new Intent(ctx, ReferEarn.class),
                new Intent(ctx, RewardPoint.class), CouponsTest.store("1", "Shopsy"),
                OfferDetailTest.offer(BenefitslistviewOnclick.class, "x", "", "0"),
                OfferDetailTest.offer(EarnListViewOnclick.class, "x", "", "0"),
                OfferDetailTest.offer(MustHaveListViewOnclick.class, "x", "", "0"),
                OfferDetailTest.offer(OfferListViewOnClick.class, "x", "", "0")};
        for (Intent i : screens) {
            String name = i.getComponent().getClassName();
            // The snapshot taken before the screen opens leaves out timer threads from earlier
            // screens, so only this screen's threads count.
            Set<Thread> before = timers();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), i).setup();
            Set<Thread> started = new HashSet<>();
            // Polls for up to 100 × 10 ms, about one second, for a new timer thread, since its
            // worker may start slightly after setup returns.
            for (int k = 0; k < 100 && started.isEmpty(); k++) {
                Thread.sleep(10);
                started = timers();
                started.removeAll(before);
            }
            assertFalse(name, started.isEmpty());
            // Pause, stop and destroy mirror a screen closing. The test then waits up to another
            // second for every thread the screen started to die.
            c.pause().stop().destroy();
            for (int k = 0; k < 100 && started.stream().anyMatch(Thread::isAlive); k++) {
                Thread.sleep(10);
            }
            assertFalse(name, started.stream().anyMatch(Thread::isAlive));
        }
    }

    @Test
    public void adsShowForActiveUsersOnly() throws Exception {
        TestBackend.signIn(ctx, "9000018001");
        // With the status the sign-in leaves, one ad view is expected in the FAQ's container.
        assertEquals(1, adsOnFaq());

        // Saving "premium" under USER_STATUS/RESULT before the next FAQ is built is expected to
        // leave its ad container empty.
        new SharedPreference("USER_STATUS").save(ctx, "RESULT", "premium");
        assertEquals(0, adsOnFaq());
    }

    /**
     * Counts the children of the FAQ's native ad container after settling, so an ad added once
     * loading finishes is included.
     */
    private int adsOnFaq() throws Exception {
        FAQ faq = Robolectric.buildActivity(FAQ.class).setup().get();
        TestBackend.settle();
        LinearLayout container = faq.findViewById(R.id.native_ad_container);
        return container.getChildCount();
    }
}
