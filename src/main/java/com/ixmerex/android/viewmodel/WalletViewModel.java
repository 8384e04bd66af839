/*
 * Runs the wallet screen's server calls: expiring old credit, reading the balance, listing the
 * history, and a two-step transfer. Callers must run initializeKeys before any request, and
 * initializeViews before getUserBalence or getWalNHistory, because the requests and their
 * callbacks read those fields. Each call is a form POST to the same address with a type, id and
 * api_key. The JSON answer's error field is 0 on success, and its result holds either the data or
 * a message shown in a dialog. The transfer is chained: checkIsRootDevice sends the root flag, and
 * only when the server accepts it does the private transfer step run, which then reloads the
 * balance.
 */
package com.ixmerex.android.viewmodel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixmerex.android.DataModel.Wallet;
import com.ixmerex.android.R;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.RootUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallet screen: expires old credit, shows the balance and the history, and transfers the
 * balance to Paytm after the root check.
 */
public class WalletViewModel {

    /**
     * Used for the request queues, the dialogs and the history layout manager. showMessage builds
     * an AlertDialog on it, so it needs to be an Activity context.
     */
    private Context context;
    private Preference preference;
    /**
     * These are null until initializeKeys runs. value is the POST address, and id and key go into
     * each form body.
     */
    private String value, id, key;
    /**
     * Set by initializeViews and written only from response callbacks.
     */
    private TextView txtBalance;
    private RecyclerView listView;
    /**
     * Created once and shared by every call except balenceExpire, so overlapping calls show and
     * dismiss the same dialog, and the first response to arrive hides it for all of them.
     */
    private ProgressDialog progressDialog;

