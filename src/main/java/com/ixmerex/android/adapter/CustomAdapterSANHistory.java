/*
 * Binds each Wallet entry to a san_history_row, adding " SAN Pts" after the points and "Expires: "
 * before the expiry date. The text arrives ready to show, so nothing is parsed or formatted here.
 */
package com.ixmerex.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmerex.android.DataModel.Wallet;
import com.ixmerex.android.R;

import java.util.List;

/**
 * Rows of the SAN point history: the event, its app, the points, the status and the dates that
 * RewardPointViewModel has already formatted as dd/MM/yyyy.
 */
public class CustomAdapterSANHistory extends RecyclerView.Adapter<CustomAdapterSANHistory.ViewHolder> {

    /**
     * Held by reference with no method to replace it, so the owner must call a notify method after
     * changing the list.
     */
    private List<Wallet> walletList;
    private Context context;

    public CustomAdapterSANHistory(List<Wallet> walletList, Context context) {
        super();
        this.walletList = walletList;
        this.context = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtEvent, txtAppName, txtPoints, txtStatus, txtDate, txtExpDate;

        private ViewHolder(View v) {
            super(v);
            txtEvent = v.findViewById(R.id.txt_san_event);
            txtAppName = v.findViewById(R.id.txt_san_app_name);
            txtPoints = v.findViewById(R.id.txt_san_points);
            txtStatus = v.findViewById(R.id.txt_san_status);
            txtDate = v.findViewById(R.id.txt_san_date);
            txtExpDate = v.findViewById(R.id.txt_san_exp_date);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.san_history_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Wallet wallet = walletList.get(position);
        holder.txtEvent.setText(wallet.getSANevent());
        holder.txtAppName.setText(wallet.getWalletapp_name());
        // The value is appended as it comes, so a value of 25 reads "25 SAN Pts" and a null reads
        // "null SAN Pts".
        holder.txtPoints.setText(wallet.getSANmoney() + " SAN Pts");
        holder.txtStatus.setText(wallet.getWalletStatus());
        holder.txtDate.setText(wallet.getSANdate());
        // Only the expiry gets a label; the SAN date above is shown bare.
        holder.txtExpDate.setText("Expires: " + wallet.getExpDateSAN());
    }

    @Override
    public int getItemCount() {
        return walletList.size();
    }
}
