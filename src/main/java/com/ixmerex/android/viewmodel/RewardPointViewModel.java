/*
 * Wraps the screen's calls to the points server, each a Volley form POST whose URL and credentials
 * come from Preference, and shows the results in the views and dialogs it is handed. getSanPoints,
 * getUserPoints and getSANHistory each fill a view from one request. actionDropProcess either
 * shows a rating prompt or starts a chain of three requests, checkIsRootDevice, then getOfferInfo,
 * then cashUserPoints, where each response starts the next. The fields encry_id, encry_api_key and
 * encry_type are shared by several requests and read inside getParams only when Volley sends the
 * request, so a later call can change what an earlier queued request posts.
 */
package com.ixmerex.android.viewmodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixmerex.android.DataModel.Wallet;
import com.ixmerex.android.R;
import com.ixmerex.android.Security.MCrypt;
import com.ixmerex.android.adapter.CustomAdapterSANHistory;
import com.ixmerex.android.supportedClasses.AppController;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to one Context for its whole life; cashUserPoints casts that context to Activity, so the
 * chain started by actionDropProcess needs an Activity context.
 */
public class RewardPointViewModel {

    /**
     * Used for dialogs, preferences, resources and intents, and cast to Activity when a cash-out
     * dialog closes.
     */
    private Context context;
    /**
     * Set by progresss and dismissed only from cashUserPoints callbacks; each progresss call
     * replaces the reference with a new dialog.
     */
    private ProgressDialog myDialog;
    private MCrypt mCrypt;
    /**
     * encry_id and encry_api_key are filled by encryptedValue or getUserPoints and read later by
     * getParams of several requests.
     */
    private String encry_id;
    private String encry_api_key;
    /**
     * Overwritten by getSanPoints, getUserPoints, getOfferInfo and cashUserPoints; a queued
     * request reading it in getParams posts whichever value was written last.
     */
    private String encry_type;
    /**
     * Set by fetchValue or getSanPoints; getUserPoints posts to this URL without setting it.
     */
    private String trans_value;
    /**
     * value, id and key are set together by fetchValue; value is the URL of the root check and the
     * history request.
     */
    private String value;
    private String id;
    private String key;
    /**
     * Set in getOfferInfo and read by its getParams.
     */
    private String encry_off_id;
    private Preference preference;
    /**
     * Assigned in actionDropProcess and must be non-null before checkIsRootDevice runs, since that
     * method disables it right away.
     */
    private ImageView imageView_san_points;
    /**
     * Replaced by a new adapter on each successful history response.
     */
    private CustomAdapterSANHistory SANadapter;

    /**
     * Only builds the preference reader and the MCrypt helper; no request is sent until a public
     * method is called.
     */
    public RewardPointViewModel(Context context){
        this.context=context;
        preference=new Preference(context);
        mCrypt=new MCrypt(context);
    }

    /**
     * Loads the plain stored values used by the root check and the history request.
     */
    private void fetchValue(){
        value=preference.getValue();
        id=preference.getId();
        key=preference.getApiKey();
        trans_value=preference.getTrans();
    }
    /**
     * Builds a fresh Preference each time; if a getter throws, the exception is swallowed and the
     * fields keep what they held before.
     */
    private void encryptedValue(){
        try {
            preference=new Preference(context);
            encry_id=preference.getEncryId();
            encry_api_key=preference.getEncryApiKey();
        }catch (Exception e){}
    }

