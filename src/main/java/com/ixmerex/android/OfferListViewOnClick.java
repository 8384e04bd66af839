/*
 * Shows an offer's name, description, image and HTML instructions, all passed in the launching
 * intent. A YouTube row appears only for a usable link. The share, copy, YouTube and buy actions
 * come through the UserListOnClick binding. When the stored user status is "active", the screen
 * loads native ads and starts a timer that tries to show a full-screen ad every 30 seconds. The
 * timer shows an ad only while the screen is visible, and it is shut down in onDestroy.
 */
package com.ixmerex.android;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.databinding.ListviewOnclickBinding;
import com.ixmerex.android.interfaces.UserListOnClick;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.facebook.ads.InterstitialAd;
import com.mypackage.common.custom.android.widgets.TouchyWebView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OfferListViewOnClick extends AppCompatActivity implements UserListOnClick{
    private ImageView imageView,imageViewshare;
    private Button imgbtn;
    private TouchyWebView touchyWebView;
    private TextView text_AppName,text_AppDesc,textViewOR;
    private String youtube_link;
    private LinearLayout layoutYoutube,nativeAdContainer;
    private AdsModel adsModel;
    private CommomUtil commomUtil;
    private InterstitialAd interstitialAd;
    /** The ad timer of loadAds, stopped when the screen is destroyed. */
    private ScheduledExecutorService scheduler;
    /**
     * True only between onResume and onPause or onStop; the ad timer reads it so ads never appear
     * over another screen.
     */
    private boolean isActivityIsVisible = false;
    private String status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_onclick);

        ListviewOnclickBinding binding = DataBindingUtil.setContentView(OfferListViewOnClick.this,R.layout.listview_onclick);
        init();
        // Ads and the repeating timer start only for the exact status "active".
        if (status.equals("active")){
            adsModel.init_ads(this,nativeAdContainer);
            loadAds();
        }
        text_AppName.setText(getIntent().getStringExtra("Name"));
        text_AppDesc.setText(getIntent().getStringExtra("Description"));
        String image = getIntent().getStringExtra("Image");
        commomUtil.loadImageWithError(imageView,image);
        String instr = getIntent().getStringExtra("Instr");
        youtube_link = getIntent().getStringExtra("youtube_link");

        // A null, empty or "0" link hides both the YouTube row and the "or" label, so neither
        // option is offered without a link to open.
        if (youtube_link==null){
            layoutYoutube.setVisibility(View.GONE);
            textViewOR.setVisibility(View.GONE);
        }else{
            if (youtube_link.equals("") || youtube_link.equals("0")){
                layoutYoutube.setVisibility(View.GONE);
                textViewOR.setVisibility(View.GONE);
            }else {
                layoutYoutube.setVisibility(View.VISIBLE);
                textViewOR.setVisibility(View.VISIBLE);
            }
        }
        // The instructions load only if a network connection is present at creation; otherwise the
        // web view stays blank.
        if (commomUtil.checkNetworkConnection()){
                commomUtil.loadTouchyWebview(touchyWebView,instr);
            }
        binding.setUserlistinclick(this);
    }

    /**
     * Loads one interstitial right away, then after 30 seconds and every 30 seconds after that it
     * checks the ad. For example, an ad loaded at 5 s is shown at the 30 s tick if the screen is
     * visible, and a fresh ad is requested for the 60 s tick.
     */
    public void loadAds() {
        loadIntertistishilAdd();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                // The scheduler runs on a background thread, so the ad work is posted to the main
                // thread.
                OfferListViewOnClick.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (interstitialAd.isAdLoaded()){
                                if (isActivityIsVisible) {
                                    interstitialAd.show();

                                }
                            }
                            // A new ad is requested on every tick, whether or not the previous one
                            // was shown.
                            loadIntertistishilAdd();
                        } catch (Exception ex) {
                        }
                    }
                });

            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    private void loadIntertistishilAdd(){
        // Each call replaces the field with a new ad object, so the timer always checks the latest
        // request.
        interstitialAd = new InterstitialAd(OfferListViewOnClick.this, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd.loadAd();
    }
    private void init() {
        adsModel = new AdsModel(this);
        Preference preference = new Preference(this);
        commomUtil = new CommomUtil(this);
        imgbtn = findViewById(R.id.btn_list_install);
        imgbtn.setText("Buy Now");
        touchyWebView = findViewById(R.id.web_view_list_item);
        touchyWebView.setBackgroundColor(Color.parseColor("#ffffff"));
        imageView = findViewById(R.id.image_view_list_item);
        text_AppName = findViewById(R.id.text_app_name);
        text_AppDesc = findViewById(R.id.text_app_desc);
        layoutYoutube = findViewById(R.id.layoutYoutube);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        textViewOR = findViewById(R.id.txtOr);
        imageViewshare = findViewById(R.id.image_view_share);
        // status must be read here, because onCreate checks it right after init returns.
        status = preference.getUserStatus();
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
        // Shares the same "Name" and "Url" extras this screen was launched with.
        String name = getIntent().getStringExtra("Name");
        String url = getIntent().getStringExtra("Url");
        commomUtil.shareItWithFriends(name,url);
    }

    @Override
    public void onCopyClick() {

    }

    @Override
    public void onLayoutClick() {
        try {
            // Any failure here, such as no app that can open the link, is caught and ignored, and
            // the screen stays as it is.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtube_link));
            startActivity(intent);
        }catch (Exception e){}
    }

    @Override
    public void onUserClick() {
        try{
        // Passes name, image and income to BuyActivity, moving them from capitalised keys to
        // lowercase ones.
        Intent intent = new Intent(this,BuyActivity.class);
        intent.putExtra("name",getIntent().getStringExtra("Name"));
        intent.putExtra("image",getIntent().getStringExtra("Image"));
        intent.putExtra("income",getIntent().getStringExtra("Income"));
        startActivity(intent);
    }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scheduler is null when loadAds never ran, as for a status other than "active".
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }
}
