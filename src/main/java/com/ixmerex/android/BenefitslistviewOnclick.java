/*
 * Shows the detail page for one offer item, built from the launching intent's extras: name,
 * description, image, an optional video link, an optional referral code and web content. onCreate
 * must call init first, because init creates the helpers, finds the views and reads the extras
 * that the later steps use. Stored preference values are read in onCreate and kept for
 * onUserClick, which sends a request before opening the item's Url extra. When the user status is
 * "active", native ads start and a 30-second interstitial timer runs. That timer checks the
 * visibility flag toggled in onResume and onPause.
 */
package com.ixmerex.android;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.databinding.ListviewOnclickBinding;
import com.ixmerex.android.interfaces.UserListOnClick;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.viewmodel.ListDescViewModel;
import com.facebook.ads.InterstitialAd;
import com.mypackage.common.custom.android.widgets.TouchyWebView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BenefitslistviewOnclick extends AppCompatActivity implements UserListOnClick {


    private ListDescViewModel listDescViewModel;
    private AdsModel adsModel;
    private Preference preference;
    private CommomUtil commomUtil;

    private TextView txtReferral_code;
    private TextView textViewOR;

    private ImageView imageView;

    private TextView txtCopy;

    private TouchyWebView touchyWebView;

    private String trans_value;
    private String value;

    private String id;
    private String key;

    private String image;

    private LinearLayout layoutYoutube;
    private LinearLayout nativeAdContainer;

    /**
     * Holds the youtube_link extra; a null, empty or "0" value hides the video row and its OR
     * label.
     */
    private String youtube_link;

    private String referral_code;

    private InterstitialAd interstitialAd;
    /** The ad timer of loadAds, stopped when the screen is destroyed. */
    private ScheduledExecutorService scheduler;

    /**
     * Set true in onResume and false in onPause; the timer task reads it on the UI thread, so an
     * interstitial appears only while this screen is in the foreground.
     */
    private boolean isActivityIsVisible = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated here, before init, because init looks up its views with
        // findViewById.
        ListviewOnclickBinding listviewOnclickBinding = DataBindingUtil.setContentView(this, R.layout.listview_onclick);
        init();


        // Native and interstitial ads are set up only when userStatus() returns exactly "active";
        // for any other status no scheduler is created.
        if (listDescViewModel.userStatus().equals("active")) {
            adsModel.init_ads(this, nativeAdContainer);
            loadAds();
        }

        // These preference values are held in fields so that onUserClick can pass trans_value, id
        // and key to SendingRequest later.
        value = preference.getValue();
        trans_value = preference.getTrans();
        id = preference.getId();
        key = preference.getApiKey();

        //youtube
        if (youtube_link == null) {
            listDescViewModel.viewVisibility(layoutYoutube, View.GONE);
            listDescViewModel.viewVisibility(textViewOR, View.GONE);

        } else {
            // A non-null link is shown only when it is neither empty nor "0"; for example, "0"
            // hides the row and any other text shows it.
            if (!youtube_link.equals("") && !youtube_link.equals("0")) {
                listDescViewModel.viewVisibility(layoutYoutube, View.VISIBLE);
                listDescViewModel.viewVisibility(textViewOR, View.VISIBLE);
            } else {
                listDescViewModel.viewVisibility(layoutYoutube, View.GONE);
                listDescViewModel.viewVisibility(textViewOR, View.GONE);
            }
        }

        // The web view is made visible and loaded only when a network connection is reported;
        // otherwise it keeps whatever visibility the layout gives it.
        if (commomUtil.checkNetworkConnection()) {
            listDescViewModel.viewVisibility(touchyWebView, View.VISIBLE);
            listDescViewModel.loadTouchyWebview(touchyWebView);
        }



        // The copy button is filled in only for a non-empty PromoCode extra; for a code AB12 its
        // text becomes "Click to copy code :- AB12".
        if (referral_code != null && !referral_code.equals("")) {
            listDescViewModel.viewVisibility(txtCopy, View.VISIBLE);
            String copyText = "Click to copy code :- " + referral_code;
            listDescViewModel.setValue(txtCopy, copyText);
        }


        listDescViewModel.loadImage(imageView, image);
        // Setting the binding variable makes the layout's click handlers call this activity's
        // UserListOnClick methods.
        listviewOnclickBinding.setUserlistinclick(this);
    }

    /**
     * Loads a first interstitial, then starts a single-thread timer whose first tick comes 30
     * seconds later and repeats every 30 seconds (at 30, 60, 90 seconds and so on). Each tick
     * shows the current ad if it has loaded and the screen is visible, then starts loading a
     * replacement.
     */
    public void loadAds() {
        loadIntertistishilAdd();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The timer runs on its own thread, so the ad calls are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean isLoaded = interstitialAd.isAdLoaded();
                            if (isLoaded && isActivityIsVisible) {
                                interstitialAd.show();

                            }
                            // A fresh ad is started on every tick, whether or not the previous one
                            // was shown, so the next tick checks a newly loaded ad.
                            loadIntertistishilAdd();
                        } catch (Exception e) {

                        }
                    }
                });

            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    /**
     * Replaces the field with a new InterstitialAd and starts loading it; isAdLoaded reports true
     * for this object only after that load finishes.
     */
    private void loadIntertistishilAdd() {
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
    }

    private void init() {
        listDescViewModel = new ListDescViewModel(this);
        adsModel = new AdsModel(this);
        preference = new Preference(this);
        commomUtil = new CommomUtil(this);


        layoutYoutube = findViewById(R.id.layoutYoutube);
        nativeAdContainer = findViewById(R.id.native_ad_container);


        textViewOR = findViewById(R.id.txtOr);
        txtReferral_code = findViewById(R.id.txtReferCode);
        txtCopy = findViewById(R.id.btn_copy);


        TextView textAppName = findViewById(R.id.text_app_name);
        TextView textAppDesc = findViewById(R.id.text_app_desc);

        touchyWebView =  findViewById(R.id.web_view_list_item);
        touchyWebView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        imageView = findViewById(R.id.image_view_list_item);

        youtube_link = getIntent().getStringExtra("youtube_link");
        referral_code = getIntent().getStringExtra("PromoCode");

        textAppName.setText(getIntent().getStringExtra("Name"));
        textAppDesc.setText(getIntent().getStringExtra("Description"));
        image = getIntent().getStringExtra("Image");
    }


    @Override
    protected void onPause() {
        super.onPause();
        isActivityIsVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityIsVisible = true;
    }

    @Override
    public void onUserClick() {
        // The item's own Id extra goes with the stored trans value, user id and key; the Url extra
        // is opened after the request has been started.
        listDescViewModel.SendingRequest(trans_value, getIntent().getStringExtra("Id"), id, key);
        listDescViewModel.openLink(getIntent().getStringExtra("Url"));
    }

    @Override
    public void onUserShareClick() {

        String shareappname = getIntent().getStringExtra("Name");
        String shareAppLink  = getIntent().getStringExtra("Url");
        commomUtil.shareItWithFriends(shareappname,shareAppLink);
    }

    @Override
    public void onLayoutClick() {
        // The link opened here is the one that made the video row visible in onCreate.
        listDescViewModel.openLink(youtube_link);
    }

    @Override
    public void onCopyClick() {
        listDescViewModel.copyToClipBoard(referral_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scheduler stays null when loadAds never ran, as for a user whose status is not "active".
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }
}