    /**
     * Writes the daily limit into textView_rules: status "active" picks active_san_points, any
     * other status picks prime_san_points. With active_points "20" the text is "Note:Browse an app
     * for 5 minutes & Earn up to 20  SAN Pts daily.".
     */
    public void getSanPoints(final String status, final TextView textView_rules){
        encryptedValue();
        // Stored in the field, not a local, so a later getUserPoints call posts to the same URL.
        trans_value=preference.getTrans();
        encry_type=preference.getEncryType("check_san_points");
        final String san_points_type=encry_type;
        StringRequest sr = new StringRequest(Request.Method.POST,
                trans_value, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try{
                    JSONObject jsonObject=new JSONObject(response);
                    // getInt throws when "error" is missing; that and any nonzero error leave the
                    // text as it was.
                    int error=jsonObject.getInt("error");
                    if(error==0){
                        JSONObject jsonObject_points=jsonObject.getJSONObject("result");
                        String prime_points =jsonObject_points.getString("prime_san_points");
                        String active_points =jsonObject_points.getString("active_san_points");
                        // A null status throws here and is caught by the general catch below, so
                        // the text is left unchanged.
                        if(status.equals("active")){
                            textView_rules.setText("Note:" + "Browse an app for 5 minutes " + "&" +
                                    " Earn up to "+active_points+"  SAN Pts daily.");
                        }else {
                            textView_rules.setText("Note:" + "Browse an app for 5 minutes " + "&" +
                                    " Earn up to "+prime_points+"  SAN Pts daily.");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){ e.printStackTrace();}
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are only logged with an empty tag; the view keeps its
                        // old text.
                        Log.d("","");
                    }
                }
        ) {
            // Volley calls getParams when it builds the body, so the shared fields are read then,
            // not at construction. The type is kept in a local, because getUserPoints overwrites
            // encry_type before this request goes out.
            protected Map<String, String> getParams()
            {
                Map<String, String>  map = new HashMap<>();
                map.put("type", san_points_type);
                map.put("id",encry_id);
                map.put("api_key", encry_api_key);
                return map;
            }
        };
        // 90000 ms initial timeout with Volley's default retry count and backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, "");
    }

