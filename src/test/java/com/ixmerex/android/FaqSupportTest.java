package com.ixmerex.android;

import android.content.Context;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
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
        TestBackend.waitFor(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        JsonObject first = TestBackend.start().section("faq").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(TestBackend.start().section("faq").getAsJsonArray().size(), adapter.getGroupCount());
        assertEquals(first.get("question").getAsString(),
                ((TextView) adapter.getGroupView(0, false, null, list).findViewById(R.id.faq_question)).getText().toString());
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
        assertEquals("Please wait...", send.getText().toString());

        WalletTest.waitForDialog("Thank you");
        assertEquals(1, u.support.size());
        Map<String, Object> stored = u.support.get(0);
        assertEquals("Wallet", stored.get("subject"));
        assertEquals("My cashback has not arrived.", stored.get("disc"));

        AlertDialog dialog = (AlertDialog) WalletTest.shown("Thank you");
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Thank you"));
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
        String[][] cases = {{"", "Text"}, {"Subject", "   "}};
        for (String[] c : cases) {
            ShadowToast.reset();
            subject.setText(c[0]);
            desc.setText(c[1]);
            send.performClick();
            assertEquals("Please Enter valid data", ShadowToast.getTextOfLatestToast());
            assertTrue(send.isEnabled());
        }
        TestBackend.settle();
        assertEquals(0, u.support.size());
    }

    @Test
    public void adsShowForActiveUsersOnly() throws Exception {
        TestBackend.signIn(ctx, "9000018001");
        assertEquals(1, adsOnFaq());

        new SharedPreference("USER_STATUS").save(ctx, "RESULT", "premium");
        assertEquals(0, adsOnFaq());
    }

    private int adsOnFaq() throws Exception {
        FAQ faq = Robolectric.buildActivity(FAQ.class).setup().get();
        TestBackend.settle();
        LinearLayout container = faq.findViewById(R.id.native_ad_container);
        return container.getChildCount();
    }
}
