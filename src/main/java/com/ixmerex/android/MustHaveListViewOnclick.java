/*
 * Shows the detail screen for one offer, filled entirely from intent extras: name, description,
 * image, instruction HTML, URL, id, promo code and an optional video link. The video row and the
 * referral code appear only when their extras are usable, and the click handlers read the stored
 * `youtube_link` and `referral_code` fields. The main action posts a tracking request and, without
 * waiting for a reply, opens the offer URL in a Custom Tab. Active users also get a native ad and
 * the same 30-second interstitial timer as the main screen.
 */
package com.ixmerex.android;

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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixmerex.android.databinding.ListviewOnclickBinding;
import com.ixmerex.android.interfaces.UserListOnClick;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.AppController;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.facebook.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MustHaveListViewOnclick extends AppCompatActivity implements UserListOnClick {
    private TextView text_AppName, text_AppDesc, txtReferral_code, txtCopy, textViewOR;
    private WebView webView;
    private ImageView imageView;
    private LinearLayout layoutYoutube;
    private InterstitialAd interstitialAd;
    /** The ad timer of loadAds, stopped when the screen is destroyed. */
    private ScheduledExecutorService newsch;
    /**
     * True between `onResume` and `onPause`/`onStop`; it stays false until the first resume, which
     * keeps ticks from showing ads then.
     */
    private boolean isActivityIsVisible = false;
    private AdsModel adsModel;
    private LinearLayout nativeAdContainer;
    private String youtube_link;
    private Preference preference;
    private String status;
    private String referral_code;
    private CommomUtil commomUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListviewOnclickBinding binding = DataBindingUtil.setContentView(this, R.layout.listview_onclick);
        // One try covers all setup, so an exception silently leaves every later view unfilled.
        try {
            init();
            status = preference.getUserStatus();
            // A null status throws here, which skips the rest of setup.
            if (status.equals("active")) {
                adsModel.init_ads(this, nativeAdContainer);
                loadAds();
            }
            webView.setBackgroundColor(Color.parseColor("#ffffff"));
            youtube_link = getIntent().getStringExtra("youtube_link");

            // A null, empty or "0" link hides both the video row and the "OR" text; any other
            // value shows them.
            if (youtube_link == null) {
                layoutYoutube.setVisibility(View.GONE);
                textViewOR.setVisibility(View.GONE);
            }else if(youtube_link.equals("")||youtube_link.equals("0")){
                layoutYoutube.setVisibility(View.GONE);
                textViewOR.setVisibility(View.GONE);
            }else {
                layoutYoutube.setVisibility(View.VISIBLE);
                textViewOR.setVisibility(View.VISIBLE);
            }
            if(commomUtil.checkNetworkConnection()) {
                webView.setVisibility(View.VISIBLE);
                // The client loads each clicked link inside this same WebView instead of handing
                // it to a browser. It is set only when a connection is found, but the instruction
                // HTML is loaded below either way.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);

                        return true;
                    }
                });


            }

            // The copy button appears only for a present, non-empty code.
            referral_code = getIntent().getStringExtra("PromoCode");
            if (referral_code != null && !referral_code.equals("")) {
                txtCopy.setVisibility(View.VISIBLE);
                txtReferral_code.setText("Referral/Promo Code:-" + referral_code);
            }
            String Image_path = getIntent().getStringExtra("Image");
            // The image path comes straight from the "Image" extra; how a missing path is handled
            // is left to `loadImageWithError`.
            commomUtil.loadImageWithError(imageView,Image_path);
            text_AppName.setText(getIntent().getStringExtra("Name"));
            text_AppDesc.setText(getIntent().getStringExtra("Description"));
            String instruction = getIntent().getStringExtra("Instr");
            commomUtil.loadWebView(webView,instruction);
            binding.setUserlistinclick(this);
        } catch (Exception ignored) {
        }

    }

    /**
     * Same timing as the main screen: first tick after 30 s, then every 30 s on the UI thread.
     * Each tick shows the ad only if it is loaded and the screen is visible, then loads a fresh
     * one.
     */
    public void loadAds() {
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
                            loadIntertistishilAdd();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }, 30, 30, TimeUnit.SECONDS);
    }


    private void loadIntertistishilAdd() {
        this.interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
    }

    private void init() {
        adsModel = new AdsModel(this);
        commomUtil = new CommomUtil(this);
        preference = new Preference(this);
        textViewOR=findViewById(R.id.txtOr);
        layoutYoutube=findViewById(R.id.layoutYoutube);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        webView = findViewById(R.id.web_view_list_item);
        imageView = findViewById(R.id.image_view_list_item);
        text_AppName = findViewById(R.id.text_app_name);
        txtReferral_code = findViewById(R.id.txtReferCode);
        txtCopy = findViewById(R.id.btn_copy);
        text_AppDesc = findViewById(R.id.text_app_desc);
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

    /**
     * Posts five form fields, each built by `Preference`. The offer id and the fixed strings
     * "must_have" and "earn_start" go through `getEncryType`. The values are read once, before
     * `getParams`, so the anonymous request captures them as finals.
     */
    private void SendingRequest(final String offerID) {
        final String encry_id = preference.getEncryId();
        final String encry_api_key = preference.getEncryApiKey();
        final String encry_o_id = preference.getEncryType(offerID);
        final String encry_must_have = preference.getEncryType("must_have");
        final String encry_earn_start = preference.getEncryType("earn_start");
        String URL_TRAN = preference.getTrans();
        // Both the response and the error are ignored; the request only reports the click.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_TRAN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", encry_id);
                params.put("api_key", encry_api_key);
                params.put("offer_id", encry_o_id);
                params.put("cat", encry_must_have);
                params.put("type", encry_earn_start);
                return params;
            }
        };
        // Sets a 500000 ms (500 s) timeout with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued under an empty tag.
        AppController.getInstance().addToRequestQueue(stringRequest, "");
    }

    @Override
    public void onUserShareClick() {
        String name = getIntent().getStringExtra("Name");
        String url = getIntent().getStringExtra("Url");
        // Shares the item's name and URL, both read fresh from the intent on each tap.
        commomUtil.shareItWithFriends(name,url);
    }

    @Override
    public void onLayoutClick() {
        try{
        // Opens the stored video link with `ACTION_VIEW`. A null link or no app to handle it
        // throws, and the exception is ignored.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtube_link)));}catch (Exception ignored){}
    }

    @Override
    public void onCopyClick() {
        ClipboardManager myClipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        // Copies `referral_code` with an empty clip label. The copy button is only made visible
        // when a code is present.
        ClipData myClip = ClipData.newPlainText("", referral_code);
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(this, "Copied", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUserClick() {
        try {
            String id = getIntent().getStringExtra("Id");
            // The tracking request is queued first, then the Custom Tab opens at once, without
            // waiting for it. A missing "Url" extra throws, and the exception is ignored.
            SendingRequest(id);
            final CustomTabsIntent ct = new CustomTabsIntent.Builder().build();
            ct.launchUrl(MustHaveListViewOnclick.this, Uri.parse(getIntent().getStringExtra("Url")));
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `newsch` is null when the user is not active, because `loadAds` never ran.
        if (newsch != null) {
            newsch.shutdownNow();
        }
    }
}
