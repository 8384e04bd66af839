/*
 * Drives a prepaid mobile or DTH recharge from start to finish: a check_try request reads the
 * user's wallet balance, a pop-up lets the user spend that balance, and any remainder is charged
 * through the Paytm gateway after a checksum is fetched. The gateway result is posted back to the
 * server before the recharge request itself is sent. Each step runs inside a Volley callback and
 * calls the next one, so the chain passes data through fields rather than return values: orderId,
 * amtTopay, balance, isCheck, ORDERID, mode and recharge_type. The caller must supply views
 * through initializeView and inputs through passValue before starting checkTryOffer or
 * checkTryOfferForDth. Every request posts to the address in value, except the checksum request,
 * which goes to the address in pg; replies are JSON objects whose "error" field is 0 on success.
 */
package com.ixmerex.android.viewmodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixmerex.android.R;
import com.ixmerex.android.Splash;
import com.ixmerex.android.supportedClasses.AppController;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Context for dialogs and Activity calls; the try-offer failure path casts it to
 * Activity to set a result and finish, so the context passed in must be an Activity.
 */
public class RechargeViewModel {
    /**
     * A mix of request inputs and chain state: value, id and key come from fetchValue; o_Name,
     * mobile, sub_id and dth_o_Name come from passValue; orderId is regenerated at the start of
     * each chain; mode is set just before a recharge request.
     */
    private String value,id,key,mode,user_mobile,account_id,orderId,o_Name,mobile,pg,checkSum,sub_id,dth_o_Name;
    private AlertDialog alertDialog;
    private Spinner spinner;
    private EditText mobile_num,editTextAmt,operator,etxtSubId,etxtOperator,etxtSubAmount;
    private ArrayAdapter aa;

    private CommomUtil commomUtil;
    /**
     * Amount handed to the gateway. Because it is a double, String.valueOf gives a decimal form,
     * so an amount of 70 is sent as "70.0".
     */
    private double amtTopay;
    /**
     * Mirrors the wallet check box in the pop-up; it is read when OK is tapped and later sent as
     * "check" with the recharge request.
     */
    private boolean isCheck=false;
    /**
     * Wallet balance from the last check_try reply; it is forced to 0 on "Recharge Anyway" and
     * sent as "balance" with each recharge request.
     */
    private int balance;
    /**
     * Gateway reply fields kept across callbacks; ORDERID comes from the gateway's reply and is
     * distinct from orderId, which is generated here and sent to the gateway.
     */
    private String TXNID,BANKNAME,PAYMENTMODE,ORDERID,TXNDATE,GATEWAYNAME,CALLBACK_URL;
    /**
     * Mobile and DTH amounts in whole rupees, set through passValue; the recharge requests always
     * send these full amounts, not amtTopay.
     */
    private int amount,dth_amount;
    private Context context;
    private Preference preference;
    private ProgressDialog progressDialog;
    /**
     * Either "mobile" or "dth", set when a check_try reply arrives; after a gateway payment it
     * decides between make_Recharge and makeRechargeDth.
     */
    private String recharge_type;




    /**
     * Builds the helpers once; every step shows or dismisses this same progress dialog instance.
     */
    public RechargeViewModel(Context context) {

        this.context = context;
        preference = new Preference(context);
        commomUtil = new CommomUtil(context);
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Please wait...!!!");
    }
    /**
     * Reloads value, id and key from preferences at the start of each chain, so anything stored
     * between recharges is picked up.
     */
    private void fetchValue()
    {
        value = preference.getValue();
        id = preference.getId();
        key = preference.getApiKey();
    }

