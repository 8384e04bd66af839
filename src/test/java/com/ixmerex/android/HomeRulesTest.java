/*
 * Tests the rules MainActivity's sync applies to the local database through DatabaseHelper. These
 * cover rows that are stored only once, expired rows that are dropped, list order, rows hidden for
 * installed apps, and started offers that count as done once their app is installed. row seeds the
 * tables, column reads them back with raw SQL, names reads what a page's list shows, and install
 * fakes installed apps in Robolectric's package manager. openCursors reports cursors a given class
 * left open.
 */
package com.ixmerex.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixmerex.android.DataModel.DataModel;
import com.ixmerex.android.Database.DatabaseHelper;
import com.ixmerex.android.fragment.EarnFragment;
import com.ixmerex.android.fragment.TryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sync's expiry and duplicate rules, the lists' order, and offers done. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * A minimal row: expire is in epoch seconds, the base name belongs to no installed package,
     * and top_app is "false".
     */
    DataModel row(String id, String name, long expire) {
        DataModel d = new DataModel();
        d.setId(id);
        d.setName(name);
        d.setBasename("com.example.none");
        d.setExpire(expire);
        d.setTop_app("false");
        return d;
    }

    /**
     * Returns the first column of every result row as text. It closes its own cursor so that
     * openCursors counts only cursors the app leaves open.
     */
    List<String> column(String sql, String... args) {
        List<String> out = new ArrayList<>();
        Cursor c = new DatabaseHelper(ctx).getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            out.add(c.getString(0));
        }
        c.close();
        return out;
    }

    /**
     * Binds each position into a fresh view holder by hand rather than relying on layout, then
     * reads textView1, so every row is read even if it would be off screen.
     */
    List<String> names(MainActivity a, int page, int list) throws Exception {
        ViewPager vp = a.findViewById(R.id.viewpager);
        vp.setCurrentItem(page);
        TestBackend.waitFor(() -> true);
        RecyclerView rv = ((ViewPagerAdapter) vp.getAdapter()).getItem(page).getView().findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(R.id.textView1)).getText().toString());
        }
        return out;
    }

    /** Cursors that code of the given class opened and has not closed. */
    static long openCursors(Class<?> owner) {
        // Counts CloseGuard reports about AbstractCursor.close whose stack holds the owner class.
        // String.valueOf turns a null message into "null" instead of throwing.
        return ShadowCloseGuard.getErrors().stream()
                .filter(t -> String.valueOf(t.getMessage()).contains("AbstractCursor.close"))
                .filter(t -> Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals(owner.getName())))
                .count();
    }

    /**
     * Adds the package to the shadow package manager, so later lookups by the app find it
     * installed.
     */
    static void install(String packageName) {
        PackageInfo p = new PackageInfo();
        p.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    @Test
    public void storedIdsAreNotStoredTwiceAndExpiredRowsAreDropped() throws Exception {
        TestBackend.signIn(ctx, "9300000011");
        // The time is in seconds to match expire: e101 is live for another hour, while b201 and
        // o401 expired 5 seconds ago.
        long now = System.currentTimeMillis() / 1000;
        DatabaseHelper db = new DatabaseHelper(ctx);
        db.insertEarn(row("e101", "Kept as stored", now + 3600));
        db.insertBenefits(row("b201", "Expired", now - 5));
        db.insertOffer(row("o401", "Expired", now - 5));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the sync has filled offers with its 2 rows.
        TestBackend.waitFor(() -> column("SELECT id FROM offers").size() == 2);
        TestBackend.settle();
        // The stored name survives, so the sync did not overwrite the existing e101. With 4 rows
        // in Earn the id was not stored a second time either.
        assertEquals(Arrays.asList("Kept as stored"), column("SELECT name FROM Earn WHERE id=?", "e101"));
        assertEquals(4, column("SELECT id FROM Earn").size());
        // The expired rows went before the sync, which stored the server's (live) ones again.
        assertEquals(Arrays.asList("4102444800"), column("SELECT expire FROM benefits WHERE id=?", "b201"));
        assertEquals(Arrays.asList("4102444800"), column("SELECT expire FROM offers WHERE id=?", "o401"));
    }

    @Test
    public void listsShowTopAppsFirstThenByListOrderWithoutInstalledApps() throws Exception {
        TestBackend.signIn(ctx, "9300000012");
        // The test expects rows for these two installed apps to be left out of the lists below.
        install("com.example.wordpuzzle");
        install("com.example.pizzacorner");
        MainActivity a = HomeTest.start();
        // Expected order on page 1: top apps first, then list order, with installed apps left out.
        assertEquals(Arrays.asList("Grocery Basket", "Music Stream", "Cab Rides"), names(a, 1, R.id.listViewEarn));
        assertEquals(Arrays.asList("Movie Tickets", "Fitness Club"), names(a, 0, R.id.listViewBenefits));
        assertEquals(Arrays.asList("Bill Pay", "Language Coach", "Photo Editor"), names(a, 3, R.id.listViewMustHave));
        // Reading the must-have page must leave no TryFragment cursor open.
        assertEquals(0, openCursors(TryFragment.class));
    }

    @Test
    public void earnPageToldVisibleBeforeItsViewExistsWaitsForIt() throws Exception {
        TestBackend.signIn(ctx, "9300000014");
        // as a pager may do for the page it shows first
        new EarnFragment().setUserVisibleHint(true);
        MainActivity a = HomeTest.start();
        // Even when the fragment is marked visible before its view exists, the Earn list shows all
        // 4 rows.
        assertEquals(4, names(a, 1, R.id.listViewEarn).size());
    }

    @Test
    public void aVersion2DatabaseIsMadeAgainOnUpdate() throws Exception {
        // Builds a version-2 database file by hand with only an Earn table. DatabaseHelper then
        // upgrades it on opening. The later query on plans shows the table exists after the
        // update, with no rows.
        File file = ctx.getDatabasePath("ixmerex.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE Earn (id, basename, url, income, prime_user_income, instr, name, cp, image, disc,"
                + " expire, promo_code, list_order, top_app)");
        old.setVersion(2);
        old.close();
        DatabaseHelper db = new DatabaseHelper(ctx);
        db.insertEarn(row("e1", "After the update", System.currentTimeMillis() / 1000 + 3600));
        assertEquals("After the update", db.getFragmentEarn().get(0).getName());
        assertEquals(0, column("SELECT amount FROM plans").size());
    }

    @Test
    public void startedOffersWhoseAppIsInstalledAreDoneAndDropped() throws Exception {
        Backend.User u = TestBackend.signIn(ctx, "9300000013");
        // Only e104 and m303 are marked as started. e104's app gets installed below, but m303's
        // does not.
        u.startedOffers.add("e104");
        u.startedOffers.add("m303");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the first sync to store all 8 CashBack and 4 Earn rows before any app is
        // installed.
        TestBackend.waitFor(() -> column("SELECT id FROM CashBack").size() == 8 && column("SELECT id FROM Earn").size() == 4);
        install("com.example.wordpuzzle");
        install("com.example.musicstream");
        u.doneOffers.add("b203");
        // Pause and resume make the screen check installed apps and done offers again with the new
        // state.
        c.pause().resume();
        // Earn drops from 4 to 3 rows once e104 is started and its app installed.
        TestBackend.waitFor(() -> column("SELECT id FROM Earn").size() == 3);
        TestBackend.settle();
        assertTrue(u.doneOffers.contains("e104"));
        assertTrue(!u.doneOffers.contains("e103")); // installed, but never started
        assertEquals(Arrays.asList("e101", "e102", "e103"), column("SELECT id FROM Earn ORDER BY id"));
        // b203 was added to doneOffers on the backend, so it is expected to leave the benefits
        // table.
        assertEquals(Arrays.asList("b201", "b202"), column("SELECT id FROM benefits ORDER BY id"));
        assertEquals(3, column("SELECT id FROM must_have").size()); // m303's app isn't installed
    }
}
