/*
 * Shows one operator_row for each logo, with the name at the same index. A tap puts the name into
 * a result Intent under NAME, sets RESULT_OK on the hosting Activity and finishes it. The screen
 * that started the picker for a result then receives the name in onActivityResult.
 */
package com.ixmerex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.R;

/**
 * Grid of operator logos with their names. A tap returns the operator's name to the recharge
 * screen as the NAME extra and closes the picker.
 */
public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.ViewHolder> {

    private int[] operatorLogos;
    private Context context;
    private String[] operatorNames;

    public OperatorAdapter(int[] operatorLogos, Context context, String[] operatorNames, String fromActivity) {
        super();
        this.operatorLogos = operatorLogos;
        this.context = context;
        this.operatorNames = operatorNames;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgOperator;
        private TextView txtOperator;
        private LinearLayout operatorLayout;

        private ViewHolder(View v) {
            super(v);
            imgOperator = v.findViewById(R.id.img_operator_logo);
            txtOperator = v.findViewById(R.id.txt_operator_name);
            operatorLayout = v.findViewById(R.id.operator_layout);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.operator_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the listener captures the name itself, not a position that can change
        // when the holder is recycled.
        final String name = operatorNames[position];
        holder.imgOperator.setImageResource(operatorLogos[position]);
        holder.txtOperator.setText(name);
        holder.operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The casts below need context to be the picker Activity; any other Context throws
                // ClassCastException on tap.
                intent.putExtra("NAME", name);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the logos, so a shorter operatorNames throws
        // ArrayIndexOutOfBoundsException when the extra rows are bound.
        return operatorLogos.length;
    }
}
