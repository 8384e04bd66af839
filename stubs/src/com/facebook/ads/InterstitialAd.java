// Stand-in for Facebook Audience Network (an ad service): a full-screen ad. loadAd() loads at once
// with no network; show() lays a plain "Ad" placeholder over the activity's screen (a tap closes it).
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad once; returns false when none is loaded or the activity is gone. */
    public boolean show() {
        if (!loaded || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        loaded = false;
        final TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextSize(32);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(0x42, 0x67, 0xb2));
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) text.getParent()).removeView(text);
            }
        });
        ((Activity) context).addContentView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }
}
