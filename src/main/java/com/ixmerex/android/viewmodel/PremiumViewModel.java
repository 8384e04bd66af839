/*
 * Backs the premium membership screen. It sends form-encoded POST requests to the api address held
 * in Preference and writes each JSON answer into views the caller handed over. Most calls go
 * through post, which adds type, id and api_key and passes the parsed object to a listener for
 * that call; only the checksum request is built on its own, against a caller-given address. The
 * views, plan, amount and order fields are shared mutable state. viewUpdate and userStatus have to
 * run before their answers arrive, and amount has to be set before generateChecksum. A paid
 * transaction is reported back as premium_subscription, after which the status is stored and the
 * screen is redrawn through userStatus.
 */
package com.ixmerex.android.viewmodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixmerex.android.R;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.SharedPreference;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the premium screen: benefits and plan amounts from the server, the chosen plan, the
 * subscription checksum and payment, and the cancelling of a membership. The server decides the
 * status; it is stored under USER_STATUS/RESULT as the rest of the app reads it.
 */
public class PremiumViewModel {

    private Context context;
    private Preference preference;
    private CommomUtil commomUtil;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    /**
     * fetchValue reloads value, id and key before each request. generateChecksum sets orderId,
     * CALLBACK_URL, account_id and user_mobile, and its answer sets checkSum; onStartTransaction
     * reads all of them, so they always describe the most recent order only.
     */
    private String value, id, key, account_id, user_mobile, orderId, checkSum, CALLBACK_URL;
    /**
     * Starts on the annual plan, the one marked when the screen opens. It is sent both to the
     * checksum server and with premium_subscription, spelled as it stands.
     */
    private String plan = "ANUALY";
    /**
     * Stays empty until the setting answer or selectedPrimium fills it, and is sent as TXN_AMOUNT
     * exactly as held.
     */
    private String amount = "";
    private TextView textView_member_message, textView_anual_amount, textView_monthly_amount, textView_discount, textView_benefits;
    private Button proceed;
    private ImageView imageView_premium;
    private RecyclerView recyclerView_benefits;
    /**
     * userStatus keeps these two views so that the answer to a paid transaction can call it again
     * with the same views.
     */
    private TextView textView_member;
    private LinearLayout layout_premium;

    public PremiumViewModel(Context context) {
        this.context = context;
        preference = new Preference(context);
        commomUtil = new CommomUtil(context);
        // One wait dialog is shared by the whole screen. generateChecksum and cancelPremium show
        // it; any failed post and every ending of the payment dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...!!!");
    }

    /**
     * Runs before every request, so the address and credentials come from Preference as they are
     * at that moment.
     */
    private void fetchValue() {
        value = preference.getValue();
        id = preference.getId();
        key = preference.getApiKey();
    }

    /**
     * Keeps the views that the answers fill; the requests started before this call answer later,
     * on the main thread, so they find the views set.
     */
    public void viewUpdate(TextView textView_member_message, Button proceed, ImageView imageView_premium,
                           RecyclerView recyclerView_benefits, TextView textView_anual_amount,
                           TextView textView_monthly_amount, TextView textView_discount, TextView textView_benefits) {
        this.textView_member_message = textView_member_message;
        this.proceed = proceed;
        this.imageView_premium = imageView_premium;
        this.recyclerView_benefits = recyclerView_benefits;
        this.textView_anual_amount = textView_anual_amount;
        this.textView_monthly_amount = textView_monthly_amount;
        this.textView_discount = textView_discount;
        this.textView_benefits = textView_benefits;
    }

    /** One POST to the api address with id and api_key; listener gets the parsed answer. */
    private void post(final String type, final Map<String, String> extra, final Response.Listener<JSONObject> listener) {
        // getParams runs later, when Volley sends the request, and reads the id and key fields as
        // they are at that point.
        fetchValue();
        StringRequest sr = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // If the body is not a JSON object, the error is only printed and the listener
                    // is not called.
                    listener.onResponse(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failed request ends the shared wait dialog, whichever method sent it.
                progressDialog.dismiss();
                Log.d("", "" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", type);
                map.put("id", id);
                map.put("api_key", key);
                // Most calls pass null here. putAll runs after the three base keys, so an extra
                // with the same name would replace them. premium_subscription adds ten fields,
                // giving thirteen parameters in all.
                if (extra != null) {
                    map.putAll(extra);
                }
                return map;
            }
        };
        // Each try waits 50000 ms at first. With Volley's default of one retry and a backoff
        // multiplier of 1, the retry waits 50000 + 50000 × 1 = 100000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each request gets a new queue built on this context.
        Volley.newRequestQueue(context).add(sr);
    }

    private void showMessage(String title, String message) {
        // The dialog is kept in a field so that its button listener can reach it and dismiss it.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).show();
    }

