/*
 * Binds each coupon DataModel to a coupon_row, putting "Code: " before the code and "Valid till: "
 * before the expiry text. Rows have no tap handling. The list is kept by reference and never
 * replaced, so the owner must notify this adapter after changing it.
 */
package com.ixmerex.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmerex.android.DataModel.DataModel;
import com.ixmerex.android.R;

import java.util.List;

/**
 * Lists the coupons of one store: title, description, code and expiry.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private List<DataModel> coupons;

    public CouponAdapter(List<DataModel> coupons) {
        this.coupons = coupons;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle, txtDesc, txtCode, txtExpiry;

        private ViewHolder(View v) {
            super(v);
            txtTitle = v.findViewById(R.id.txtCouponTitle);
            txtDesc = v.findViewById(R.id.txtCouponDesc);
            txtCode = v.findViewById(R.id.txtCouponCode);
            txtExpiry = v.findViewById(R.id.txtCouponExpiry);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataModel coupon = coupons.get(position);
        holder.txtTitle.setText(coupon.getName());
        holder.txtDesc.setText(coupon.getDescription());
        // String concatenation prints a missing code as "Code: null". The expiry used below is the
        // free-text field, not the numeric expire.
        holder.txtCode.setText("Code: " + coupon.getPromo_code());
        holder.txtExpiry.setText("Valid till: " + coupon.getExpiry());
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }
}
