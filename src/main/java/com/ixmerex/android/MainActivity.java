/*
 * Runs the app's main screen: a five-page ViewPager kept in step with a bottom navigation bar, a
 * side drawer list, and a MainViewModel that does the data work. `init` must run before anything
 * else because it creates the helpers and finds the views that later steps use. `onCreate` then
 * starts user setup, the data fetches and, for active users, a 30-second interstitial ad timer.
 * `isActivityIsVisible`, set by the lifecycle methods, decides whether a loaded ad may be shown.
 * `onDestroy` stops that timer.
 */
package com.ixmerex.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.android.adapter.CustomDrawerAdapter;
import com.ixmerex.android.databinding.ActivityMainBinding;
import com.ixmerex.android.fragment.BenefitsFragment;
import com.ixmerex.android.fragment.CashBackFragment;
import com.ixmerex.android.fragment.EarnFragment;
import com.ixmerex.android.fragment.ReferroFragment;
import com.ixmerex.android.fragment.TryFragment;
import com.ixmerex.android.interfaces.UserMain;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.BottomNavigationViewHelper;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.SharedPreference;
import com.ixmerex.android.viewmodel.MainViewModel;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements UserMain {
    private ViewPager viewPager;
    private BottomNavigationView bottomNavigationView;
    /**
     * Bottom bar item checked for the current page; it stays null until the first page change, and
     * then the listener unchecks item 0 instead.
     */
    private MenuItem prevMenuItem;
    private InterstitialAd interstitialAd;
    /** The ad timer of loadAds, stopped when the screen is destroyed. */
    private ScheduledExecutorService newsch;
    /**
     * Gates ad display. It is set true in `onCreate` (active users only) and in `onResume`, and
     * false in `onPause`, so ads show only while the screen is in front.
     */
    private boolean isActivityIsVisible = false;
    private MainViewModel mainViewModel;
    private CommomUtil commomUtil;
    private TextView textView_nav_header;
    private AdsModel adsModel;
    /**
     * Parallel to `logos`: drawer row i takes `names[i]` and `logos[i]`, so both arrays must keep
     * the same length (11) and order.
     */
    private String[] names = {"Wallet", "Recharge", "Order History", "SAN Points", "Upgrade to Star", "Refer & Earn", "Instagram", "FAQ", "Support", "Privacy", "T & C"};
    private int[] logos = {R.drawable.ic_wallet, R.drawable.ic_icon_mobile, R.drawable.order_history, R.drawable.san_logo, R.drawable.ic_premium, R.drawable.ic_refer_earn, R.drawable.ic_instagram, R.drawable.ic_faq, R.drawable.ic_support, R.drawable.ic_privacy, R.drawable.ic_t_c};
    /**
     * True only when `onCreate` found no local database and started a first full fetch; it is
     * handed to the view model through `setHasrestart`.
     */
    private Boolean Hasrestart = false;
    private DrawerLayout mDrawerLayout;
    private Preference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Must come first, since it creates `mainViewModel` and `preference`, which every call
        // below uses.
        init();
        try {
            // `Hasrestart` is still false here; it can only become true further down, and that
            // later value reaches the view model through `setHasrestart`.
            mainViewModel.initializeView(textView_nav_header, Hasrestart);
            mainViewModel.userStatus();
            try {
                FirebaseMessaging.getInstance().subscribeToTopic("ALL");
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // If any call in this try block throws, the rest of the block, ad loading included, is
            // skipped, but setup still continues after the catch.
            if (preference.getUserStatus().equals("active")) {
                isActivityIsVisible=true;
                loadAds();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the user-status block above failed.
        mainViewModel.Applist();
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Menu ids map to page indices 0 to 4 in the order the fragments are added in
                // `setupViewPager`; an unknown id leaves the page unchanged.
                switch (item.getItemId()) {
                    case R.id.benefits:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.earn:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.cash_back:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.must_have:
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.offer:
                        viewPager.setCurrentItem(4);
                        break;
                }
                // Returning true lets the bar show the tapped item as selected.
                return true;
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Matches the pager's start on page 0; the first `onPageSelected` unchecks this item
        // because `prevMenuItem` is still null.
        bottomNavigationView.getMenu().getItem(0).setChecked(true);
        fragmentTransaction.commit();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Page 1 refreshes the user's SAN points each time it is selected.
                if (position == 1) {
                    mainViewModel.setUserSANPoints();
                }
                // Page 4 shows the pop-up each time it is selected, until the stored prevent-popup
                // flag is set.
                if(position==4&&!preference.getPreventPopup()){
                    mainViewModel.showPopUp(viewPager);
                    }
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                // The page position is used directly as a menu index, so the menu needs at least
                // five items in the same order as the pages.
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                prevMenuItem = bottomNavigationView.getMenu().getItem(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Must come before the `setCurrentItem(2)` for the cashback action below, so the pager
        // already has an adapter.
        setupViewPager(viewPager);
        if (commomUtil.checkNetworkConnection()) {
            // With no local database file, a progress indicator is shown and `Hasrestart` is set.
            // Otherwise the same two fetches run without it. When offline, neither fetch runs.
            if (!doesDatabaseExist(this, "ixmerex.db")) {
                mainViewModel.progresss();
                Hasrestart = true;
                mainViewModel.fetchShops();
                mainViewModel.DataFetch();
            } else {
                mainViewModel.fetchShops();
                mainViewModel.DataFetch();
            }
            mainViewModel.setHasrestart(Hasrestart);
        }else{
            Toast.makeText(this, "Please check internet connection...!!!", Toast.LENGTH_LONG).show();

        }
        // Runs online or offline, after any fetch has been started.
        mainViewModel.deleteExpiredOffers();
        SharedPreference preference = new SharedPreference("MyIp");
        boolean isFirstTime = preference.getValueBoolean(this, "IS_NOTIFICATION_SUB");
        // Subscribes to state-wise topics only while the stored `IS_NOTIFICATION_SUB` flag reads
        // false.
        if (!isFirstTime) {
            mainViewModel.subcribeNotificationStateWise();
        }
        SharedPreferences preferences = getSharedPreferences("IS LOGIN", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The login flag is reset to false on every create; `apply` writes it in the background.
        editor.putBoolean("isLogin", false);
        editor.apply();
        // Launching with the action "cashback" opens page 2 directly.
        if ("cashback".equals(getIntent().getAction())) {
            viewPager.setCurrentItem(2);
        }
        binding.setMain(this);
    }

    /**
     * The first tick comes 30 s after this call and then every 30 s. Each tick moves to the UI
     * thread, shows the current ad only if it has loaded and the screen is visible, and then
     * starts loading a new one. Any exception in a tick is swallowed.
     */
    private void loadAds() {
        loadIntertistishilAdd(); //call interstishial ad add method
        newsch = Executors.newSingleThreadScheduledExecutor(); // create object for scheduler
        // call runnable to show ad
        newsch.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            interstitialAd.isAdLoaded();
                            if (interstitialAd.isAdLoaded() && isActivityIsVisible) {
                                interstitialAd.show();
                            }
                            // Replaces the ad whether or not it was shown, so each tick checks the
                            // ad loaded during the previous 30 s.
                            loadIntertistishilAdd();
                        }catch(Exception e){}
                    }
                });
            }
        }, 30, 30, TimeUnit.SECONDS);
    }


    private void loadIntertistishilAdd() {
        // Each call creates a new ad object and overwrites the field, dropping the previous one.
        this.interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
    }

    /**
     * Also called from every `onResume`, so the view model, helpers and drawer adapter are rebuilt
     * each time the screen resumes.
     */
    private void init() {
        mainViewModel = new MainViewModel(this);
        commomUtil = new CommomUtil(this);
        adsModel = new AdsModel(this);
        preference = new Preference(this);
        FloatingActionButton fab = findViewById(R.id.floatingActionButton);
        fab.setBackgroundColor(Color.WHITE);
        bottomNavigationView = findViewById(R.id.navigation);
        viewPager = findViewById(R.id.viewpager);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        textView_nav_header = findViewById(R.id.nav_header_textView);
        RecyclerView drawerListView = findViewById(R.id.drawer_listview);
        drawerListView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the drawer layout so that a row click can act on the drawer.
        drawerListView.setAdapter(new CustomDrawerAdapter(this, names, logos, mDrawerLayout));

    }

    public void openNavigationDrawer() {
        try {
            mDrawerLayout.openDrawer(GravityCompat.START);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToUrl(String url) {
        Uri uriUrl = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
    }

    private static boolean doesDatabaseExist(Context context, String dbName) {
        // Only checks that the file exists at the app's database path; it does not open the
        // database.
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with `REDIRECTION` equal to "Try" switches to page 3. A null intent or
        // a missing extra throws, the exception is printed, and the page stays as it was.
        if (requestCode == 100 ) {
            try {
                if (data.getStringExtra("REDIRECTION").equals("Try")) {
                    viewPager.setCurrentItem(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            BenefitsFragment benefitsFragment = new BenefitsFragment();
            EarnFragment earnFragment = new EarnFragment();
            CashBackFragment cashBackFragment = new CashBackFragment();
            TryFragment tryFragment = new TryFragment();
            ReferroFragment referroFragment = new ReferroFragment();
            // The order of these calls fixes the page indices: Benefits 0, Earn 1, CashBack 2, Try
            // 3, Referro 4. If construction throws, the pager is left without an adapter.
            adapter.addFragment(benefitsFragment);
            adapter.addFragment(earnFragment);
            adapter.addFragment(cashBackFragment);
            adapter.addFragment(tryFragment);
            adapter.addFragment(referroFragment);
            viewPager.setAdapter(adapter);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityIsVisible = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            isActivityIsVisible = true;
            // Runs right after `onCreate` too, so these refresh calls go through a newly built
            // view model each time.
            init();
            mainViewModel.EarnDoneCall();
            mainViewModel.waitingEarn();
            mainViewModel.waitingEarnMustHave();
            mainViewModel.waitingEarnBenefits();
            mainViewModel.waitingEarnOffers();
            mainViewModel.callOfferStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back never closes the screen directly, since super is not called; the user must choose in
     * the dialog.
     */
    @Override
    public void onBackPressed() {

        // Ask the user if they want to quit
        new AlertDialog.Builder(this)
                .setTitle("Are you sure?")
                .setMessage("PRO TIP: You can get unlimited benefits...!!!")
                .setPositiveButton("Get Benefits", new DialogInterface.OnClickListener() {
                    // Leaves the handler empty, so the dialog just closes and the user stays on
                    // this screen.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("No, Thanks!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the user to the home screen, finishes this activity and then ends
                        // the process with `System.exit(0)`.
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(startMain);
                        finish();
                        System.exit(0);
                    }
                }).create().show();

    }

    @Override
    public void floatButtonFacebook() {
        goToUrl("https://app.example/facebook");
    }

    @Override
    public void floatButtonYoutube() {
        // The view model resolves the link using the key "link".
        mainViewModel.getLinkAndMessage("link");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `newsch` stays null when `loadAds` never ran for an inactive user.
        if (newsch != null) {
            newsch.shutdownNow();
        }
    }
}
