/*
 * Shows the refer-and-earn screen: the view model fetches the referral data, fills the referral
 * text and the terms WebView, and handles the share tap that arrives through the binding. For
 * users whose stored status is "active", a native ad is shown. A single-thread timer then shows
 * and reloads an interstitial ad every 30 seconds while the screen is resumed. Window focus
 * changes and onPause together record a flag in the "Timer" preferences, and onDestroy stops the
 * timer.
 */
package com.ixmerex.android;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.databinding.ActivityReferEarnBinding;
import com.ixmerex.android.interfaces.UserCommon;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.SharedPreference;
import com.ixmerex.android.viewmodel.ReferEarnViewModel;
import com.facebook.ads.InterstitialAd;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ReferEarn extends AppCompatActivity implements UserCommon {
    private SharedPreferences preferences_user_status;
    private ReferEarnViewModel referEarnViewModel;
    private TextView referral_editview;
    private WebView webView;
    private AdsModel adsModel;
    private LinearLayout nativeAdContainer;
    private String status;
    /**
     * onfocused turns true on the first focus change and activity on any later one; only activity
     * is read, in onPause.
     */
    private Boolean onfocused = false;
    private Boolean activity = false;
    private InterstitialAd interstitialAd;
    /** The ad timer of loadAds, stopped when the screen is destroyed. */
    private ScheduledExecutorService scheduler;
    /**
     * True between onResume and the next onPause or onStop; the timer shows an ad only while it is
     * true.
     */
    private boolean isActivityIsVisible = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Example: the first focus gain sets only onfocused. A second change, such as losing focus
        // to a dialog, sets activity, and from then on every pause saves the flag.
        if (onfocused) {
            activity = true;
        } else onfocused = true;
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        // activity is a Boolean object, so it is checked for null before unboxing; the flag is
        // saved only after at least two focus changes.
        if (activity != null && activity == true) {
            new SharedPreference("Timer").save(this, "ThirdActivity", "True");
        }
        super.onPause();
        isActivityIsVisible = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityReferEarnBinding activityReferEarnBinding = DataBindingUtil.setContentView(this, R.layout.activity_refer_earn);
        try {
            init();
            preferences_user_status = getSharedPreferences("USER_STATUS", MODE_PRIVATE);
            // The status is read with an empty default, so a missing value skips all ads.
            status = preferences_user_status.getString("RESULT", "");
            if (status.equals("active")) {
                adsModel.init_ads(this, nativeAdContainer);
                loadAds();
            }
            referEarnViewModel.gettingRequest(referral_editview);
            referEarnViewModel.gettingReferIncome();
            referEarnViewModel.gettingreftnc(webView);
            activityReferEarnBinding.setReferEarn(this);
        } catch (Exception e) {

        }
    }

    /**
     * The first interstitial starts loading at once, and the first show check comes 30 seconds
     * later.
     */
    public void loadAds() {
        loadIntertistishilAdd();
        scheduler =
                Executors.newSingleThreadScheduledExecutor();
        // Every 30 seconds show the loaded interstitial (if visible) and load a fresh one
        scheduler.scheduleAtFixedRate
                (new Runnable() {
                    public void run() {
                        // Ad calls and the visibility flag are handled on the main thread, so each
                        // tick posts its work there instead of running it on the timer thread.
                        runOnUiThread(
                                new Runnable() {

                                    public void run() {
                                        // Exceptions are swallowed here, because an uncaught one
                                        // on the main thread would crash the app.
                                        try {
                                            interstitialAd.isAdLoaded();
                                            if (interstitialAd.isAdLoaded() && isActivityIsVisible) {
                                                interstitialAd.show();
                                            }
                                            // A new ad object replaces the old one on every tick,
                                            // whether or not the old one was shown.
                                            loadIntertistishilAdd();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                    }
                }, 30, 30, TimeUnit.SECONDS);
    }

    private void loadIntertistishilAdd() {
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
    }

    private void init() {
        adsModel = new AdsModel(this);
        referEarnViewModel = new ReferEarnViewModel(this);
        webView = findViewById(R.id.web_view_terms_and_condition);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        referral_editview = findViewById(R.id.refernearn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityIsVisible = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityIsVisible = false;
    }

    @Override
    public void onUserClick() {
        referEarnViewModel.shareIt();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scheduler stays null when loadAds never ran, as for users whose status is not "active".
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }
}
