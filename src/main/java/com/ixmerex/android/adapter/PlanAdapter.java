/*
 * Shows recharge plans as rows and turns a tap on a row into the result of the hosting activity.
 * Each row shows the plan's amount, talktime, validity and remark. The click handler parses the
 * amount into an int, puts it in a result intent and finishes the screen, so the context given to
 * the constructor must be the Activity that was started for a result.
 */
package com.ixmerex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.DataModel.PlansModel;
import com.ixmerex.android.R;

import java.util.List;

/**
 * Rows of recharge plans. A tap returns the plan's amount to the recharge screen as the AMT extra
 * and closes the plans screen.
 */
public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so a change to the list shows only after the adapter is
     * notified.
     */
    private List<PlansModel> plans;
    /**
     * Cast to Activity in the click handler, so an application context here would throw
     * ClassCastException on the first tap.
     */
    private Context context;

    public PlanAdapter(List<PlansModel> plans, Context context) {
        super();
        this.plans = plans;
        this.context = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtAmount, txtTalktime, txtValidity, txtRemark;
        private LinearLayout planLayout;

        /**
         * Finds the five views once per inflated row, so binding a recycled row does not search
         * its view tree again.
         */
        private ViewHolder(View v) {
            super(v);
            txtAmount = v.findViewById(R.id.txt_plan_amount);
            txtTalktime = v.findViewById(R.id.txt_plan_talktime);
            txtValidity = v.findViewById(R.id.txt_plan_validity);
            txtRemark = v.findViewById(R.id.txt_plan_remark);
            planLayout = v.findViewById(R.id.plan_layout);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PlansModel plan = plans.get(position);
        holder.txtAmount.setText("Rs." + plan.amount);
        holder.txtTalktime.setText("Talktime: " + plan.talktime);
        holder.txtValidity.setText("Validity: " + plan.validity);
        holder.txtRemark.setText(plan.remark);
        holder.planLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                try {
                    // The amount is trimmed before parsing, so " 199 " gives 199; "199.50" or
                    // "Rs.199" throws NumberFormatException and a null amount throws
                    // NullPointerException, and in either case the catch below sends 0.
                    intent.putExtra("AMT", Integer.parseInt(plan.amount.trim()));
                } catch (Exception e) {
                    intent.putExtra("AMT", 0);
                }
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }
}
