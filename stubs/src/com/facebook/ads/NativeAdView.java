// Stand-in for Facebook Audience Network (an ad service): renders a native ad as a plain
// placeholder view that shows.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    private NativeAdView() {
    }

    /** A TextView reading "Ad": light text on a solid dark background, centred. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x42, 0x67, 0xb2));
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
