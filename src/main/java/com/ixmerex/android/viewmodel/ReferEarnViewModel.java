/*
 * Fetches three referral items from one server address and shares the user's referral code. Each
 * public fetch goes through post, which reads the address, id and key from Preference again, sends
 * a form POST with a type name, and passes the parsed JSON to a listener for that call. Each
 * listener acts only when error is 0. Volley delivers answers later on the main thread, so the
 * fetch methods return at once and the views and SharedPreference are updated from the callbacks.
 * Failures are printed or logged and leave the screen unchanged.
 */
package com.ixmerex.android.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixmerex.android.R;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.SharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the refer-and-earn screen: the user's referral code and referral income, both kept in
 * MySharedPrefs (REF_ID, REF_INCOME) as Preference reads them, the referral terms, and sharing.
 */
public class ReferEarnViewModel {

    /**
     * Used for the request queues, the Activity cast in gettingReferIncome and the startActivity
     * call in shareIt.
     */
    private Context context;
    private Preference preference;
    /**
     * Filled by fetchValue before every request: value is the POST address, and id and key go into
     * each form body.
     */
    private String value, id, key;

    public ReferEarnViewModel(Context context) {
        this.context = context;
        preference = new Preference(context);
    }

    /**
     * Called at the start of every post, so a change to the stored address, id or key takes effect
     * on the next request.
     */
    private void fetchValue() {
        value = preference.getValue();
        id = preference.getId();
        key = preference.getApiKey();
    }

    /** One POST to the api address with id and api_key; listener gets the parsed answer. */
    private void post(final String type, final Response.Listener<JSONObject> listener) {
        fetchValue();
        // value is read here as the request URL, but id and key are read later, in getParams, when
        // Volley builds the body.
        StringRequest sr = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not JSON lands in the catch below, and the listener is never
                    // called.
                    listener.onResponse(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures only reach the log, and no listener is told, so the
                // calling screen sees no change.
                Log.d("", "" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", type);
                map.put("id", id);
                map.put("api_key", key);
                return map;
            }
        };
        // Sets a 50-second initial timeout and keeps Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued and post returns at once; the listener runs later.
        Volley.newRequestQueue(context).add(sr);
    }

    /** The user's referral code (type get_referral_code), shown and stored as REF_ID. */
    public void gettingRequest(final TextView referral_editview) {
        post("get_referral_code", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Any other error value is ignored, so the view keeps its old text and REF_ID
                    // is not touched. A reply without error goes to the catch.
                    if (jsonObject.getInt("error") == 0) {
                        String code = jsonObject.getJSONObject("result").getString("referral_code");
                        new SharedPreference("MySharedPrefs").save(context, "REF_ID", code);
                        referral_editview.setText(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The income from the friends who joined with the code (type get_referral_income), stored as
     * REF_INCOME and shown in refer_term.
     */
    public void gettingReferIncome() {
        post("get_referral_income", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("error") == 0) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        // Income is read as a string, so it is shown and stored exactly as the
                        // server sent it.
                        String income = result.getString("income");
                        // This is saved before count is read, so a reply without count still
                        // stores REF_INCOME but leaves the text unchanged.
                        new SharedPreference("MySharedPrefs").save(context, "REF_INCOME", income);
                        // Requires context to be an Activity whose layout has refer_term; the
                        // catch below handles only JSONException.
                        TextView referTerm = ((Activity) context).findViewById(R.id.refer_term);
                        // For example, income "150" and count "3" give "Referral income: Rs. 150
                        // (3 friends joined)".
                        referTerm.setText("Referral income: Rs. " + income + " (" + result.getString("count") + " friends joined)");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The referral terms (type get_referral_tnc), HTML shown in the web view. */
    public void gettingreftnc(final WebView webView) {
        post("get_referral_tnc", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("error") == 0) {
                        // The background is set to white before the HTML loads.
                        webView.setBackgroundColor(Color.parseColor("#ffffff"));
                        // Here result is an HTML string, not an object as in the other two calls,
                        // and it is loaded as text/html in UTF-8.
                        webView.loadDataWithBaseURL("", jsonObject.getString("result"), "text/html", "UTF-8", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Shares the stored referral code with the app's link. */
    public void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        // The message is referral_str, then the code with no separator, then a new line and the
        // app's store page address.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.referral_str)
                + preference.getReferralId()
                + "\nhttps://play.google.com/store/apps/details?id=com.ixmerex.android");
        // createChooser wraps the send intent so the user picks the target app each time.
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
