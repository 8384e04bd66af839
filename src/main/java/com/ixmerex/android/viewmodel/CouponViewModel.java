/*
 * Loads the coupons of one store into a RecyclerView. getCoupons posts a get_coupons form with the
 * stored id and api key plus the store id, and shows a blocking progress dialog until an answer or
 * error arrives. On success Gson turns each element of the result array into a DataModel and the
 * list gets a new CouponAdapter. A server error shows the server's message through showMessage.
 */
package com.ixmerex.android.viewmodel;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.ixmerex.android.DataModel.DataModel;
import com.ixmerex.android.adapter.CouponAdapter;
import com.ixmerex.android.supportedClasses.Preference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the coupons of one store from the server (type get_coupons) into the list.
 */
public class CouponViewModel {

    /**
     * Used to show dialogs, so it must be an Activity context; an AlertDialog can't be shown from
     * an application context.
     */
    private Context context;
    private Preference preference;

    public CouponViewModel(Context context) {
        this.context = context;
        preference = new Preference(context);
    }

    public void getCoupons(final String store_id, final RecyclerView recyclerView) {
        try {
            String URL = preference.getValue();
            final String VALUE_ID = preference.getId();
            final String VALUE_API = preference.getApiKey();
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...!!!");
            progressDialog.setCancelable(false);
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed first, so the dialog closes whatever the answer holds.
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Error 0 means success, and "result" is an array; any other value puts a
                        // message string in "result".
                        if (jsonObject.getInt("error") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // An empty list is said in a dialog; the list stays empty.
                            if (jsonArray.length() == 0) {
                                showMessage("No coupons available for this store right now.");
                            }
                            // Each element is written back to a string and parsed by Gson, which
                            // maps its keys onto DataModel fields by name.
                            Gson gson = new Gson();
                            List<DataModel> coupons = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                coupons.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), DataModel.class));
                            }
                            // The adapter is replaced, not updated, so the list shows only the
                            // latest answer.
                            recyclerView.setAdapter(new CouponAdapter(coupons));
                        } else {
                            showMessage(jsonObject.getString("result"));
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error or timeout only the dialog closes, and the list keeps its
                    // earlier adapter.
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("type", "get_coupons");
                    params.put("id", VALUE_ID);
                    params.put("api_key", VALUE_API);
                    // store_id is captured as final when getCoupons is called.
                    params.put("store_id", store_id);
                    return params;
                }
            };
            // Gives each attempt a 50000 ms timeout, with the default retry count and backoff.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // A new Volley queue is built and started for each call.
            Volley.newRequestQueue(context).add(stringRequest);
        } catch (Exception ignored) {
        }
    }

    /**
     * Serves both the empty-list notice and server errors, so both show the title "Sorry!".
     */
    private void showMessage(String message) {
        new AlertDialog.Builder(context).setTitle("Sorry!")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
