/*
 * Backs the buy screen: it fills a spinner from a string array, works out the order total and
 * posts the order. onProceedClick checks the referral field and only then calls SendingRequest.
 * SendingRequest reads the server address, id and api key from Preference and the "image" extra
 * from the hosting activity's intent, shows a blocking progress dialog, and posts a place_order
 * form. The answer's error code picks the dialog: on success OK finishes the activity, on failure
 * the screen stays open.
 */
package com.ixmerex.android.viewmodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixmerex.android.supportedClasses.Preference;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The buy screen's work: the install-count spinner, the total, and the order sent to the server.
 */
public class BuyViewModel {

    /**
     * Must be an Activity: SendingRequest casts it to read the intent extra and to finish the
     * screen.
     */
    private Context context;
    private Preference preference;

    public BuyViewModel(Context context) {
        this.context = context;
        preference = new Preference(context);
    }

    public void setAdapter(String[] arr, Spinner spinner) {
        // The closed spinner shows simple_spinner_item and the open list shows the dropdown layout
        // set on the next line.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, arr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Install count times the income of one install, rounded; 0 when either is not a number.
     */
    public int totalValue(String offer_count, String income) {
        try {
            // For example "100" installs at "0.35" gives 35.0, which becomes 35, and "3" at "2.5"
            // gives 7.5, which rounds up to 8. A null or non-numeric string throws, and the catch
            // returns 0.
            return (int) Math.round(Double.parseDouble(offer_count) * Double.parseDouble(income));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An empty referral code is refused on its field and nothing is sent; otherwise the order
     * goes to the server (type place_order) and its answer is shown.
     */
    public void onProceedClick(String app_name, String offer_count, String referral_code, EditText edtReferral) {
        // Only the exact empty string is refused; a value of spaces is sent as it is.
        // referral_code must not be null.
        if (referral_code.isEmpty()) {
            edtReferral.setError("Please enter your referral code or link");
            edtReferral.requestFocus();
            return;
        }
        // Clears an error left by an earlier empty attempt, so the field stops showing it once a
        // value is given.
        edtReferral.setError(null);
        SendingRequest(app_name, offer_count, referral_code);
    }

    private void SendingRequest(final String app_name, final String offer_count, final String referral_code) {
        try {
            String URL = preference.getValue();
            final String VALUE_ID = preference.getId();
            final String VALUE_API = preference.getApiKey();
            // Read now, on the calling thread, and captured as final so getParams can use it
            // later; a missing extra is sent as an empty string.
            final String image = ((Activity) context).getIntent().getStringExtra("image");
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...!!!");
            // Not cancelable, so the user can't send the order again while waiting; both listeners
            // dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed before parsing, so the dialog closes even when the answer is not
                    // valid JSON.
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Read before the error check because both outcomes show it; a missing key
                        // throws JSONException and no dialog appears.
                        String VALUE_MSG = jsonObject.getString("result");
                        if (jsonObject.getInt("error") == 0) {
                            // Not cancelable, so the only way out is OK, which closes the buy
                            // screen.
                            new AlertDialog.Builder(context).setTitle("Order placed")
                                    .setMessage(VALUE_MSG)
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((Activity) context).finish();
                                        }
                                    })
                                    .show();
                        } else {
                            new AlertDialog.Builder(context).setTitle("Opps!")
                                    .setMessage(VALUE_MSG)
                                    .setPositiveButton("OK", null)
                                    .show();
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error or timeout only the progress dialog closes; nothing tells
                    // the user.
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("type", "place_order");
                    params.put("id", VALUE_ID);
                    params.put("api_key", VALUE_API);
                    params.put("offer_name", app_name);
                    params.put("app_count", offer_count);
                    params.put("referral", referral_code);
                    params.put("image", image == null ? "" : image);
                    return params;
                }
            };
            // Gives each attempt a 50000 ms timeout, with Volley's default retry count and
            // backoff.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley.newRequestQueue builds and starts a new queue for this one request.
            Volley.newRequestQueue(context).add(stringRequest);
        } catch (Exception ignored) {
        }
    }
}
