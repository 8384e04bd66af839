package com.ixmerex.android.viewmodel;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;

import java.util.HashMap;
import java.util.Map;

/**
 * Actions of the earn offer detail screen: share, and the start of an offer sent to the server.
 */
public class EarnViewModel {

    private Context context;
    private Preference preference;

    public EarnViewModel(Context context) {
        this.context = context;
        preference = new Preference(context);
    }

    public void shareItWithFriends(String offerName, String link) {
        new CommomUtil(context).shareItWithFriends(offerName, link);
    }

    /**
     * Posts the encrypted user, key and offer id with type earn_start to the transaction URL;
     * the answer is not used.
     */
    public void sendingRequest(String offerID) {
        final String encry_id = preference.getEncryId();
        final String encry_api_key = preference.getEncryApiKey();
        final String encry_o_id = preference.getEncryType(offerID);
        final String encry_earn_start = preference.getEncryType("earn_start");
        String URL_TRAN = preference.getTrans();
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
                params.put("type", encry_earn_start);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(stringRequest);
    }
}
