package com.ixmerex.android.viewmodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixmerex.android.DataModel.PlansModel;
import com.ixmerex.android.Database.DatabaseHelper;
import com.ixmerex.android.R;
import com.ixmerex.android.supportedClasses.Preference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plans screen: fetches the plans of an operator and circle from the server into the plans table
 * and gives the plan tabs their icons.
 */
public class PlanViewModel {

    private Context context;
    private Preference preference;
    private String value, id, key;

    /**
     * Icons in the order Plans_Activity adds the tabs: 2G, 3G/4G, Special, Top up, FullTalkTime,
     * Unlimited.
     */
    private int[] tabIcons = {
            R.drawable.ic_plan_2g, R.drawable.ic_plan_4g, R.drawable.ic_plan_special,
            R.drawable.ic_plan_topup, R.drawable.ic_plan_talktime, R.drawable.ic_plan_unlimited
    };

    public PlanViewModel(Context context) {
        this.context = context;
        preference = new Preference(context);
    }

    private void fetchValue() {
        value = preference.getValue();
        id = preference.getId();
        key = preference.getApiKey();
    }

    /**
     * Asks the server for the plans of the operator and circle. The answer replaces the rows of
     * the plans table and fills the returned list, then the tabs are rebuilt from the table and
     * the dialog is dismissed.
     */
    public ArrayList<PlansModel> fetchOffers(final String o_Name, final String c_Name, final ProgressDialog progressDialog) {
        final ArrayList<PlansModel> plans = new ArrayList<>();
        fetchValue();
        // The tabs read the table at once: another operator's plans must not show meanwhile.
        new DatabaseHelper(context).deleteTable();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("error") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        DatabaseHelper helper = new DatabaseHelper(context);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            PlansModel plansModel = new PlansModel();
                            plansModel.amount = object.getString("amount");
                            plansModel.plan_type = object.getString("plan_type");
                            plansModel.remark = object.getString("remark");
                            plansModel.talktime = object.getString("talktime");
                            plansModel.validity = object.getString("validity");
                            helper.insertPlan(plansModel.amount, plansModel.plan_type, plansModel.remark,
                                    plansModel.talktime, plansModel.validity);
                            plans.add(plansModel);
                        }
                        // The tabs read the plans table when their views are made: rebuild them
                        // (the tab strip is rebuilt with them, so its icons are set again).
                        ViewPager viewPager = ((Activity) context).findViewById(R.id.viewpager);
                        if (viewPager != null && viewPager.getAdapter() != null) {
                            viewPager.getAdapter().notifyDataSetChanged();
                            setupTabIcons(((Activity) context).findViewById(R.id.tabs));
                        }
                    } else {
                        String message = jsonObject.getString("result");
                        new AlertDialog.Builder(context)
                                .setTitle("Opps...!!!")
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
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
                Log.d("", "" + error);
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "get_plans");
                params.put("id", id);
                params.put("api_key", key);
                params.put("operator", o_Name);
                params.put("circle", c_Name);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(stringRequest);
        return plans;
    }

    public void setupTabIcons(TabLayout tabLayout) {
        for (int i = 0; i < tabIcons.length && i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setIcon(tabIcons[i]);
        }
    }
}