    /**
     * DTH twin of checkTryOffer: it uses dth_amount and the DTH pop-up, and on a network error it
     * only dismisses the progress dialog instead of leaving for the splash screen.
     */
    public void checkTryOfferForDth() {

        progressDialog.show();
        fetchValue();
        // A fresh order id for each attempt; both the gateway callback URL and ORDER_ID are built
        // from it.
        orderId = commomUtil.random();
        StringRequest tryRequest = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    recharge_type = "dth";
                    // The try check passed, and result.balance decides whether the wallet pop-up
                    // appears.
                    if (jsonObject.getInt("error") == 0) {
                        JSONObject object = jsonObject.getJSONObject("result");
                        balance = object.getInt("balance");
                        // Example: with dth_amount 300 and a balance of 0, the pop-up is skipped
                        // and the gateway is asked for the full 300.0; with any positive balance
                        // the user chooses first.
                        if (balance>0) {
                            showPopUpForDth(dth_amount,recharge_type);
                        } else {
                            // amtTopay must be set before GenerateChecksum, because the checksum
                            // request reads it.
                            amtTopay = dth_amount;
                            GenerateChecksum(recharge_type);
                        }
                    } else {
                        // A non-zero error means the try check failed; its "result" text is shown,
                        // and the user either leaves or pays the full amount with the wallet set
                        // aside.
                        String message = jsonObject.getString("result");
                        alertDialog = new AlertDialog.Builder(context)
                                .setTitle("Opps...!!!")
                                .setMessage(message).setCancelable(false)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        Intent intent = new Intent();
                                        // Hands result code 100 with REDIRECTION "Try" back to the
                                        // activity that started this screen, then closes this
                                        // screen.
                                        intent.putExtra("REDIRECTION", "Try");
                                        ((Activity) context).setResult(100, intent);
                                        ((Activity) context).finish();
                                    }
                                })
                                .setNegativeButton("Recharge Anyway", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Zeroing balance here means the recharge request later
                                        // reports a balance of 0 for this attempt.
                                        balance = 0;
                                        amtTopay = dth_amount;
                                        GenerateChecksum(recharge_type);
                                    }
                                }).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // check_try sends only the identity pair; the balance comes back in
                // result.balance.
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("type", "check_try");
                parms.put("id", id);
                parms.put("api_key", key);
                return parms;
            }
        };
        // No retry policy is set, so this request runs with Volley's default timeout and retries.
        AppController.getInstance().addToRequestQueue(tryRequest, "");
    }

    /**
     * The parameters dth_amount and recharge_type shadow the fields of the same names; the caller
     * passes the field values, so both agree. OK leads to one of three outcomes: the wallet pays
     * everything, the gateway pays everything, or the gateway pays the shortfall.
     */
    private void showPopUpForDth(final int dth_amount, String recharge_type) {
        // The box starts unticked, whatever an earlier pop-up left.
        isCheck = false;
        LayoutInflater Inflater = LayoutInflater.from(context);
        View layout = Inflater.inflate(R.layout.user_wallet, null);
        TextView txt = layout.findViewById(R.id.txt_prevent_message);
        // balance is an int, so the message always shows a whole number, such as Rs.30.
        txt.setText("You can use Acme wallet Rs."+balance+" to your Recharge.Fill check box to use it.");

        final CheckBox checkBox= layout.findViewById(R.id.prevent_check_box);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    checkBox.setButtonDrawable(R.drawable.ic_check_box);
                    checkBox.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    isCheck = true;

                }else {
                    checkBox.setButtonDrawable(R.drawable.ic_uncheck_box);
                    isCheck=false;
                }
            }
        });
        // The pop-up is shown first; the box's state is read when OK is tapped, as in showPopUp.
            alertDialog = new AlertDialog.Builder(context)
                    .setView(layout) .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            // Example with dth_amount 250: a balance of 300 with the box ticked
                            // goes to the wallet with no gateway step; with the box unticked,
                            // 250.0 is charged through the gateway; a balance of 100 with the box
                            // ticked falls through below and charges 150.0.
                            if ((dth_amount<=balance) && (isCheck)) {
                                mode = "user_wallet";
                                makeRechargeDth(mode);
                                // The returns keep the outcomes exclusive; without them, the
                                // shortfall dialog would also appear.
                                return;
                            }else if (!isCheck)
                            {
                                amtTopay=dth_amount;
                                GenerateChecksum(recharge_type);
                                return;
                            }
                             // Reached only with the box ticked and dth_amount above balance, so
                             // amtTopay is always positive here.
                             amtTopay=dth_amount-balance;
                            alertDialog = new AlertDialog.Builder(context).setTitle("Opps...!!!")
                                    .setMessage("You are eligible for Rs."+balance+" from Acme wallet to proceed please Pay Rs."+amtTopay)
                                    .setCancelable(true)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialog.dismiss();
                                            GenerateChecksum(recharge_type);
                                        }
                                    }).show();

                        }
                    }).show();


    }

    /**
     * Asks the server at pg for a checksum over the order fields. onStartTransaction then sends
     * the same names and values to the gateway, reading them back from the fields set here, so it
     * must only run after this request succeeds.
     */
    private void GenerateChecksum(final String recharge_type)
    {
        // The callback URL ends with orderId, so each order gets its own URL.
        CALLBACK_URL = context.getResources().getString(R.string.goesOrderCheck)+orderId;
        // pg, account_id and user_mobile are read at call time and kept in fields for
        // onStartTransaction.
        pg = preference.getPG();
        account_id = preference.getAccountId();
        user_mobile = preference.getMobileNumber();

        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, pg, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    checkSum = jsonObject.getString("CHECKSUMHASH");
                        // A blank or whitespace-only checksum stops the chain without any message;
                        // only a non-blank one starts the payment.
                        if (checkSum.trim().length()!=0) {
                            onStartTransaction(recharge_type);
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure or timeout here shows the generic failure dialog.
                Log.d("","");
                showFailure();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms1 = new HashMap<String, String>();
                parms1.put("MID","YOUR_PAYTM_MERCHANT_ID");
                parms1.put("ORDER_ID", orderId);
                parms1.put("INDUSTRY_TYPE_ID", "Retail109");
                parms1.put("CHANNEL_ID", "WAP");
                parms1.put("CUST_ID",account_id);
                // This sends amtTopay, not the full amount, so a wallet-assisted payment charges
                // only the shortfall.
                parms1.put("TXN_AMOUNT",String.valueOf(amtTopay));
                parms1.put("WEBSITE", "APPPROD");
                parms1.put("CALLBACK_URL",CALLBACK_URL);
                parms1.put("MOBILE_NO", user_mobile);

                return parms1;
            }
        };
        // A nine-second timeout, with Volley's default retry count and backoff multiplier.
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(9000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest1, "");
    }
    /**
     * Opens the gateway payment screen with the order fields that GenerateChecksum sent, plus the
     * checksum it received. Its callbacks either continue the chain through the order-place
     * request or end it.
     */
    public void onStartTransaction(final String recharge_type) {

        // Uses the SDK's production environment rather than its staging one.
        final PaytmPGService Service = PaytmPGService.getProductionService();

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put( "CALLBACK_URL" , CALLBACK_URL);
        paramMap.put( "CHANNEL_ID" , "WAP" );
        paramMap.put( "CHECKSUMHASH" , checkSum );
        paramMap.put( "CUST_ID" , account_id );
        paramMap.put( "INDUSTRY_TYPE_ID" , "Retail109" );
        paramMap.put( "MID" , "YOUR_PAYTM_MERCHANT_ID" );
        paramMap.put( "ORDER_ID" , orderId);
        paramMap.put( "TXN_AMOUNT" , String.valueOf(amtTopay) );
        paramMap.put( "WEBSITE" , "APPPROD" );
        paramMap.put("MOBILE_NO", user_mobile);

        PaytmOrder Order = new PaytmOrder(paramMap);

        Service.initialize(Order,null);
        Service.startPaymentTransaction(context, true, true,new PaytmPaymentTransactionCallback()
        {


            @Override
            public void onTransactionResponse(Bundle inResponse)
            {

                   // Every reply field is read into a local or a field and forwarded to the
                   // server. The app itself never checks STATUS; the server's reply to
                   // recharge_order_place decides whether the recharge goes ahead.
                   final String STATUS = inResponse.getString("STATUS");
                   final String MID = inResponse.getString("MID");
                   ORDERID = inResponse.getString("ORDERID");
                   final String CHECKSUMHASH = inResponse.getString("CHECKSUMHASH");
                   BANKNAME = inResponse.getString("BANKNAME");
                   final String TXNAMOUNT = inResponse.getString("TXNAMOUNT");
                   TXNDATE = inResponse.getString("TXNDATE");
                   TXNID = inResponse.getString("TXNID");
                   final String RESPCODE = inResponse.getString("RESPCODE");
                   PAYMENTMODE = inResponse.getString("PAYMENTMODE");
                   final String BANKTXNID = inResponse.getString("BANKTXNID");
                   final String CURRENCY = inResponse.getString("CURRENCY");
                   GATEWAYNAME = inResponse.getString("GATEWAYNAME");
                   final String RESPMSG = inResponse.getString("RESPMSG");

                // Only these five values are replaced by an empty string when missing; the others
                // are sent exactly as the gateway returned them.
                if (BANKNAME==null)
                {
                    BANKNAME="";
                }if (TXNDATE==null)
            {
                TXNDATE="";
            }if (PAYMENTMODE==null)
            {
                PAYMENTMODE="";
            }if (GATEWAYNAME==null)
            {
                GATEWAYNAME="";
            }if (TXNID==null)
            {
                TXNID="";
            }
                // Posted to the same address as check_try, whatever the payment outcome was.
                StringRequest jsonRequest = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // An error of 0 means the server accepted the payment record; the
                            // recharge then runs in payment_gateway mode, so ORDERID from this
                            // reply is sent as client_order_id.
                            if (jsonObject.getInt("error") == 0) {
                                jsonObject.getString("result");
                                mode="payment_gateway";
                                // recharge_type is the value captured by this callback: "mobile"
                                // leads to make_Recharge, and anything else leads to
                                // makeRechargeDth.
                                if (recharge_type.equals("mobile"))
                                {
                                    make_Recharge(mode);
                                }else {
                                    makeRechargeDth(mode);
                                }


                            }else {
                                String message = jsonObject.getString("result");
                                alertDialog = new AlertDialog.Builder(context)
                                        .setTitle("Opps...!!!")
                                        .setMessage(message).setCancelable(false)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                               alertDialog.dismiss();
                                               // A refused payment record ends the chain here, with
                                               // both dialogs closed.
                                               progressDialog.dismiss();
                                            }
                                        }).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("","" + error);
                        showFailure();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> name = new HashMap<String, String>();
                        name.put("type", "recharge_order_place");
                        name.put("id", id);
                        name.put("api_key", key);
                        name.put("STATUS", STATUS);
                        name.put("CHECKSUMHASH", CHECKSUMHASH);
                        name.put("BANKNAME", BANKNAME);
                        name.put("ORDERID", ORDERID);
                        name.put("TXNAMOUNT", TXNAMOUNT);
                        name.put("TXNDATE", TXNDATE);
                        name.put("MID", MID);
                        name.put("TXNID", TXNID);
                        name.put("RESPCODE", RESPCODE);
                        name.put("PAYMENTMODE", PAYMENTMODE);
                        name.put("BANKTXNID", BANKTXNID);
                        name.put("CURRENCY", CURRENCY);
                        name.put("GATEWAYNAME", GATEWAYNAME);
                        name.put("RESPMSG", RESPMSG);

                        return name;
                    }
                };
                // A five-second timeout for the order-place post.
                jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        5000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                AppController.getInstance().addToRequestQueue(jsonRequest, "");

            }


            // networkNotAvailable, onErrorLoadingWebPage, onBackPressedCancelTransaction and
            // onTransactionCancel each close the progress dialog; all of them except the
            // back-press case also show a toast.
            @Override
            public void networkNotAvailable()
            {
                Toast.makeText(context, "Payment Transaction response "+  "Network not available", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }


            @Override
            public void onErrorLoadingWebPage(int iniErrorCode,
                                              String inErrorMessage, String inFailingUrl) {
                Toast.makeText(context, "Payment Transaction response " +  inErrorMessage, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                progressDialog.dismiss();
            }


            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                Log.d("LOG", "Payment Transaction Failed " + inErrorMessage);
                Toast.makeText(context, "Payment Transaction Failed ", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

            @Override
            public void someUIErrorOccurred(String s) {
                Log.d("UI ERROR","UI_ERROR");
            }

        });

    }

    /**
     * Posts the mobile recharge. It is reached either from the pop-up in wallet mode or after the
     * gateway payment is recorded, and mode tells the server which path was taken.
     */
    private void make_Recharge(final String mode) {

        progressDialog.show();
        // Wallet mode had no gateway payment, so client_order_id is sent empty; in gateway mode it
        // carries ORDERID from the gateway reply.
        if (mode.equals("user_wallet"))
        {
            ORDERID="";
        }
        StringRequest jsonRequest = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The progress dialog is dismissed before parsing, so it closes even when the
                // reply is not valid JSON.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("error") == 0) {
                        alertDialog = new AlertDialog.Builder(context).setTitle("Recharge Successful...!!!")
                                .setMessage("Make Another Recharge")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    // Clears the mobile form for the next recharge. These views
                                    // come from initializeView, which must have run before any
                                    // recharge can succeed.
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        mobile_num.setText("");
                                        mobile_num.requestFocus();
                                        editTextAmt.setText("");
                                        operator.setText("");
                                        spinner.setAdapter(aa);
                                    }
                                }).show();

                    }else {
                        String message = jsonObject.getString("result");
                        alertDialog = new AlertDialog.Builder(context)
                                .setTitle("Opps...!!!")
                                .setMessage(message).setCancelable(false)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();

                                    }
                                }).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("","");
                showFailure();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> name = new HashMap<String, String>();
                name.put("type", "sim_recharge");
                name.put("id", id);
                name.put("api_key", key);
                name.put("operator_name",o_Name);
                name.put("mobile",mobile);
                name.put("client_order_id",ORDERID);
                // The full amount goes here even when the gateway charged only amtTopay, with
                // check and balance sent beside it. Example: amount 100, balance 30 and the box
                // ticked send amount 100, check true and balance 30 after a 70.0 gateway charge.
                name.put("amount",String.valueOf(amount));
                name.put("mode",mode);
                name.put("check",String.valueOf(isCheck));
                name.put("balance",String.valueOf(balance));


                return name;
            }
        };
        // A fifty-second timeout, the longest in the chain.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonRequest, "");

    }

    /**
     * DTH counterpart of make_Recharge: the same flow, with sub_id sent as custid, dth_o_Name as
     * the operator and dth_amount as the amount.
     */
    private void makeRechargeDth(final String mode) {

        progressDialog.show();
        // As in make_Recharge, wallet mode sends an empty client_order_id because there is no
        // gateway order.
        if (mode.equals("user_wallet"))
        {
            ORDERID="";
        }

        StringRequest jsonRequest = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("error") == 0) {
                        alertDialog = new AlertDialog.Builder(context).setTitle("Recharge Successful...!!!")
                                .setMessage("Make Another Recharge").setCancelable(false)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    // Clears the DTH form; unlike the mobile success path, no
                                    // spinner is reset here.
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        etxtSubId.setText("");
                                        etxtSubId.requestFocus();
                                        etxtOperator.setText("");
                                        etxtSubAmount.setText("");
                                    }
                                }).show();

                    }else {
                        String message = jsonObject.getString("result");
                        alertDialog = new AlertDialog.Builder(context)
                                .setTitle("Opps...!!!")
                                .setMessage(message).setCancelable(false)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                }).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("","");
                showFailure();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> name = new HashMap<String, String>();
                name.put("type", "dth_recharge");
                name.put("id", id);
                name.put("api_key", key);
                name.put("operator_name",dth_o_Name);
                name.put("custid",sub_id);
                name.put("client_order_id",ORDERID);
                name.put("amount",String.valueOf(dth_amount));
                name.put("mode",mode);
                // check and balance hold whatever the pop-up or the try-check path left in the
                // fields, such as false and 0 after "Recharge Anyway".
                name.put("check",String.valueOf(isCheck));
                name.put("balance",String.valueOf(balance));
                return name;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonRequest, "");

    }



   /**
    * Stores the form views that the success dialogs clear. Call this before starting a recharge,
    * because those dialogs use the views without null checks.
    */
   public void initializeView(EditText mobile_num, EditText editTextAmt, EditText operator,
                              Spinner spinner, ArrayAdapter aa,EditText etxtSubId,
                              EditText etxtOperator, EditText etxtSubAmount)
    {
        this.mobile_num=mobile_num;
        this.editTextAmt=editTextAmt;
        this.operator=operator;
        this.spinner=spinner;
        this.aa=aa;
        this.etxtSubId=etxtSubId;
        this.etxtOperator=etxtOperator;
        this.etxtSubAmount=etxtSubAmount;
    }

    /**
     * Stores both the mobile and the DTH inputs in one call; only the set matching the chain
     * started afterwards is read.
     */
    public void passValue(String o_Name, String mobile, int amount, String dth_o_Name, String sub_id,
                          int dth_amount)
    {

        this.o_Name = o_Name;
        this.mobile = mobile;
        this.amount = amount;
        this.dth_o_Name=dth_o_Name;
        this.sub_id=sub_id ;
        this.dth_amount=dth_amount;
    }

    /**
     * Starts the mobile chain. Unlike checkTryOfferForDth, a network error here sends the user to
     * the Splash activity and closes this one.
     */
    public void checkTryOffer() {
        progressDialog.show();
        orderId = commomUtil.random();

        fetchValue();
        StringRequest tryRequest=new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    recharge_type = "mobile";
                    if (jsonObject.getInt("error")==0)
                    {

                        JSONObject jsonObjectResult=jsonObject.getJSONObject("result");
                        balance = jsonObjectResult.getInt("balance");
                        // Example: an amount of 100 with a balance of 0 skips the pop-up and
                        // charges 100.0; any positive balance shows showPopUp first.
                        if (balance>0) {
                            showPopUp();
                        } else {
                            amtTopay = amount;
                            GenerateChecksum(recharge_type);
                        }
                    }else {
                    String message = jsonObject.getString("result");
                        alertDialog = new AlertDialog.Builder(context)
                                .setTitle("Opps...!!!")
                                .setMessage(message).setCancelable(false)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        Intent intent = new Intent();
                                        intent.putExtra("REDIRECTION", "Try");
                                        ((Activity) context).setResult(100, intent);
                                        ((Activity) context).finish();
                                    }
                                })
                                .setNegativeButton("Recharge Anyway", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        balance = 0;
                                        amtTopay = amount;
                                        GenerateChecksum(recharge_type);
                                    }
                                }).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("","");
                progressDialog.dismiss();

                new AlertDialog.Builder(context)
                        .setMessage("Something Went Wrong...!!!")
                        .setTitle("Opps...!!!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Restarts from Splash and finishes this screen, so it does not
                                // stay on the back stack.
                                Intent intent=new Intent(context, Splash.class);
                                context.startActivity(intent);
                                ((Activity)context).finish();
                            }
                        }).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms=new HashMap<String, String>();
                parms.put("type","check_try");
                parms.put("id",id);
                parms.put("api_key",key);
                return parms;
            }
        };
        AppController.getInstance().addToRequestQueue(tryRequest,"");
    }

    /**
     * Mobile counterpart of showPopUpForDth; it reads the amount and recharge_type fields
     * directly, and uses if/else branches where the DTH version uses returns.
     */
    private void showPopUp()
    {
        // The box starts unticked, whatever an earlier pop-up left.
        isCheck = false;
        LayoutInflater Inflater = LayoutInflater.from(context);
        View layout = Inflater.inflate(R.layout.user_wallet, null);
       TextView txt = layout.findViewById(R.id.txt_prevent_message);
        txt.setText("You can use Acme wallet Rs."+balance+" to your Recharge.Fill check box to use it.");

        final CheckBox checkBox= layout.findViewById(R.id.prevent_check_box);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    checkBox.setButtonDrawable(R.drawable.ic_check_box);
                    checkBox.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    isCheck = true;

                }else {
                    checkBox.setButtonDrawable(R.drawable.ic_uncheck_box);
                    isCheck=false;
                }
            }
        });
        alertDialog = new AlertDialog.Builder(context).setView(layout) .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // Example with an amount of 100: a balance of 120 with the box ticked pays
                        // from the wallet alone; with the box unticked, 100.0 is charged through
                        // the gateway; a balance of 30 with the box ticked charges the 70.0
                        // shortfall after a confirmation.
                        if ((amount<=balance) && (isCheck)) {
                            mode = "user_wallet";
                            make_Recharge(mode);
                        }else if (!isCheck)
                        {
                            amtTopay=amount;
                            GenerateChecksum(recharge_type);
                        }else {
                            // Reached only when the box is ticked and the amount exceeds the
                            // balance, so the shortfall is always positive.
                            amtTopay=amount-balance;
                            alertDialog = new AlertDialog.Builder(context).setTitle("Opps...!!!")
                            .setMessage("You are eligible for Rs."+balance+" from Acme wallet to proceed please Pay Rs."+amtTopay)
                            .setCancelable(true)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialog.dismiss();
                                            GenerateChecksum(recharge_type);
                                        }
                                    }).show();
                        }

                    }
                }).show();
    }

    /** A request that failed on the network: the wait ends and the user is told. */
    private void showFailure() {
        progressDialog.dismiss();
        // Shared by the error listeners of the checksum, order-place and both recharge requests;
        // the alert only closes itself and leaves the user on this screen.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle("Opps...!!!")
                .setMessage("Something Went Wrong...!!!")
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).show();
    }
}
