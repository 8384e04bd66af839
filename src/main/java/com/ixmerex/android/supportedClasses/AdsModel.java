/*
 * Loads a Facebook Audience Network native ad and shows it in a given LinearLayout. Once the ad
 * arrives, it makes the container visible and adds the rendered ad view; the load is asynchronous,
 * so init_ads returns before any of that happens.
 */
package com.ixmerex.android.supportedClasses;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class AdsModel {

    private Context context;
    private static boolean isActivityIsVisible;

    public AdsModel(Activity activity) {
        // Keeps the application context rather than the activity, so this object holds no
        // reference to the activity itself.
        context = activity.getApplicationContext();
    }

    public AdsModel(Context context) {
        this.context = context;
    }

    /**
     * Uses the context passed here, not the field, both to create the ad and to render it.
     */
    public void init_ads(final Context context, final LinearLayout nativeAdContainer) {

        final NativeAd nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {


            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer.setVisibility(View.VISIBLE);
                View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                // LayoutParams takes raw pixels, so the view is 800 px tall and as wide as the
                // container; each successful call appends one more view.
                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 800));
            }


            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

        });

        nativeAd.loadAd();
    }

}