    /**
     * Shows the decrypted total in totalSanPoints on error 0; otherwise marks the "Timer"
     * preference and shows the server's message.
     */
    public void getUserPoints(final TextView totalSanPoints){
        // A failing getter is swallowed, leaving earlier field values in place.
        try {
            encry_id=preference.getEncryId();
            encry_api_key=preference.getEncryApiKey();
            // Writes the shared encry_type, so any request still queued that reads this field in
            // getParams, such as those from getOfferInfo or cashUserPoints, will post this type
            // instead.
            encry_type=preference.getEncryType("get_points");

        }catch (Exception e){}
        // The URL is the trans_value field, which holds whatever getSanPoints or fetchValue last
        // stored.
        StringRequest sr = new StringRequest(Request.Method.POST,
                trans_value, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try{
                    JSONObject jsonObject=new JSONObject(response);
                    int error=jsonObject.getInt("error");
                    if(error==0){
                        JSONObject jsonObject_points=jsonObject.getJSONObject("result");
                        String points =jsonObject_points.getString("totalPoints");
                        // The server sends the total encrypted; MCrypt.decrypt turns it into the
                        // bytes shown after "SAN Points: ".
                        totalSanPoints.setText("SAN Points: " +new String(mCrypt.decrypt(points)));
                    } else{
                        // The "Activity" flag is saved as "True" before the dialog opens, whether
                        // or not the user reads it.
                        SharedPreference sharedPreference_send = new SharedPreference("Timer");
                        sharedPreference_send.save(context,"Activity","True");
                        String msg = jsonObject.getString("result");
                        new AlertDialog.Builder(context)
                                .setMessage(msg)
                                .setTitle("Hey...!!!")
                                .setCancelable(true)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton){
                                            }
                                        }).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; no dialog and no text change.
                    e.printStackTrace();
                }catch (Exception e){ e.printStackTrace();}
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            protected Map<String, String> getParams()
            {
                Map<String, String>  map = new HashMap<>();
                map.put("id",encry_id);
                map.put("api_key", encry_api_key);
                map.put("type", encry_type);
                return map;
            }
        };
        // 50000 ms initial timeout with the default retry count and backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, "");
    }

    /**
     * First step of the chain: posts the root status with the plain id and key, and only an error
     * of 0 moves on to getOfferInfo.
     */
    private void checkIsRootDevice(final TextView tv, final Boolean isroot_string){
        // Fills value, id and key, which this request uses as URL and parameters.
        fetchValue();
        // Disabled before the request so the icon cannot start a second chain while this one runs.
        // It is enabled again only when the root check fails on the network.
        imageView_san_points.setEnabled(false);
        StringRequest sr = new StringRequest(Request.Method.POST,
                value, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // Missing "error" throws JSONException and is caught below.
                    int error=jsonObject.getInt("error");
                    // Error 0 goes on to fetch the offer; any other error ends the whole process
                    // through System.exit(0).
                    if(error==0){
                        getOfferInfo(tv);
                    }else
                        System.exit(0);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The user is told, and the icon can start the chain again.
                        imageView_san_points.setEnabled(true);
                        new AlertDialog.Builder(context)
                                .setMessage("Something went wrong, please try again")
                                .setTitle("Hey...!!!")
                                .setCancelable(true)
                                .setPositiveButton("OK", null).show();
                    }
                }
        ) {
            protected Map<String, String> getParams()
            {
                Map<String, String>  map = new HashMap<>();
                map.put("id", id);
                map.put("api_key", key);
                map.put("type", "check_root_user");
                // String.valueOf on a Boolean sends "true" or "false", and "null" when no Boolean
                // was passed.
                map.put("isroot", String.valueOf(isroot_string));
                return map;
            }
        };
        // 500000 ms initial timeout with the default retry count and backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, "");
    }

    /**
     * Second step: fetches offer credentials and a link, then hands them to cashUserPoints; a
     * nonzero error or a failed request stops the chain with nothing shown.
     */
    private void  getOfferInfo(final TextView tv){
        // Refreshes the encrypted id and key read by this request's getParams.
        encryptedValue();
        encry_type=preference.getEncryType("get_offer_info");
        // The offer id is looked up through the same getEncryType call used for request types,
        // keyed by a string resource.
        encry_off_id=preference.getEncryType(context.getResources().getString(R.string.offer_id_data));
        // Kept in a local, so this request's URL does not depend on the shared trans_value field.
        String trans_res_value=preference.getTrans();
        StringRequest sr = new StringRequest(Request.Method.POST,
                trans_res_value, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    int error=jsonObject.getInt("error");
                    if(error==0){
                        JSONObject object=jsonObject.getJSONObject("result");
                        String cash_id=object.getString("id");
                        // The offer id is encrypted and hex-encoded before being passed on as the
                        // next request's id.
                        String data = MCrypt.bytesToHex(mCrypt.encrypt(cash_id));
                        String api_key=object.getString("api_key");
                        // The api key gets the same encrypt-then-hex treatment.
                        String cash_api_key = MCrypt.bytesToHex(mCrypt.encrypt(api_key));
                        String link_data=object.getString("link");
                        // The link arrives encrypted; its decrypted text becomes the URL of
                        // cashUserPoints.
                        String decrpt_link = new String(mCrypt.decrypt(link_data));
                        cashUserPoints(data,cash_api_key,decrpt_link,tv);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){e.printStackTrace();}
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            protected Map<String, String> getParams()
            {
                Map<String, String>  map = new HashMap<>();
                map.put("id",encry_id);
                map.put("api_key",encry_api_key);
                map.put("type", encry_type);
                // Both the parameter name and its value come from string resources.
                map.put(context.getResources().getString(R.string.offer_id), encry_off_id);
                return map;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, "");
    }


    /**
     * Third step: posts to the decrypted link using the credentials from getOfferInfo rather than
     * the stored ones, with a blocking progress dialog shown while it runs.
     */
    private void cashUserPoints(final String id, final String api_key, String decrpt_link, final TextView tv){
        encryptedValue();
        // The request type is looked up from a string resource through getEncryType and stored in
        // the shared encry_type.
        String points= context.getResources().getString(R.string.points);
        encry_type=preference.getEncryType(points);
        // Must run before the request is queued, because every callback below dismisses myDialog.
        progresss();
        StringRequest sr = new StringRequest(Request.Method.POST,
                decrpt_link, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int error = jsonObject.getInt("error");
                    if(error==0){
                        String message=jsonObject.getString("result");
                        // Dismissed before the result dialog is built, so the two dialogs never
                        // stack.
                        myDialog.dismiss();
                        LayoutInflater li= LayoutInflater.from(context);
                        View promtsView=li.inflate(R.layout.pop_up,null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                                .setView(promtsView)
                        .setMessage(message)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton){
                                                try {
                                                    // Parses the view's text as an int and writes the
                                                    // same number back; non-numeric text throws and is
                                                    // ignored.
                                                    int pre_value = Integer.parseInt(tv.getText().toString());
                                                    tv.setText(String.valueOf(pre_value));
                                                }catch (Exception e){}
                                                ((Activity)context).finish();
                                            }
                                        });
                        alertDialogBuilder.show();
                    }else{
                        // On a server error the progress dialog goes first, then the message is
                        // shown.
                        myDialog.dismiss();
                        String msg = jsonObject.getString("result");
                        new AlertDialog.Builder(context)
                                .setMessage(msg)
                                .setTitle("Hey...!!!")
                                .setCancelable(true)
                                .setPositiveButton("Ok!",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton){
                                                // The result carries REDIRECTION "Try" with code
                                                // 100, so the caller's onActivityResult can tell
                                                // this failure apart before the activity closes.
                                                Intent point_result = new Intent();
                                                point_result.putExtra("REDIRECTION", "Try");
                                                ((Activity)context).setResult(100, point_result);
                                                ((Activity)context).finish();
                                            }
                                        }).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply still clears the progress dialog, but shows no message.
                    myDialog.dismiss();
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures only clear the progress dialog; the user stays on the
                        // screen.
                        myDialog.dismiss();
                    }
                }
        ) {
            protected Map<String, String> getParams()
            {
                Map<String, String>  map = new HashMap<>();
                map.put("id", id);
                map.put("api_key", api_key);
                map.put("type",encry_type);
                return map;
            }
        };
        // 50000 ms initial timeout with the default retry count and backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, "");
    }

    /**
     * The dialog cannot be dismissed by the user; only cashUserPoints callbacks close it.
     */
    public void progresss() {
        myDialog = new ProgressDialog(context);
        myDialog.setMessage("Please wait...\nWe are working on it...!!!");
        myDialog.setCancelable(false);
        myDialog.show();
    }

    // runs the root check when a value is given, otherwise asks the user to rate the app
    public void actionDropProcess(String root,TextView tv,Boolean statusisroot,ImageView imageView){
        // Saved before the branch so checkIsRootDevice can disable and later re-enable the same
        // icon.
        imageView_san_points=imageView;
        // Only whether root is null matters; its text is never used, and statusisroot is what is
        // sent as the root flag.
        if(root!=null) {
            checkIsRootDevice(tv,statusisroot);
        }else{
            AlertDialog.Builder alo = new AlertDialog.Builder(context)
                    .setTitle("Rate Us on Play Store")
                    .setMessage("If you like Ixmerex \nplease give us some stars and comment")
                    .setPositiveButton("RATE US", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The "rateus" flag is saved as "True" before any store page opens, so
                            // it is set even if neither intent starts.
                            SharedPreference sharedPreference_send = new SharedPreference("RateUS");
                            sharedPreference_send.save(context, "rateus", "True");
                            try {
                                // Tries the store app's market scheme first.
                                Uri uri = Uri.parse("market://details?id=com.ixmerex.android");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException a) {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.ixmerex.android");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            }
                        }
                    })
                    .setNegativeButton("REMIND ME LATER", new DialogInterface.OnClickListener() {
                        // Closes the dialog without saving any flag, so the prompt can be shown
                        // again.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(false)
                    .setIcon(android.R.drawable.star_big_on);
            alo.show();
        }
    }


    /**
     * Fills the list with SAN point history and hides progressDialog once the list is set, or once
     * the request has failed.
     */
    public void getSANHistory(final RecyclerView listView, final ProgressDialog progressDialog){
        // Supplies the URL and the plain id and key posted below.
        fetchValue();
        StringRequest sr = new StringRequest(Request.Method.POST,
                value, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try{
                  JSONObject jsonObject=new JSONObject(response);
                   int error=jsonObject.getInt("error");
                    // Error 0 builds the list; any other error hides the progress dialog and shows
                    // the server's message.
                    if (error==0){
                     JSONArray jsonArray=jsonObject.getJSONArray("result");
                        List<Wallet> walletViewHolder=new ArrayList<>();
                        // Each array entry becomes one Wallet; the list keeps server order.
                        for ( int i=0; i<jsonArray.length(); i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // An entry missing a field or holding a non-numeric date is skipped by
                            // this catch, and the rest of the list is still built.
                            try {
                                Wallet wallet=new Wallet();
                                String app_name=jsonObject1.getString("app_name");
                                String status=jsonObject1.getString("status");
                                String msg=jsonObject1.getString("Message");
                                String exp_date=jsonObject1.getString("exp_date");
                                String app_income=jsonObject1.getString("app_income");
                                String app_date=jsonObject1.getString("date");
                                // Dates arrive as seconds since the epoch and are multiplied by
                                // 1000 for Date; "86400" becomes 86,400,000 ms, one day after the
                                // epoch, formatted as dd/MM/yyyy in the device's time zone.
                                long dv = Long.parseLong(app_date)*1000;
                                Date df = new java.util.Date(dv);
                                app_date= new SimpleDateFormat("dd/MM/yyyy").format(df);
                                long ex_v = Long.parseLong(exp_date)*1000;
                                Date dx = new java.util.Date(ex_v);
                                exp_date= new SimpleDateFormat("dd/MM/yyyy").format(dx);
                                wallet.setWalletapp_name(app_name);
                                wallet.setWalletStatus(status);
                                wallet.setSANmoney(app_income);
                                wallet.setSANdate(app_date);
                                wallet.setSANevent(msg);
                                wallet.setExpDateSAN(exp_date);
                                walletViewHolder.add(wallet);
                            }catch (Exception  r){

                            }
                        }
                 // A new adapter replaces the old one on each response; an empty array shows an
                 // empty list.
                 SANadapter=new CustomAdapterSANHistory(walletViewHolder,context);
                        LinearLayoutManager layoutManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
                        listView.setLayoutManager(layoutManager);
                        listView.setAdapter(SANadapter);
                        SANadapter.notifyDataSetChanged();
                        // Hidden only after the adapter is attached, so the dialog covers the list
                        // until it is filled.
                        hidePDialog(progressDialog);
                    }else{
                        hidePDialog(progressDialog);
                        String msg = jsonObject.getString("result");
                        new AlertDialog.Builder(context)
                                .setMessage(msg)
                                .setTitle("Hey...!!!")
                                .setCancelable(true)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton){
                                            }
                                        }).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    // A malformed reply hides the progress dialog but shows no message.
                    hidePDialog(progressDialog);
                }
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures hide the progress dialog and show nothing else.
                        hidePDialog(progressDialog);
                    }
                }
        ) {
            protected Map<String, String> getParams()
            {
                Map<String, String>  map = new HashMap<>();
                map.put("id", id);
                map.put("api_key", key);
                map.put("type", "get_sanpoint_history");
                return map;
            }
        };
        // 500000 ms initial timeout with the default retry count and backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, "");
    }
    /**
     * A null dialog is ignored, so callers may pass none.
     */
    private void hidePDialog(ProgressDialog mp) {
        if (mp != null) {
            mp.dismiss();
        }
    }

    //------------------------------popup terms & conditions----------------------------------
    public void inflateView(){
        LayoutInflater li= LayoutInflater.from(context);
        // Each call inflates a new copy of the terms layout.
        View promtsView=li.inflate(R.layout.t_c_sanpoints,null);
        // The view ids do not follow the labels' order; each TextView gets the text written below.
        TextView terms1=promtsView.findViewById(R.id.san_income5);
        TextView terms2=promtsView.findViewById(R.id.san_income1);
        TextView terms3=promtsView.findViewById(R.id.san_income10);
        TextView terms4=promtsView.findViewById(R.id.san_income12);
        TextView terms5=promtsView.findViewById(R.id.san_income3);
        // Html.fromHtml turns the <b> tags into bold spans inside the text.
        terms1.setText(Html.fromHtml("a) A user need to use the app at least" + "<b>" +" continuously for 5 minutes."+"</b>"+" "));
        terms2.setText(Html.fromHtml(" 2. Once you explore the app "+"<b>"+" continuosly for 5 minutes"+"</b>"+",Points will be credited in terms of SAN Points."));
        terms3.setText(Html.fromHtml("b) A user needs to be " +"<b>"+"connected to internet"+"</b>"+", since the timer only works online"));
        terms4.setText(Html.fromHtml("h) A user can earn" +"<b>"+" maximum 100 SAN Points daily by exploring app!"+"</b>"));
        terms5.setText(Html.fromHtml("4. User can earn unlimited SAN Points by " +"<b>"+"Cashback feature."+"</b>"));
        AlertDialog.Builder alertDialogBuilder=new
                AlertDialog.Builder(context).setView(promtsView)
                .setPositiveButton("Ok with this!",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
        // The OK button only closes the dialog.
        alertDialogBuilder.show();
    }

    //---------------------------------set icon animation---------------------------------------
    public void setAnimation(ImageView imageView){
        // Moves the icon from its place to 300 px right on the X axis, with no vertical motion.
        Animation animation = new TranslateAnimation(0, 300, 0, 0);
        // Each pass takes 2000 ms; with REVERSE and INFINITE below it slides right, then back,
        // forever.
        animation.setDuration(2000);  // animation duration
        // Keeps the last frame's position when the animation stops.
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.setAnimation(animation);
        // Made visible after the animation is attached, so it shows up already moving.
        imageView.setVisibility(View.VISIBLE);
    }
}