    /**
     * Builds Preference and the dialog, but reads no keys; those wait for initializeKeys.
     */
    public WalletViewModel(Context context) {
        this.context = context;
        preference = new Preference(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...!!!");
    }

    /**
     * Reads the server address and the user's id and key; every request below needs them.
     */
    public void initializeKeys() {
        value = preference.getValue();
        id = preference.getId();
        key = preference.getApiKey();
    }

    /**
     * Must be called before getUserBalence or getWalNHistory, because their callbacks write to
     * these views.
     */
    public void initializeViews(TextView txtBalance, RecyclerView listView) {
        this.txtBalance = txtBalance;
        this.listView = listView;
    }

    /**
     * Asks the server to remove the credit whose expiry has passed.
     */
    public void balenceExpire() {
        // This call gives no progress dialog and no user feedback: the reply and any error go only
        // to the log.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("", "" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "balance_expire");
                params.put("id", id);
                params.put("api_key", key);
                return params;
            }
        };
        // Sets a 50-second initial timeout, with Volley's default retry count and backoff; the
        // other requests here use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Shows the progress dialog, asks for get_user_balance and writes "Rs." followed by the
     * balance string, so "250.00" shows as "Rs.250.00". An error reply opens a dialog with the
     * server's result text. The transfer step also calls this after a successful transfer.
     */
    public void getUserBalence() {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it closes even when the body is not
                // JSON.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("error") == 0) {
                        JSONObject object = jsonObject.getJSONObject("result");
                        txtBalance.setText("Rs." + object.getString("balance"));
                    } else {
                        // When error is not 0, result is a message string rather than an object.
                        showMessage("Opps...!!!", jsonObject.getString("result"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only hides the dialog, and the balance text stays as it was.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "get_user_balance");
                params.put("id", id);
                params.put("api_key", key);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Lists the wallet's entries, newest first as the server sends them. A row whose date is not
     * a number is dropped.
     */
    public void getWalNHistory() {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("error") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // A new list is built on each call and given to a new adapter, so a
                        // repeated call replaces the rows rather than adding to them.
                        List<Wallet> wallets = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The inner catch takes any exception, so a row missing any of the
                            // five keys is also skipped, not only one with a bad date, and the
                            // other rows still load.
                            try {
                                Wallet wallet = new Wallet();
                                wallet.setWalletapp_name(object.getString("app_name"));
                                wallet.setWalletevent(object.getString("event"));
                                wallet.setWalletmoney(object.getString("amount"));
                                wallet.setWalletStatus(object.getString("status"));
                                // date is in Unix seconds; Date wants milliseconds.
                                long date = Long.parseLong(object.getString("date")) * 1000;
                                // SimpleDateFormat uses the device's default zone and locale, so a
                                // timestamp near midnight can show a different day on another
                                // device. For example, "1500000000" becomes 1500000000000 ms
                                // before formatting.
                                wallet.setWalletdate(new SimpleDateFormat("dd/MM/yyyy").format(new Date(date)));
                                wallets.add(wallet);
                            } catch (Exception ignored) {
                            }
                        }
                        // The layout manager and adapter are set only on success, so an error
                        // reply keeps the previous rows. An empty result array gives an empty
                        // list.
                        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        listView.setAdapter(new WalletHistoryAdapter(wallets));
                    } else {
                        showMessage("Opps...!!!", jsonObject.getString("result"));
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "get_wallet_history");
                params.put("id", id);
                params.put("api_key", key);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Sends the device's root state; only an accepted device goes on to the transfer.
     */
    public void checkIsRootDevice() {
        progressDialog.show();
        // Computed once on the calling thread, before the request is queued.
        final boolean isRoot = RootUtil.isDeviceRooted();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success the progress dialog stays up, and the transfer step's callback
                // dismisses it.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("error") == 0) {
                        // The transfer is private, so it runs only from here, after the server
                        // accepts the root check.
                        transferToPaytm();
                    } else {
                        progressDialog.dismiss();
                        showMessage("Opps...!!!", jsonObject.getString("result"));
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "check_root_user");
                params.put("id", id);
                params.put("api_key", key);
                // String.valueOf sends the flag as "true" or "false".
                params.put("isroot", String.valueOf(isRoot));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Asks the server to transfer the whole balance and shows its answer; the balance is read
     * again after a transfer.
     */
    private void transferToPaytm() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismisses the dialog that checkIsRootDevice showed before the check.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("error") == 0) {
                        // getUserBalence shows the progress dialog again just after it was
                        // dismissed, and the transfer message is shown on top while the balance
                        // reloads.
                        getUserBalence();
                        showMessage("Transfer", jsonObject.getString("result"));
                    } else {
                        showMessage("Opps...!!!", jsonObject.getString("result"));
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "paytm_transfer");
                params.put("id", id);
                params.put("api_key", key);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Shows a dialog that back press or an outside touch cannot close; only the yes button does.
     * It is used for every server error text and for the transfer result.
     */
    private void showMessage(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Rows of the wallet history: app, event, amount, date and status.
     */
    private static class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.ViewHolder> {

        /**
         * Kept as given; each history load builds a new list and a new adapter instead of changing
         * this one.
         */
        private List<Wallet> wallets;

        WalletHistoryAdapter(List<Wallet> wallets) {
            this.wallets = wallets;
        }

        /**
         * Looks up the five text views once per row view, so binding makes no findViewById calls.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView txtAppName, txtEvent, txtMoney, txtDate, txtStatus;

            ViewHolder(View v) {
                super(v);
                txtAppName = v.findViewById(R.id.txt_wallet_app_name);
                txtEvent = v.findViewById(R.id.txt_wallet_event);
                txtMoney = v.findViewById(R.id.txt_wallet_money);
                txtDate = v.findViewById(R.id.txt_wallet_date);
                txtStatus = v.findViewById(R.id.txt_wallet_status);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is still
            // passed so that the row's layout params are resolved.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_history_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Wallet wallet = wallets.get(position);
            holder.txtAppName.setText(wallet.getWalletapp_name());
            holder.txtEvent.setText(wallet.getWalletevent());
            // The amount gets the same "Rs." prefix as the balance. The other fields are shown as
            // stored, with the date already formatted.
            holder.txtMoney.setText("Rs." + wallet.getWalletmoney());
            holder.txtDate.setText(wallet.getWalletdate());
            holder.txtStatus.setText(wallet.getWalletStatus());
        }

        @Override
        public int getItemCount() {
            // An empty history gives zero rows.
            return wallets.size();
        }
    }
}
