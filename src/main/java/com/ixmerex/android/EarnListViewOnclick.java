/*
 * Shows the details of one earning offer passed in through the launching intent: name,
 * description, image, HTML instructions in a WebView, an optional video link and an optional
 * referral code. Data binding routes the layout's clicks to the UserListOnClick callbacks. These
 * share the offer, open the video link, copy the code, or record the click through the view model
 * and open the offer URL in a Custom Tab. For users whose stored status is "active", native ads
 * load and an interstitial timer runs every 30 seconds, showing an ad only while the screen is
 * resumed; onDestroy stops that timer.
 */
package com.ixmerex.android;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.android.databinding.ListviewOnclickBinding;
import com.ixmerex.android.interfaces.UserListOnClick;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.viewmodel.EarnViewModel;
import com.facebook.ads.InterstitialAd;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EarnListViewOnclick extends AppCompatActivity implements UserListOnClick {
    private WebView webView;
    private LinearLayout layoutYoutube, nativeAdContainer;
    private ImageView imageView;
    private EarnViewModel earnViewModel;
    private String referral_code,youtube_link;
    private InterstitialAd interstitialAd;
    /** The ad timer of loadAds, stopped when the screen is destroyed. */
    private ScheduledExecutorService scheduler;
    /**
     * Set true in onResume and false in onPause and onStop; the ad timer reads it so an
     * interstitial is shown only while this screen is in the foreground.
     */
    private boolean isActivityIsVisible = false;

    private AdsModel adsModel;
    private Preference preference;
    private CommomUtil commomUtil;
    private TextView textViewOR;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListviewOnclickBinding listviewOnclickBinding = DataBindingUtil.setContentView(this, R.layout.listview_onclick);
        // init must run first because it creates preference, commomUtil and adsModel and looks up
        // the views that every following step uses.
        init();
        // Ads start only when the stored status equals "active" exactly; any other value skips
        // both the native ad and the interstitial timer.
        if (preference.getUserStatus().equals("active")) {
            adsModel.init_ads(this, nativeAdContainer);
            loadAds();
        }
        // Any exception in this block is caught and ignored, so a failure partway through leaves
        // the later steps undone, including binding the click handler at the end.
        try {
            webView.setBackgroundColor(Color.parseColor("#ffffff"));
            youtube_link = getIntent().getStringExtra("youtube_link");
            // The video row and its "or" separator are hidden when the extra is missing, empty or
            // "0"; any other value, such as a URL, shows both.
            if(youtube_link==null){
                layoutYoutube.setVisibility(View.GONE);
                textViewOR.setVisibility(View.GONE);
            }else if(youtube_link.equals("") || youtube_link.equals("0")){
                layoutYoutube.setVisibility(View.GONE);
                textViewOR.setVisibility(View.GONE);
            }else{
                layoutYoutube.setVisibility(View.VISIBLE);
                textViewOR.setVisibility(View.VISIBLE);
            }

            // The custom client is installed only when a network is available; it keeps link
            // clicks inside this WebView by loading the URL itself and returning true.
            if (commomUtil.checkNetworkConnection()) {
                webView.setVisibility(View.VISIBLE);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
            }
            String image_url = getIntent().getStringExtra("Image");
            commomUtil.loadImageWithError(imageView, image_url);
            String instru = getIntent().getStringExtra("Instr");
            commomUtil.loadWebView(webView, instru);
            // Binding this activity as the click handler comes last, so the layout's buttons
            // respond only if every step above finished without an exception.
            listviewOnclickBinding.setUserlistinclick(this);

        } catch (Exception ignored) {

        }
    }

    /**
     * Loads a first interstitial, then runs a task on one background thread after a 30-second
     * delay and every 30 seconds after that. Each run moves to the UI thread, shows the current ad
     * if it has loaded and the screen is visible, then starts loading a new one. Exceptions inside
     * a run are caught and ignored.
     */
    public void loadAds() {
        loadIntertistishilAdd();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate
                (new Runnable() {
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
                                    // A new ad is requested on every run whether or not the last
                                    // one was shown, so a loaded ad that was not shown is replaced
                                    // after 30 seconds.
                                    loadIntertistishilAdd();
                                } catch (Exception ignore) {
                                }
                            }
                        });
                    }
                }, 30, 30, TimeUnit.SECONDS);
    }

    /**
     * Replaces the interstitialAd field with a new instance and starts its load; the timer always
     * checks whichever instance the field currently holds.
     */
    private void loadIntertistishilAdd() {
        interstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
        interstitialAd.loadAd();
    }

    private void init() {
        preference = new Preference(this);
        commomUtil = new CommomUtil(this);
        adsModel = new AdsModel(this);
        earnViewModel = new EarnViewModel(this);
        layoutYoutube = findViewById(R.id.layoutYoutube);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        webView = findViewById(R.id.web_view_list_item);
        textViewOR = findViewById(R.id.txtOr);
        imageView = findViewById(R.id.image_view_list_item);
        TextView txtName = findViewById(R.id.text_app_name);
        TextView txtDesp = findViewById(R.id.text_app_desc);
        TextView txtReferralCode = findViewById(R.id.txtReferCode);
        TextView btnCopy = findViewById(R.id.btn_copy);
        String app_name = getIntent().getStringExtra("Name");
        txtName.setText(app_name);
        String description = getIntent().getStringExtra("Description");
        txtDesp.setText(description);
        // Kept in a field because onCopyClick reads it later.
        referral_code = getIntent().getStringExtra("PromoCode");
        // The copy button appears only for a present, non-empty code.
        if (referral_code != null && !referral_code.equals("")) {
            btnCopy.setVisibility(View.VISIBLE);
            // The shown text is the referral_str resource followed directly by the code, with no
            // separator added here.
            String refer_str = getResources().getString(R.string.referral_str) + referral_code;
            txtReferralCode.setText(refer_str);
        }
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
    protected void onStop() {
        super.onStop();
        isActivityIsVisible = false;
    }

    @Override
    public void onUserShareClick() {
        // Reads "Name" and "Url" from the intent at click time and hands them to the view model
        // for sharing.
        String app_name = getIntent().getStringExtra("Name");
        String app_url = getIntent().getStringExtra("Url");
        earnViewModel.shareItWithFriends(app_name, app_url);
    }

    @Override
    public void onLayoutClick() {
        try{
            // The link comes from onCreate; if no app can open it, the exception is ignored and
            // the click does nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtube_link)));
        }catch (Exception ignored){
        }

    }

    @Override
    public void onCopyClick() {
        // Copies the referral code as plain text with an empty label, then confirms with a long
        // toast.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", referral_code);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUserClick() {
        try {
            Intent openTab = new Intent(Intent.ACTION_VIEW);
            // The offer "Id" is reported through the view model before the "Url" extra opens in a
            // Custom Tab with default styling; any failure, such as an unparsable URL, is ignored.
            earnViewModel.sendingRequest(getIntent().getStringExtra("Id"));
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(this, Uri.parse(getIntent().getStringExtra("Url")));
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scheduler != null) {
            // shutdownNow stops the repeating ad task so it no longer posts work to a destroyed
            // activity.
            scheduler.shutdownNow();
        }
    }
}
