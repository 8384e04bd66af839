/*
 * Drives the offer detail screens under Robolectric. Each test signs a phone number into the test
 * backend, builds a screen from an Intent made by offer(), then clicks its views. offer() puts the
 * same name, description, image, Url, HTML instructions and income into every Intent, so only the
 * id, the promo code and the video link differ between cases. The assertions cover shown text and
 * HTML, the visibility of the copy button and video row, offer starts recorded on the signed-in
 * user, the clipboard, and the Intents that clicks start. Each test signs in its own number, so
 * startedOffers holds only that test's starts.
 */
package com.ixmerex.android;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mypackage.common.custom.android.widgets.TouchyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the offer detail screens. */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Static and package-private, so any test class in the package can call it. The screen class
     * is both the Intent target and the activity under test, so the extras reach the screen being
     * checked. promo and youtube may be null, in which case putExtra stores a null String under
     * that key.
     */
    static Intent offer(Class<? extends Activity> screen, String id, String promo, String youtube) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("Id", id).putExtra("Name", "Shopsy").putExtra("Description", "Get Rs 20 on first order")
                .putExtra("Image", "http://127.0.0.1:1/none.png").putExtra("Url", "https://example.com/shopsy")
                .putExtra("Instr", "<p>Install and sign up</p>").putExtra("PromoCode", promo)
                .putExtra("Income", "3").putExtra("youtube_link", youtube);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so views and click
     * listeners exist before the test touches them.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void detailShowsOfferAndStartIsRecordedThenLinkOpens() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000005001");
        BenefitslistviewOnclick screen = open(BenefitslistviewOnclick.class,
                offer(BenefitslistviewOnclick.class, "b-17", "SAVE20", "https://youtu.be/abc"));

        assertEquals("Shopsy", ((TextView) screen.findViewById(R.id.text_app_name)).getText().toString());
        assertEquals("Get Rs 20 on first order", ((TextView) screen.findViewById(R.id.text_app_desc)).getText().toString());
        TouchyWebView web = screen.findViewById(R.id.web_view_list_item);
        // The instructions are loaded with loadDataWithBaseURL, and the shadow keeps the data of
        // the last such call, so it can be compared with the raw HTML extra.
        assertEquals("<p>Install and sign up</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutYoutube).getVisibility());

        // One install click does two things. It records the start of b-17 in the backend, which
        // happens in the background, so the test waits for it. It also starts an Intent whose data
        // string is the offer Url.
        screen.findViewById(R.id.btn_list_install).performClick();
        TestBackend.waitFor(() -> u.startedOffers.contains("b-17"));
        assertTrue(u.startedOffers.contains("b-17"));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://example.com/shopsy", opened.getDataString());
    }

    @Test
    public void earnAndMustHaveStartsAreRecordedToo() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9000005002");
        // Each screen is built and clicked in one chain. The wait for a size of 2 means both the
        // Earn and MustHave starts have arrived, not just the first.
        open(EarnListViewOnclick.class, offer(EarnListViewOnclick.class, "e-5", "", "0"))
                .findViewById(R.id.btn_list_install).performClick();
        open(MustHaveListViewOnclick.class, offer(MustHaveListViewOnclick.class, "m-9", "", "0"))
                .findViewById(R.id.btn_list_install).performClick();
        TestBackend.waitFor(() -> u.startedOffers.size() == 2);
        assertTrue(u.startedOffers.contains("e-5"));
        assertTrue(u.startedOffers.contains("m-9"));
    }

    @Test
    public void copyShowsOnlyForAPromoCodeAndFillsTheClipboard() throws Exception {
        TestBackend.signIn(ctx, "9000005003");
        Class<?>[] screens = {BenefitslistviewOnclick.class, EarnListViewOnclick.class, MustHaveListViewOnclick.class};
        // The array is typed Class<?>[], so each entry is cast to an Activity class before it goes
        // to open() and offer().
        for (Class<?> c : screens) {
            @SuppressWarnings("unchecked") Class<? extends Activity> s = (Class<? extends Activity>) c;
            // Both an empty and a null promo code must hide the copy button while the name still
            // shows. The failure message carries the class name and the value, so a failure points
            // to one screen and one case.
            for (String none : new String[]{"", null}) {
                Activity a = open(s, offer(s, "x", none, "0"));
                assertEquals(c.getSimpleName() + " " + none, View.GONE, a.findViewById(R.id.btn_copy).getVisibility());
                assertEquals("Shopsy", ((TextView) a.findViewById(R.id.text_app_name)).getText().toString());
            }

            // The code depends on the length of the class name. For example, EarnListViewOnclick
            // has 19 letters and gives CODE19, while the other two give CODE23. Each screen's
            // expected code therefore differs from the one the previous screen copied.
            Activity withCode = open(s, offer(s, "x", "CODE" + c.getSimpleName().length(), "0"));
            View copy = withCode.findViewById(R.id.btn_copy);
            assertEquals(c.getSimpleName(), View.VISIBLE, copy.getVisibility());
            copy.performClick();
            // The clipboard comes from the application context, and the copied code must be the
            // text of the first item in the primary clip.
            ClipboardManager clip = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("CODE" + c.getSimpleName().length(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void videoRowOnlyForARealLink() throws Exception {
        TestBackend.signIn(ctx, "9000005004");
        // This list adds OfferListViewOnClick, which the copy test leaves out, so all four detail
        // screens go through the video checks.
        Class<?>[] screens = {BenefitslistviewOnclick.class, EarnListViewOnclick.class,
                MustHaveListViewOnclick.class, OfferListViewOnClick.class};
        // null and "" both count as no link, and the "or" label must be hidden together with the
        // video row.
        String[] noLinks = {null, ""};
        for (Class<?> c : screens) {
            @SuppressWarnings("unchecked") Class<? extends Activity> s = (Class<? extends Activity>) c;
            for (String none : noLinks) {
                Activity a = open(s, offer(s, "x", "", none));
                assertEquals(c.getSimpleName() + " " + none, View.GONE, a.findViewById(R.id.layoutYoutube).getVisibility());
                assertEquals(View.GONE, a.findViewById(R.id.txtOr).getVisibility());
            }
            // With a real link the "or" label shows, and clicking the video row starts an Intent
            // whose data is that link.
            Activity a = open(s, offer(s, "x", "", "https://youtu.be/v1"));
            assertEquals(View.VISIBLE, a.findViewById(R.id.txtOr).getVisibility());
            a.findViewById(R.id.layoutYoutube).performClick();
            assertEquals("https://youtu.be/v1", shadowOf(a).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void buyNowOpensBuyScreenAndShareSendsNameAndLink() throws Exception {
        TestBackend.signIn(ctx, "9000005005");
        OfferListViewOnClick screen = open(OfferListViewOnClick.class, offer(OfferListViewOnClick.class, "o-1", "", "0"));
        screen.findViewById(R.id.btn_list_install).performClick();
        // On this screen the install button is Buy Now. It starts BuyActivity with name, income
        // and image copied from the offer extras.
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("Shopsy", buy.getStringExtra("name"));
        assertEquals("3", buy.getStringExtra("income"));
        assertEquals("http://127.0.0.1:1/none.png", buy.getStringExtra("image"));
        // Buy Now must start exactly one activity, so any second started Intent fails this null
        // check.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.image_view_share).performClick();
        // The started Intent carries the share Intent in its EXTRA_INTENT extra, the layout
        // Intent.createChooser builds. Its text must hold both the offer name and the Url.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Shopsy") && text.contains("https://example.com/shopsy"));
    }
}
