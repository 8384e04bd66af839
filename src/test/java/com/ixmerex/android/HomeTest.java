/*
 * Runs MainActivity end to end under Robolectric. start opens the screen on a first run and waits
 * for its sync's progress dialog to close, so later reads see stored and displayed data. rows,
 * page and count read table sizes and a page's list sizes. The tests cover first versus later
 * runs, the pager, bottom navigation and page 4's pop-up, each drawer row, the floating buttons
 * and the "cashback" action. They also cover every search box and the rows that open detail
 * screens.
 */
package com.ixmerex.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixmerex.android.Database.DatabaseHelper;
import com.ixmerex.android.fragment.BenefitsFragment;
import com.ixmerex.android.fragment.CashBackFragment;
import com.ixmerex.android.fragment.EarnFragment;
import com.ixmerex.android.fragment.ReferroFragment;
import com.ixmerex.android.fragment.TryFragment;
import com.ixmerex.android.supportedClasses.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: the home screen's sync, pages and drawer, and the search of its lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    final Context ctx = RuntimeEnvironment.getApplication();

    /** Opens MainActivity on its first run and waits until its sync is stored and shown. */
    static MainActivity start() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() idles the main looper, so the sync may already be over and its dialog closed.
        Dialog progress = null;
        // Keeps the last ProgressDialog among the shown dialogs. A first run must have shown one
        // even if it has already closed, hence the assertion.
        for (Dialog x : ShadowDialog.getShownDialogs()) {
            if (x instanceof ProgressDialog) {
                progress = x;
            }
        }
        assertTrue(progress != null);
        // Copied into a final local so the lambda can use it.
        final Dialog d = progress;
        TestBackend.waitFor(() -> !d.isShowing());
        TestBackend.settle();
        return a;
    }

    int rows(String table) {
        // A new helper is opened for each call, so the count reflects whatever the app has written
        // so far.
        return (int) android.database.DatabaseUtils.queryNumEntries(new DatabaseHelper(ctx).getReadableDatabase(), table);
    }

    static View page(MainActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.viewpager);
        // getItem gives the page's fragment, and its view is null until the pager has created that
        // page.
        return ((ViewPagerAdapter) vp.getAdapter()).getItem(i).getView();
    }

    static int count(View page, int id) {
        return ((RecyclerView) page.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void firstRunSyncsThenLaterRunsWithoutDialogOrDuplicates() throws Exception {
        // Cleared first so the later check on "Kerala" reflects only this run's subscriptions.
        FirebaseMessaging.topics.clear();
        // The backend user's status is set before the sync, which is expected to store "star"
        // under USER_STATUS/RESULT.
        TestBackend.signIn(ctx, "9300000001").status = "star";
        MainActivity a = start();
        // The subscription flag is set after the sync, so the test polls for it before checking
        // rows.
        TestBackend.waitFor(() -> new SharedPreference("MyIp").getValueBoolean(ctx, "IS_NOTIFICATION_SUB"));
        assertEquals(4, rows("Earn"));
        assertEquals(3, rows("benefits"));
        assertEquals(3, rows("must_have"));
        assertEquals(2, rows("offers"));
        assertEquals(8, rows("CashBack"));
        assertEquals(3, count(page(a, 0), R.id.listViewBenefits));
        assertEquals("star", new SharedPreference("USER_STATUS").getValue(ctx, "RESULT"));
        TextView header = a.findViewById(R.id.nav_header_textView);
        assertTrue(header.getText().toString().contains("9300000001"));
        assertTrue(FirebaseMessaging.topics.contains("Kerala"));
        assertTrue(new SharedPreference("MyIp").getValueBoolean(ctx, "IS_NOTIFICATION_SUB"));

        // Dialogs are reset first, so a null latest dialog proves the second run showed none.
        // Unchanged counts (4 and 8) show the second sync stored no duplicates.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        TestBackend.settle();
        assertEquals(4, rows("Earn"));
        assertEquals(8, rows("CashBack"));
    }

    @Test
    public void pagesFollowTheNavigationAndTheDrawerOpensEachScreen() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9300000002");
        MainActivity a = start();
        ViewPager vp = a.findViewById(R.id.viewpager);
        BottomNavigationView nav = a.findViewById(R.id.navigation);
        Class<?>[] pages = {BenefitsFragment.class, EarnFragment.class, CashBackFragment.class, TryFragment.class, ReferroFragment.class};
        for (int i = 0; i < 5; i++) {
            assertEquals(pages[i], ((ViewPagerAdapter) vp.getAdapter()).getItem(i).getClass());
        }
        assertEquals(LabelVisibilityMode.LABEL_VISIBILITY_LABELED, nav.getLabelVisibilityMode());
        // The cash_back item moves the pager to page 2.
        nav.findViewById(R.id.cash_back).performClick();
        assertEquals(2, vp.getCurrentItem());

        // Points change after the first sync. Moving to page 1 is expected to refresh the header
        // with "SAN Points: 40" and check the matching menu item.
        u.points = 40;
        vp.setCurrentItem(1);
        assertTrue(nav.getMenu().getItem(1).isChecked());
        final TextView header = a.findViewById(R.id.nav_header_textView);
        TestBackend.waitFor(() -> header.getText().toString().contains("SAN Points: 40"));
        assertTrue(header.getText().toString().contains("SAN Points: 40"));

        // Page 4's pop-up, until "Don't show again" is ticked.
        vp.setCurrentItem(4);
        AlertDialog popUp = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popUp.isShowing());
        ((CheckBox) popUp.findViewById(R.id.checkbox_pop_up)).setChecked(true);
        popUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.settle();
        vp.setCurrentItem(3);
        ShadowAlertDialog.reset();
        vp.setCurrentItem(4);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The drawer: each of the 11 rows opens its screen or page and closes the drawer.
        String[] opens = {"MyWallet", "RechargeActivity", "OrderHistory", "RewardPoint", "PremiumActivity", "ReferEarn",
                "https://app.example/instagram", "FAQ", "SupportActivity", "https://app.example/privacy", "https://app.example/terms"};
        RecyclerView drawer = a.findViewById(R.id.drawer_listview);
        DrawerLayout drawerLayout = a.findViewById(R.id.drawer_layout);
        assertEquals(11, drawer.getAdapter().getItemCount());
        for (int i = 0; i < 11; i++) {
            // Reopened each round without animation, because each click closes the drawer.
            drawerLayout.openDrawer(GravityCompat.START, false);
            RecyclerView.ViewHolder h = drawer.getAdapter().createViewHolder(drawer, 0);
            drawer.getAdapter().bindViewHolder(h, i);
            h.itemView.performClick();
            for (int t = 0; t < 20; t++) { // the closing slide runs on draw, which Robolectric skips
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                drawerLayout.computeScroll();
            }
            assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
            Intent next = shadowOf(a).getNextStartedActivity();
            // An explicit intent gives its short class name without the leading dot, so ".FAQ"
            // becomes "FAQ". A link intent gives its data string instead.
            String got = next.getComponent() != null ? next.getComponent().getShortClassName().substring(1) : next.getDataString();
            assertEquals(opens[i], got);
        }

        // The YouTube button opens the server's link; the other button its own page.
        a.findViewById(R.id.fab).performClick();
        // The YouTube link comes from the server, so the started activity is polled for.
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("https://app.example/youtube", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.floatingActionButton).performClick();
        assertEquals("https://app.example/facebook", shadowOf(a).getNextStartedActivity().getDataString());

        // A start with the "cashback" action is expected to open on page 2.
        MainActivity b = Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class).setAction("cashback")).setup().get();
        assertEquals(2, ((ViewPager) b.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void eachSearchBoxFiltersItsListByNameAndTheCloseIconClearsIt() throws Exception {
        TestBackend.signIn(ctx, "9300000003");
        // Set before start so page 4's pop-up does not show while the loop below visits it.
        new SharedPreference("PREVENT_POPUP").save(ctx, "IS_SELECTED", true);
        MainActivity a = start();
        ViewPager vp = a.findViewById(R.id.viewpager);
        // Each row holds the page, its search box, its list and the list's full size. For example,
        // "PIZZA" on page 0 leaves 1 of 3 benefits, and "bill" in lower case also finds a match,
        // so matching is expected to ignore case.
        int[][] lists = {{0, R.id.edtBenefits, R.id.listViewBenefits, 3}, {3, R.id.edtTry, R.id.listViewMustHave, 3},
                {4, R.id.edtRefro, R.id.listViewOffer, 2}};
        String[] queries = {"PIZZA", "bill", "review"};
        for (int i = 0; i < lists.length; i++) {
            vp.setCurrentItem(lists[i][0]);
            TestBackend.settle();
            View page = page(a, lists[i][0]);
            EditText search = page.findViewById(lists[i][1]);
            search.setText(queries[i]);
            assertEquals(1, count(page, lists[i][2]));
            assertEquals(View.VISIBLE, page.findViewById(R.id.close_search).getVisibility());
            // The close icon must clear the text and bring back the full list.
            page.findViewById(R.id.close_search).performClick();
            assertEquals("", search.getText().toString());
            assertEquals(lists[i][3], count(page, lists[i][2]));
        }
        vp.setCurrentItem(2);
        TestBackend.settle();
        View shop = page(a, 2);
        ((EditText) shop.findViewById(R.id.edtRefro)).setText("wear");
        assertEquals(0, count(shop, R.id.recyclerviewShop));
        assertEquals(1, count(shop, R.id.recyclerviewShopCat2));
        shop.findViewById(R.id.close_search).performClick();
        assertEquals(2, count(shop, R.id.recyclerviewShopCat2));
        assertEquals(1, count(shop, R.id.recyclerviewShopCat7));

        // A row opens its detail screen with the row's extras.
        vp.setCurrentItem(0);
        TestBackend.settle();
        RecyclerView benefits = page(a, 0).findViewById(R.id.listViewBenefits);
        RecyclerView.ViewHolder h = benefits.getAdapter().createViewHolder(benefits, 0);
        benefits.getAdapter().bindViewHolder(h, 0);
        // The click goes to content_layout, not to the item view, because that is the view
        // expected to open the detail screen with the row's extras.
        h.itemView.findViewById(R.id.content_layout).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BenefitslistviewOnclick.class.getName(), detail.getComponent().getClassName());
        assertEquals("Movie Tickets", detail.getStringExtra("Name"));
        assertEquals("MOVIE2X", detail.getStringExtra("PromoCode"));
        Fragment earn = ((ViewPagerAdapter) vp.getAdapter()).getItem(1);
        RecyclerView earnList = earn.getView().findViewById(R.id.listViewEarn);
        h = earnList.getAdapter().createViewHolder(earnList, 0);
        earnList.getAdapter().bindViewHolder(h, 0);
        h.itemView.findViewById(R.id.content_layout).performClick();
        detail = shadowOf(a).getNextStartedActivity();
        assertEquals(EarnListViewOnclick.class.getName(), detail.getComponent().getClassName());
        // The first Earn row is expected to be e102, not e101, following the list order the sync
        // data gives.
        assertEquals("e102", detail.getStringExtra("Id"));
    }
}