    /** The benefits list (type get_premium_benefits). */
    public void callPrimeBenefits() {
        post("get_premium_benefits", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // An error value other than 0 leaves the list as it was and shows nothing.
                    if (jsonObject.getInt("error") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        List<String> benefits = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            benefits.add(jsonArray.getJSONObject(i).getString("benefit"));
                        }
                        // Each answer builds a new adapter, so the list is replaced, not added to.
                        recyclerView_benefits.setAdapter(new BenefitsAdapter(benefits));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The monthly and annual amounts and the annual discount (type get_premium_setting). */
    public void callPremiumMembershipSetting() {
        post("get_premium_setting", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("error") == 0) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        textView_anual_amount.setText(result.getString("annual_amount"));
                        textView_monthly_amount.setText(result.getString("monthly_amount"));
                        // A discount of "20" is shown as "Save 20%".
                        textView_discount.setText("Save " + result.getString("discount") + "%");
                        // The annual plan is the one marked when the screen opens.
                        if (plan.equals("ANUALY")) {
                            // This runs even if a plan was picked before the answer came. The
                            // picked plan decides which server amount replaces the one
                            // selectedPrimium read from the view.
                            amount = result.getString("annual_amount");
                        } else {
                            amount = result.getString("monthly_amount");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The banner image and the text above the benefits (type get_premium_link_message). */
    public void getLinkAndMessage() {
        post("get_premium_link_message", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("error") == 0) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        textView_benefits.setText(result.getString("message"));
                        // The link is passed to commomUtil as the image address for the banner.
                        commomUtil.loadImageWithError(imageView_premium, result.getString("link"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** A member's plan and its end (type get_premium_membership). */
    public void callPremiumMembershipResponse() {
        post("get_premium_membership", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The result is shown whatever error says, so a failure text reaches the same
                    // view as the membership details.
                    textView_member_message.setText(jsonObject.getString("result"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server for the user's status (type user_status), stores it and shows the plans
     * to an "active" user, the member text and the cancel button to a premium one.
     */
    public void userStatus(final TextView textView_member, final LinearLayout layout_premium, final Button proceed) {
        // These views are kept so the answer to a paid transaction can call this method again with
        // them.
        this.textView_member = textView_member;
        this.layout_premium = layout_premium;
        this.proceed = proceed;
        post("user_status", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("error") == 0) {
                        String status = jsonObject.getString("result");
                        // The status is saved before either branch, so the rest of the app reads
                        // the server's value even if the views are not updated.
                        new SharedPreference("USER_STATUS").save(context, "RESULT", status);
                        // Only the exact text "active" counts as not premium. Any other value,
                        // such as "premium", shows the member text and the cancel label.
                        if (status.equals("active")) {
                            textView_member.setVisibility(View.GONE);
                            layout_premium.setVisibility(View.VISIBLE);
                            proceed.setText("Proceed");
                        } else {
                            textView_member.setVisibility(View.VISIBLE);
                            layout_premium.setVisibility(View.GONE);
                            proceed.setText(context.getResources().getString(R.string.cancel_premium));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Remembers the plan picked ("ANUALY" or "MONTHLY") and the amount its view shows. */
    public void selectedPrimium(TextView textView_amount, String plan) {
        this.plan = plan;
        // The amount is taken from the text the view shows. If the view shows 499, then "499" is
        // sent as TXN_AMOUNT and as the base of the checksum.
        this.amount = textView_amount.getText().toString();
    }

    /** Gets the checksum of a subscription order for the picked plan, then starts the payment. */
    public void generateChecksum(String subscription_checksum_url) {
        // The dialog stays up until the checksum fails or the payment ends. Each of those paths
        // dismisses it.
        progressDialog.show();
        fetchValue();
        // Each call makes a new order id and adds it to the end of the callback address. If random
        // returns "A1B2", then CALLBACK_URL is the resource text followed by "A1B2".
        orderId = commomUtil.random();
        CALLBACK_URL = context.getResources().getString(R.string.goesOrderCheck) + orderId;
        account_id = preference.getAccountId();
        user_mobile = preference.getMobileNumber();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, subscription_checksum_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If CHECKSUMHASH is missing, getString throws, and the catch below dismisses
                    // the dialog without showing a message.
                    checkSum = jsonObject.getString("CHECKSUMHASH");
                    // A checksum made only of spaces counts as empty, and the payment is not
                    // started.
                    if (checkSum.trim().length() != 0) {
                        onStartTransaction();
                    } else {
                        progressDialog.dismiss();
                        showMessage("Opps...!!!", "The payment could not be started. Please try again.");
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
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
                // These nine gateway fields match, one for one and with the same constants, the
                // map onStartTransaction gives the SDK, so keep both in step. id, api_key and plan
                // go only to this server.
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("id", id);
                parms.put("api_key", key);
                parms.put("plan", plan);
                parms.put("MID", "YOUR_PAYTM_MERCHANT_ID");
                parms.put("ORDER_ID", orderId);
                parms.put("INDUSTRY_TYPE_ID", "Retail109");
                parms.put("CHANNEL_ID", "WAP");
                parms.put("CUST_ID", account_id);
                parms.put("TXN_AMOUNT", amount);
                parms.put("WEBSITE", "APPPROD");
                parms.put("CALLBACK_URL", CALLBACK_URL);
                parms.put("MOBILE_NO", user_mobile);
                return parms;
            }
        };
        // Shorter than the other requests: 9000 ms, then 18000 ms on Volley's single default
        // retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(9000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(stringRequest);
    }

    private void onStartTransaction() {
        PaytmPGService Service = PaytmPGService.getProductionService();
        // Carries the same nine values that were sent for the checksum, plus the CHECKSUMHASH the
        // server returned.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("CALLBACK_URL", CALLBACK_URL);
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("CHECKSUMHASH", checkSum);
        paramMap.put("CUST_ID", account_id);
        paramMap.put("INDUSTRY_TYPE_ID", "Retail109");
        paramMap.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        paramMap.put("ORDER_ID", orderId);
        paramMap.put("TXN_AMOUNT", amount);
        paramMap.put("WEBSITE", "APPPROD");
        paramMap.put("MOBILE_NO", user_mobile);
        PaytmOrder Order = new PaytmOrder(paramMap);
        Service.initialize(Order, null);
        // The dialog is not dismissed here. Each callback below ends it, and a response ends it
        // only after the server's answer.
        Service.startPaymentTransaction(context, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle inResponse) {
                // The server takes the answer of the payment and sets the status only for a paid one.
                final Map<String, String> fields = new HashMap<String, String>();
                // Each of the nine fields is always sent: a field missing from the bundle goes as
                // an empty string, not left out.
                for (String name : new String[]{"STATUS", "ORDERID", "TXNID", "TXNAMOUNT", "TXNDATE", "RESPCODE", "RESPMSG", "CHECKSUMHASH", "BANKTXNID"}) {
                    String v = inResponse.getString(name);
                    fields.put(name, v == null ? "" : v);
                }
                // The plan is added so the server knows which membership the payment is for.
                fields.put("plan", plan);
                post("premium_subscription", fields, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The wait ends here, after the server has judged the payment. If this
                        // post fails, its error listener dismisses the dialog instead.
                        progressDialog.dismiss();
                        try {
                            if (jsonObject.getInt("error") == 0) {
                                new SharedPreference("USER_STATUS").save(context, "RESULT", jsonObject.getString("result"));
                                showMessage("Congratulations...!!!", "You are a premium member now.");
                                // The status is asked for again with the views the last userStatus
                                // call kept, which redraws the screen for the new status.
                                userStatus(textView_member, layout_premium, proceed);
                            } else {
                                showMessage("Opps...!!!", jsonObject.getString("result"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void networkNotAvailable() {
                // Every failure or cancel callback dismisses the dialog, and nothing is sent to
                // the server.
                progressDialog.dismiss();
                Toast.makeText(context, "Payment Transaction response " + "", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                progressDialog.dismiss();
                Toast.makeText(context, "Payment Transaction response " + "", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                // Leaving the payment page with back only ends the wait, with no message.
                progressDialog.dismiss();
            }

            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                progressDialog.dismiss();
                // A cancelled transaction shows a toast and leaves the stored status unchanged.
                Toast.makeText(context, "Payment Transaction Failed ", Toast.LENGTH_LONG).show();
            }

            @Override
            public void someUIErrorOccurred(String s) {
                progressDialog.dismiss();
                Log.d("UI ERROR", "UI_ERROR");
            }
        });
    }

    /** Gives up the membership (type cancel_premium); the server sets the status back to "active". */
    public void cancelPremium() {
        // If this request fails, post's error listener dismisses the dialog.
        progressDialog.show();
        post("cancel_premium", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                try {
                    if (jsonObject.getInt("error") == 0) {
                        // "active" is written here directly because result holds the message text
                        // shown below, not a status.
                        new SharedPreference("USER_STATUS").save(context, "RESULT", "active");
                        alertDialog = new AlertDialog.Builder(context)
                                .setMessage(jsonObject.getString("result")).setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Dismisses the dialog and then closes the screen; context
                                        // must be an Activity here, or the cast fails.
                                        alertDialog.dismiss();
                                        ((Activity) context).finish();
                                    }
                                }).show();
                    } else {
                        showMessage("Opps...!!!", jsonObject.getString("result"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Rows of the benefits list. */
    private static class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.ViewHolder> {
        /**
         * The list passed in is kept, and each benefits answer makes a new adapter.
         */
        private List<String> benefits;

        BenefitsAdapter(List<String> benefits) {
            this.benefits = benefits;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView txtBenefit;

            ViewHolder(View v) {
                super(v);
                txtBenefit = v.findViewById(R.id.txt_benefit);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because the RecyclerView adds the row itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_benefits_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.txtBenefit.setText(benefits.get(position));
        }

        @Override
        public int getItemCount() {
            // An empty benefits array gives zero rows.
            return benefits.size();
        }
    }
}
