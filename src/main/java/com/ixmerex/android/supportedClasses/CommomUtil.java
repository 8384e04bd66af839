/*
 * Gathers UI and system helpers that all run against the Context given at construction. They cover
 * loading images and HTML into views, building a random string, checking connectivity and opening
 * a share chooser.
 */
package com.ixmerex.android.supportedClasses;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.android.R;
import com.mypackage.common.custom.android.widgets.TouchyWebView;
import com.squareup.picasso.Picasso;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommomUtil {

    private Context context;

    public CommomUtil(Context context) {
        this.context = context;
    }

    public void loadImageWithError(final ImageView imageView, String path) {

        // Picasso loads the path asynchronously; the callback runs later, on the main thread, once
        // the load succeeds or fails.
        Picasso.with(context)
                .load(path)
                .into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        // Any failed load, such as a bad path or no network, leaves the app logo
                        // in the view instead of an empty image.
                        imageView.setImageResource(R.mipmap.logo_ixmerex);
                    }
                });
    }

    public void setValue(TextView textView, String value) {

        textView.setText(value);
    }

    public String random() {


        // The candidate characters come from a string resource, so changing that resource changes
        // the alphabet of every generated string.
        String CHAR_LIST = context.getResources().getString(R.string.pnts);

        int RANDOM_STRING_LENGTH = 20;

        // If the resource is empty, the array has length 0 and rand.nextInt(0) throws
        // IllegalArgumentException.
        char[] concatenate = CHAR_LIST.toCharArray();
        StringBuilder randStr = new StringBuilder(15);
        SecureRandom rand = new SecureRandom();
        for (int i = 0; i < RANDOM_STRING_LENGTH; i++) {
            // Each of the 20 positions is picked on its own, uniformly from the array, so
            // characters can repeat; with a 10-character alphabet there are 10^20 possible
            // results.
            char ch = concatenate[rand.nextInt(concatenate.length)];
            randStr.append(ch);
        }
        return randStr.toString();
    }

    public void loadTouchyWebview(TouchyWebView webview, String html) {

        // The background is set before loading, so the page draws on white rather than on the
        // view's default background.
        webview.setBackgroundColor(Color.parseColor("#ffffff"));
        // The empty base URL and history URL mean the HTML has no origin to resolve relative links
        // or resources against.
        webview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

        Matcher m = Pattern.compile(".*&quot;<strong>*(.*) *</strong>&quot;.*").matcher(html);

        try {
            if (m.find()) {
            }
        } catch (Exception ignored) {
        }

    }

    public Boolean checkNetworkConnection() {
        boolean isConnected;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which is reported as
        // not connected.
        isConnected = (activeNetwork != null && activeNetwork.isConnected());
        return isConnected;
    }

    public void loadWebView(WebView webview, String html) {

        webview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

        Matcher m = Pattern.compile(".*&quot;<strong>*(.*) *</strong>&quot;.*").matcher(html);

        try {
            if (m.find()) {
            }
        } catch (Exception ignored) {
        }

    }

    public void shareItWithFriends(String offerName, String link) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, " Hey...Check this " + offerName + " offer I am loving it." + link + "  #Ixmerex #SANPoints");
        // The chooser lets the user pick the receiving app every time, instead of going straight
        // to a saved default.
        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }


}
