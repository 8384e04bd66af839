/*
 * Runs the splash-screen startup chain. getResValue posts to the URL in R.string.goes and saves
 * four server values under "MyIp"; then userED posts to the returned ip, saves the "iv" and "key1"
 * values under "ENCRYPT_VALUE", and rewrites the four "MyIp" values as MCrypt-encrypted hex. Only
 * then does setHandler read the stored id and key through Preference and, two seconds later,
 * choose the next screen: a blocking dialog on a rooted device, MainActivity when id and key
 * exist, IntroActivity when mobile or Wi-Fi is connected, otherwise the connection dialog. A
 * network error in either request shows that dialog, whose button finishes the Activity.
 */
package com.ixmerex.android.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixmerex.android.IntroActivity;
import com.ixmerex.android.MainActivity;
import com.ixmerex.android.R;
import com.ixmerex.android.Security.MCrypt;
import com.ixmerex.android.supportedClasses.AppController;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.RootUtil;
import com.ixmerex.android.supportedClasses.SharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashViewModel {

    /**
     * Must be an Activity, because the runnable and msg() cast it to call finish().
     */
    private Context context;
    private ConnectivityManager conMgr;
    private Handler handler;
    private String REGISTER_URL;
    /**
     * The delayed screen choice that setHandler posts on handler.
     */
    private Runnable r;
    private AlertDialog alertDialog;
    /**
     * en_id and en_key come from userED's response; id, key and value are read from Preference in
     * setHandler, and id and key are checked when the runnable runs.
     */
    private String en_id, en_key, id, key, value;
    private MCrypt mcrypt;
    private Boolean isRoot;
    private RootUtil rootUtil;
    private SharedPreference sharedPreference;
    private Preference preference;

    /**
     * Constructor class
     * @param context
     */
    public SplashViewModel(Context context) {
        this.context = context;
    }

    /**
     * Method get the server ip address from server
     */
    public void getResValue(){
        // The first address comes from a string resource, so this step works before any server
        // value has been saved.
        REGISTER_URL = context.getResources().getString(R.string.goes);
        StringRequest stringRequest = new StringRequest(
            Request.Method.POST,
            REGISTER_URL,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int error = jsonObject.getInt("error");
                        // Only error 0 moves on; any other value leaves the splash as it is, with
                        // no dialog and no further request.
                        if (error == 0) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            String ip_url = result.getString("ip");
                            String PG = result.getString("checksum");
                            String SubChecksumURL =result.getString("subscription_checksum");
                            String TansIP = result.getString("tran_ip");
                            // The four values are saved as received here; userED later overwrites
                            // them with encrypted hex.
                            SharedPreference sharedPreference = new SharedPreference("MyIp");
                            sharedPreference.save(context,"NewValue",ip_url);
                            sharedPreference.save(context,"PG",PG);
                            sharedPreference.save(context,"SubChecksumURL",SubChecksumURL);
                            sharedPreference.save(context,"TansIP",TansIP);
                            // The next step starts only after the values are saved, and posts to
                            // the ip value just received.
                            userED(ip_url);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("","");
                    // A network failure shows the connection dialog, whose button finishes the
                    // Activity.
                    msg();
                }
            }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("type", "get_res");
                return map;
            }
        };
        // 500 000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest, "");
    }

    /**
     * Handler
     */
    public void setHandler(){
        // The stored values are read once, before the delay, so the runnable decides with what was
        // saved when setHandler ran.
        preference = new Preference(context);
        value = preference.getValue();
        id = preference.getId();
        key = preference.getApiKey();
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        isRoot = rootUtil.isDeviceRooted();
        handler = new Handler();
        r = new Runnable() {
            public void run() {
                // The checks run in this order: root first, so a rooted device is stopped even
                // when credentials are stored, then stored id and key, then connectivity.
                if(isRoot){
                    alertDialog = new android.support.v7.app.AlertDialog.Builder(context)
                            .setTitle("Opps...!!!")
                            .setMessage("Root device found")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                    // OK ends the whole process, not just the Activity.
                                    System.exit(0);
                                }
                            }).show();
                }else if (id != null && key != null) {
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                        || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
                    Intent intent = new Intent(context, IntroActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    // Reached when there are no stored credentials and neither network is
                    // connected.
                    msg();
                }
            }
        };
        // The screen choice runs 2000 ms after setHandler is called.
        handler.postDelayed(r, 2000);
    }

    /**
     * Fetches the encryption values and stores the saved server values encrypted
     */
    public void userED(final String URL) {
        // Posts get_tnc, plus one parameter whose name and value both come from string resources,
        // to the URL saved by getResValue.
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int error = jsonObject.getInt("error");
                            if (error == 0) {
                                // Only the first object of the result array is read.
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                try {
                                    en_id = jsonObject1.getString("iv");
                                    en_key = jsonObject1.getString("key1");
                                    sharedPreference = new SharedPreference("ENCRYPT_VALUE");
                                    sharedPreference.save(context, "EN_ID", en_id);
                                    sharedPreference.save(context, "EN_KEY", en_key);
                                    mcrypt = new MCrypt(context);
                                    // The four server values are read back from the platform
                                    // preferences file "MyIp", defaulting to empty strings; each
                                    // is encrypted with MCrypt, turned into hex and saved again
                                    // under the same key.
                                    SharedPreferences sharedPreferences = context.getSharedPreferences("MyIp",Context.MODE_PRIVATE);
                                    String NewValue = sharedPreferences.getString("NewValue", "");
                                    NewValue = mcrypt.bytesToHex(mcrypt.encrypt(NewValue));
                                    String PG = sharedPreferences.getString("PG", "");
                                    PG = mcrypt.bytesToHex(mcrypt.encrypt(PG));
                                    String SubChecksumURL = sharedPreferences.getString("SubChecksumURL", "");
                                    SubChecksumURL = mcrypt.bytesToHex(mcrypt.encrypt(SubChecksumURL));
                                    String TansIP = sharedPreferences.getString("TansIP", "");
                                    TansIP = mcrypt.bytesToHex(mcrypt.encrypt(TansIP));
                                    SharedPreference sharedPreference = new SharedPreference("MyIp");
                                    sharedPreference.save(context,"NewValue",NewValue);
                                    sharedPreference.save(context,"PG",PG);
                                    sharedPreference.save(context,"SubChecksumURL",SubChecksumURL);
                                    sharedPreference.save(context,"TansIP",TansIP);
                                    // setHandler runs only after every value is saved, so the
                                    // screen choice comes last; an exception anywhere in this
                                    // block is caught, and then setHandler is not reached.
                                    setHandler();
                                } catch (Exception e) {
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("","");
                        // A network failure here shows the same connection dialog as getResValue.
                        msg();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("type", "get_tnc");
                map.put(context.getResources().getString(R.string.offer_id),context.getResources().getString(R.string.offer_id_data));
                return map;
            }
        };
        // 90 000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest, "");
    }

    /**
     * Message display if no connection found, or if a startup request fails
     */
    private void msg() {
        // Used by both request error listeners and by the runnable when the device is offline
        // without stored credentials; it cannot be cancelled, and OK finishes the Activity.
        alertDialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle("Opps...!!!")
                .setMessage("Please Check Internet Connection...!!!")
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        ((Activity) context).finish();
                    }
                }).show();
    }
}
