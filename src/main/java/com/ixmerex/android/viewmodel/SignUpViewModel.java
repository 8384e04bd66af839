/*
 * Drives the sign-up screen. setAdapter fills one spinner with the device's Google account names
 * and another with a state list. goAhead posts a login request with the user's details and device
 * identifiers to the URL from Preference.getValue(); getUUID and getIMI supply those identifiers.
 * The fields state_fetch, city, uuid and imi hold values so that the request's getParams and the
 * retry path can read them later. On success the returned keys are saved as MCrypt-encrypted hex
 * and MainActivity starts; on a network error a dialog lets the user send the same request again.
 */
package com.ixmerex.android.viewmodel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixmerex.android.MainActivity;
import com.ixmerex.android.R;
import com.ixmerex.android.Security.MCrypt;
import com.ixmerex.android.supportedClasses.AppController;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.SharedPreference;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SignUpViewModel {

    /**
     * Must be an Activity on goAhead's success path, which casts it to call finish(); it is also
     * used for system services, resources and dialogs.
     */
    private Context context;
    /**
     * Created by progresss() on each goAhead call, and dismissed first in both Volley callbacks.
     */
    private ProgressDialog progressDialog;
    private GoogleAnalytics analytics;
    private Tracker mTracker;
    /**
     * Set by goAhead and read later by getParams and by the retry in onErrorResponse; once goAhead
     * has run, state_fetch and city are never null because nulls become empty strings.
     */
    private String state_fetch, city, uuid, imi;
    private MCrypt mcrypt;
    /**
     * Replaced by the list getData returns each time setAdapter runs; the first spinner's adapter
     * wraps it.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Holds the latest dialog built in goAhead's callbacks, whether for the server's error text or
     * for the network-failure prompt.
     */
    private AlertDialog alertDialog;

    /**
     * Constructor
     * @param context
     */
    public SignUpViewModel(Context context) {
        this.context = context;
    }

    /**
     * UUID method
     * @return string
     */
    public String getUUID(){
        // Reads the SIM serial and device ID from TelephonyManager and ANDROID_ID from
        // Settings.Secure, then folds their hash codes into one UUID string, so the same three
        // inputs always give the same string.
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
        final String simNumber = tm.getSimSerialNumber();
        final String deviceId = tm.getDeviceId();

        final String androidId = Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
        // Each value that is null is replaced by "1", so hashCode below is never called on null.
        String sim = "1", dev = "1", andId = "1";
        if (simNumber != null)
            sim = simNumber;
        if(deviceId != null)
            dev = deviceId;
        if(androidId != null)
            andId = androidId;
            // ANDROID_ID's hash gives the high 64 bits, and the device ID's hash shifted left 32
            // bits, OR'd with the SIM serial's hash, gives the low 64 bits. Example with all three
            // missing: "1".hashCode() is 49, so the high bits are 49 and the low bits are 49L <<
            // 32 | 49, which prints as 00000000-0000-0031-0000-003100000031.
            UUID deviceUuid = new UUID((long) andId.hashCode(), ((long) dev.hashCode() << 32 | sim.hashCode()));
        return deviceUuid.toString();
    }

    /**
     * IMEI method
     * @return string
     */
    public String getIMI(){
        // Returns TelephonyManager.getDeviceId() as it is, so the result can be null; goAhead
        // stores it in imi and sends it as the imei parameter.
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
        final String deviceId = tm.getDeviceId();
        return deviceId;
    }

    /**
     * Method get all account
     */
    public ArrayList<String> getData(){
        // A local list, separate from the field of the same name; setAdapter assigns the returned
        // list to the field.
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            ActivityCompat.checkSelfPermission(context, android.Manifest.permission.GET_ACCOUNTS);

            AccountManager manager = AccountManager.get(context);
            // Only accounts of type com.google are listed, each by its name, in the order
            // AccountManager returns them.
            Account[] accounts = manager.getAccountsByType("com.google");
            for (Account account : accounts) {
                String possibleEmail = account.name;
                arrayList.add(possibleEmail + "");
            }
        } catch (Exception e) {
            // A failure is logged and the names gathered so far are returned, so the caller gets a
            // list, possibly empty, rather than an exception.
            Log.i("Exception", "Exception:" + e);
        }
        return arrayList;
    }

    /**
     * ArrayAdapter method
     * @param spinner
     */
    public void setAdapter(Spinner spinner, Spinner spinner1){
        // The first spinner gets the account names from getData, and the second gets the
        // india_states string array; both use the same item and drop-down layout.
        arrayList = getData();
        ArrayAdapter arrayAdapter= new ArrayAdapter<String>(context,R.layout.spinner_textview_align, arrayList);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_textview_align);
        spinner.setAdapter(arrayAdapter);
        String[] stringsArray = context.getResources().getStringArray(R.array.india_states);
        ArrayAdapter arrayAdapter1= new ArrayAdapter<String>(context,R.layout.spinner_textview_align, stringsArray);
        arrayAdapter1.setDropDownViewResource(R.layout.spinner_textview_align);
        spinner1.setAdapter(arrayAdapter1);
    }

    /**
     * Method go ahead
     * @param mobile_number
     * @param refer_id
     * @param state
     */
    public void goAhead(final String region, final String city,
                        final String mobile_number, final String email, final String token, final Boolean isRoot,
                        final String refer_id, final String state, final String gid, final String application_id){
        // The fields are set before the request is built because getParams and the retry in
        // onErrorResponse read them instead of the method parameters.
        state_fetch = region;
        this.city = city;
        // uuid and imi are read again on every call, retries included.
        uuid = getUUID();
        imi = getIMI();
        if(state_fetch == null)
            state_fetch = "";
        if(this.city == null)
            this.city = "";
        // The progress dialog cannot be cancelled, so the screen stays blocked until one of the
        // two callbacks dismisses it.
        progresss();
        Preference preference = new Preference(context);
        mcrypt = new MCrypt(context);
        String URL = preference.getValue();
        StringRequest stringRequest = new StringRequest(
            Request.Method.POST,
            URL,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Dismissed before parsing, so the dialog closes even when the response
                        // cannot be parsed.
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        // An error value of 0 means success; any other value shows the server's
                        // result text instead.
                        int error = jsonObject.getInt("error");
                        if (error == 0) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            String api_key, account_id, id, is_user;
                            api_key = result.getString("api_key");
                            // api_key, id, account_id and the stored imi are each encrypted with
                            // MCrypt and turned into hex before saving, while is_user is saved as
                            // received.
                            String api_key_encrypted = mcrypt.bytesToHex(mcrypt.encrypt(api_key));
                            id = result.getString("id");
                            String id_encrypted = mcrypt.bytesToHex(mcrypt.encrypt(id));
                            account_id = result.getString("account_id");
                            String account_id_encrypted = mcrypt.bytesToHex(mcrypt.encrypt(account_id));
                            String imi_en = mcrypt.bytesToHex(mcrypt.encrypt(imi));
                            is_user = result.getString("is_user");
                            SharedPreference sharedPreference = new SharedPreference("api_key");
                            sharedPreference.save(context, "api_key", api_key_encrypted);
                            sharedPreference.save(context, "id", id_encrypted);
                            sharedPreference.save(context, "imei", imi_en);
                            sharedPreference.save(context, "account_id", account_id_encrypted);
                            sharedPreference.save(context, "is_user ", is_user);

                            // The login flag is kept in its own SharedPreference named "IS LOGIN",
                            // apart from the keys saved above.
                            SharedPreference sharedPreference1 = new SharedPreference("IS LOGIN");
                            sharedPreference1.save(context, "isLogin", true);
                            // Analytics is set up and the registration event sent only when the
                            // server reports is_user as "new"; for any other value this block is
                            // skipped.
                            if(is_user.equals("new")) {
                                analytics = GoogleAnalytics.getInstance(context);
                                // GoogleAnalytics takes this period in seconds, so queued hits are
                                // dispatched every 30 minutes.
                                analytics.setLocalDispatchPeriod(1800);
                                mTracker = analytics.newTracker(context.getResources().getString(R.string.track));
                                mTracker.enableExceptionReporting(true);
                                mTracker.enableAdvertisingIdCollection(true);
                                mTracker.enableAutoActivityTracking(true);
                                // The event carries no personal data: no phone number, no IP address.
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Registeration")
                                        .setAction("Registeration")
                                        .setLabel("Register")
                                        .build());
                            }
                            // MainActivity starts and this Activity finishes, so Back does not
                            // return to sign-up.
                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            // For a nonzero error the result is read as text, and the dialog's
                            // only button ends the whole process with System.exit(0).
                            String result = jsonObject.getString("result");
                            alertDialog = new android.support.v7.app.AlertDialog.Builder(context)
                                    .setTitle("Oops...!!!")
                                    .setMessage(result)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            System.exit(0);
                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog cannot be cancelled, and its button calls goAhead again with the
                    // same arguments; state_fetch and this.city come from the fields, already free
                    // of null.
                    progressDialog.dismiss();
                    alertDialog = new android.support.v7.app.AlertDialog.Builder(context)
                            .setTitle("Something went wrong...!!!")
                            .setMessage("Let's try again once...!!!")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    goAhead(state_fetch, SignUpViewModel.this.city, mobile_number, email, token, isRoot, refer_id, state, gid, application_id);
                                }
                            }).show();
                }
            }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Values are read when Volley sends the request: uuid, imi, state_fetch and city
                // from the fields, the rest from goAhead's final parameters. root becomes "true",
                // "false" or "null", since String.valueOf receives a Boolean object.
                Map<String, String> map = new HashMap<>();
                map.put("type", "login");
                map.put("access_token", token);
                map.put("email", email);
                map.put("uuid", uuid);
                map.put("imei", imi);
                map.put("root", String.valueOf(isRoot));
                map.put("mobile", mobile_number);
                map.put("fb_ac_id", application_id);
                map.put("referd_id", refer_id);
                map.put("state", state);
                map.put("fetch_state", state_fetch);
                map.put("city", SignUpViewModel.this.city);
                map.put("gid", gid);
                return map;
            }
        };
        // 90 000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued with an empty tag on the queue held by AppController.
        AppController.getInstance().addToRequestQueue(stringRequest, "");
    }

    /**
     * Replaces progressDialog with a new dialog that cannot be cancelled and shows it; each
     * goAhead call, retries included, makes a new one.
     */
    private void progresss() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...!!!");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
