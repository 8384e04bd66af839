/*
 * Tests the Coupons screen and the store cards on the home screen that lead to it. store builds
 * the intent every Coupons screen here is opened with, and other tests reuse it. couponsOf counts
 * the expected coupons straight from the backend's "coupons" section, so list sizes are checked
 * against the fixture rather than a fixed number. The tests cover listing, shop and share, a
 * card's two click targets, and a store with no coupons.
 */
package com.ixmerex.android;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the coupons of a cashback store. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Static and package-visible so other tests can open a store screen the same way. The link
     * ends with the store name, so assertions can predict the link that shop and share should use.
     */
    static Intent store(String storeId, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), Coupons.class).putExtra("store_id", storeId).putExtra("store_name", name)
                .putExtra("image", "http://127.0.0.1:1/store.png").putExtra("details", "<p>Up to 8% cashback</p>")
                .putExtra("link", "https://app.example/store/" + name).putExtra("main_cat", "shopping");
    }

    private Coupons open(String storeId, String name) {
        return Robolectric.buildActivity(Coupons.class, store(storeId, name)).setup().get();
    }

    /**
     * Matches by string equality on store_id, so store "1" counts only coupons whose store_id
     * reads exactly "1".
     */
    private static int couponsOf(String storeId) throws Exception {
        int n = 0;
        for (JsonElement c : TestBackend.start().section("coupons").getAsJsonArray()) {
            n += storeId.equals(c.getAsJsonObject().get("store_id").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void showCouponsListsTheStoresCouponsAndShopOpensItsLink() throws Exception {
        TestBackend.signIn(ctx, "9000007001");
        Coupons screen = open("1", "MegaMart");
        assertEquals("MegaMart", ((TextView) screen.findViewById(R.id.text_app_name)).getText().toString());
        // The details extra is expected to go into the web view unchanged as HTML. The shadow
        // keeps the data of the last loadDataWithBaseURL call.
        assertEquals("<p>Up to 8% cashback</p>",
                shadowOf((android.webkit.WebView) screen.findViewById(R.id.web_view_list_item)).getLastLoadDataWithBaseURL().data);

        screen.findViewById(R.id.btn_fetch_coupons).performClick();
        // The fetch button hides itself as soon as it is tapped, before any coupons arrive.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_fetch_coupons).getVisibility());
        final RecyclerView list = screen.findViewById(R.id.recykerViewCoupons);
        // The adapter is set only once the fetch answers, so the test polls for it instead of
        // reading the list straight away.
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // Without this check, a fixture with no coupons for store 1 would let the equality below
        // pass at 0 == 0.
        assertTrue(couponsOf("1") > 0);
        assertEquals(couponsOf("1"), list.getAdapter().getItemCount());

        screen.findViewById(R.id.btn_shop).performClick();
        // getNextStartedActivity consumes started intents in order, so the share check below gets
        // the share intent and not the shop one.
        assertEquals("https://app.example/store/MegaMart", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.image_view_share).performClick();
        // Sharing goes through a chooser, so the text to check sits in the intent wrapped under
        // EXTRA_INTENT.
        String text = shadowOf(screen).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("MegaMart") && text.contains("https://app.example/store/MegaMart"));
    }

    @Test
    public void aStoreCardOpensTheStoresLinkAndGetCouponsItsCoupons() throws Exception {
        TestBackend.signIn(ctx, "9000007003");
        MainActivity a = HomeTest.start();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        TestBackend.settle();
        RecyclerView shops = HomeTest.page(a, 2).findViewById(R.id.recyclerviewShop);
        // findViewHolderForAdapterPosition returns null for a list that has not been laid out,
        // hence the RechargeTest.laidOut call first.
        View card = RechargeTest.laidOut(shops).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("MegaMart", ((TextView) card.findViewById(R.id.txtImg1)).getText().toString());
        card.performClick();
        // A tap on the card itself opens store 1's link. The coupons button inside the card
        // instead starts Coupons with store_id "1".
        assertEquals("https://app.example/store/1", shadowOf(a).getNextStartedActivity().getDataString());
        card.findViewById(R.id.btnCoupons).performClick();
        Intent coupons = shadowOf(a).getNextStartedActivity();
        assertEquals(Coupons.class.getName(), coupons.getComponent().getClassName());
        assertEquals("1", coupons.getStringExtra("store_id"));
    }

    /** The app's AlertDialog, once one shows. */
    private static AlertDialog shownAlert() {
        // Returns the first AlertDialog among the shown dialogs, or null, so waitFor can poll
        // until one appears.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void storeWithoutCouponsSaysSo() throws Exception {
        TestBackend.signIn(ctx, "9000007002");
        // Store "8" is expected to have no coupons. The alert is polled for because it appears
        // only after the fetch answers. The adapter is still set afterwards, with zero items.
        Coupons screen = open("8", "BookNook");
        screen.findViewById(R.id.btn_fetch_coupons).performClick();
        TestBackend.waitFor(() -> shownAlert() != null);
        AlertDialog dialog = shownAlert();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("No coupons"));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recykerViewCoupons)).getAdapter().getItemCount());
    }
}
