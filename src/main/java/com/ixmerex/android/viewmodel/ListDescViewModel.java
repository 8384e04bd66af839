package com.ixmerex.android.viewmodel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.mypackage.common.custom.android.widgets.TouchyWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the offer detail screen (and the user status the lists and screens read for ads).
 */
public class ListDescViewModel {

    private Context context;
    private Preference preference;
    private CommomUtil commomUtil;

    public ListDescViewModel(Context context) {
        this.context = context;
        preference = new Preference(context);
        commomUtil = new CommomUtil(context);
    }

    /**
     * The stored user status (USER_STATUS/RESULT): "active" for an ordinary user, empty if unset.
     */
    public String userStatus() {
        return preference.getUserStatus();
    }

    public void viewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public void setValue(TextView textView, String value) {
        commomUtil.setValue(textView, value);
    }

    /**
     * Shows the offer's image, or the logo when it can't be loaded.
     */
    public void loadImage(ImageView imageView, String path) {
        commomUtil.loadImageWithError(imageView, path);
    }

    /**
     * Loads the screen's "Instr" extra as HTML; links tapped in it open inside the view.
     */
    public void loadTouchyWebview(TouchyWebView touchyWebView) {
        String instr = ((Activity) context).getIntent().getStringExtra("Instr");
        touchyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        commomUtil.loadTouchyWebview(touchyWebView, instr == null ? "" : instr);
    }

    /**
     * Posts the start of an offer (type earn_start, all values encrypted) to the transaction URL;
     * the answer is not used.
     */
    public void SendingRequest(String trans_value, String offerId, String id, String key) {
        try {
            final String encry_id = preference.getEncryType(id);
            final String encry_api_key = preference.getEncryType(key);
            final String encry_o_id = preference.getEncryType(offerId);
            final String encry_earn_start = preference.getEncryType("earn_start");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, trans_value, new Response.Listener<String>() {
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
                    params.put("type", encry_earn_start);
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            Volley.newRequestQueue(context).add(stringRequest);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the link in a Custom Tab; a missing or unopenable link is ignored.
     */
    public void openLink(String url) {
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (Exception ignored) {
        }
    }

    public void copyToClipBoard(String code) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", code);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Copied", Toast.LENGTH_LONG).show();
    }
}
