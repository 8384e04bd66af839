/*
 * Shows one store's coupon page: the store name, image and details content come from the intent
 * extras. The coupon list is fetched into the RecyclerView only when the user taps the show
 * button, and that button then hides itself. Other taps open the store link in a Custom Tab or
 * share the store name and link. Users whose status is "active" also get native ads and a timer
 * that offers an interstitial every 30 seconds while the screen is visible. init must run before
 * the values are bound in onCreate, because it sets up the helpers, the views and the extras.
 */
package com.ixmerex.android;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.databinding.ActivityCouponsBinding;
import com.ixmerex.android.interfaces.UserCoupon;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.viewmodel.CouponViewModel;
import com.facebook.ads.InterstitialAd;
import com.mypackage.common.custom.android.widgets.TouchyWebView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Coupons extends AppCompatActivity implements UserCoupon {

    private RecyclerView recyclerView;
    private TextView txtAppName;
    private ImageView imageView;
    private TouchyWebView touchyWebView;

    private Button btnShowCoupons;


    /**
     * The store_id extra, used as the key when coupons are requested.
     */
    private String store_id;
    private String store_name;
    private String image;
    /**
     * The link extra, used both by the shop tab and by the share text.
     */
    private String link;
    private String details;

    private LinearLayout nativeAdContainer;

    private CouponViewModel couponViewModel;
    private CommomUtil commomUtil;
    private String Main_cat;
    private Preference preference;
    private AdsModel adsModel;

    private InterstitialAd interstitialAd;
    /** The ad timer of loadAds, stopped when the screen is destroyed. */
    private ScheduledExecutorService scheduler;

    /**
     * Flipped by onResume and onPause; the ad timer shows an interstitial only while this is true.
     */
    private boolean isActivityIsVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCouponsBinding activityCouponsBinding = DataBindingUtil.setContentView(this, R.layout.activity_coupons);
        init();

        // Ads start only when the stored status equals "active"; otherwise scheduler stays null
        // and onDestroy has nothing to stop.
        if (preference.getUserStatus().equals("active")) {
            adsModel.init_ads(this, nativeAdContainer);

            loadAds();
        }


        commomUtil.setValue(txtAppName, store_name);
        commomUtil.loadImageWithError(imageView, image);
        // The details extra is handed to the web view helper together with the view.
        commomUtil.loadTouchyWebview(touchyWebView,details);
        activityCouponsBinding.setUserCoupons(this);
    }


    /**
     * Starts one interstitial load, then ticks at 30, 60, 90 seconds and so on, each time on the
     * UI thread. A tick shows the ad only if it has finished loading and the screen is visible,
     * then always starts a new ad in its place.
     */
    public void loadAds() {
        loadIntertistishilAdd();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The scheduled task runs off the main thread, so it posts the ad work to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean isLoaded = interstitialAd.isAdLoaded();
                            if (isLoaded && isActivityIsVisible) {
                                interstitialAd.show();

                            }
                            loadIntertistishilAdd();
                        } catch (Exception e) {

                        }
                    }
                });

            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    /**
     * Each call discards the previous ad object and begins loading a new one under the same
     * placement id.
     */
    private void loadIntertistishilAdd() {
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isActivityIsVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityIsVisible = false;
    }

    private void init() {

        try {
            adsModel = new AdsModel(this);
            commomUtil = new CommomUtil(this);
            couponViewModel = new CouponViewModel(this);
            preference = new Preference(this);
            recyclerView = findViewById(R.id.recykerViewCoupons);
            // The RecyclerView is not resized when its items change, and nested scrolling is
            // turned off, so any scrolling parent in the layout handles the scroll.
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            nativeAdContainer = findViewById(R.id.banner_container);

            // A vertical list that is not reversed, so coupons appear top to bottom in adapter
            // order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            store_id = getIntent().getStringExtra("store_id");
            store_name = getIntent().getStringExtra("store_name");
            image = getIntent().getStringExtra("image");
            link = getIntent().getStringExtra("link");
            details = getIntent().getStringExtra("details");
            Main_cat = getIntent().getStringExtra("main_cat");

            txtAppName = findViewById(R.id.text_app_name);
            imageView = findViewById(R.id.image_view_list_item);
            touchyWebView = findViewById(R.id.web_view_list_item);
            btnShowCoupons = findViewById(R.id.btn_fetch_coupons);
        } catch (Exception e) {

        }

    }

    @Override
    public void showCouponClick() {
        // The button is hidden before the request, so each screen can trigger the coupon fetch
        // from it only once.
        btnShowCoupons.setVisibility(View.GONE);
        couponViewModel.getCoupons(store_id, recyclerView);

    }

    @Override
    public void shopClick() {
        // A Custom Tab with the builder's default options opens the link extra, parsed as a Uri.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this, Uri.parse(link));
    }

    @Override
    public void shareUserClick() {
        commomUtil.shareItWithFriends(store_name, link);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps its ticks from touching the ad after the screen is gone.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }
}
