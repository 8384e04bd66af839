/*
 * Fills benefits_listview rows with each item's name, its description, an image and the fixed
 * try_it string in place of a price. A tap on the row's content_layout starts
 * MustHaveListViewOnclick with the item's fields. The listener is set again on every bind and
 * captures the item from that bind. filterList swaps the list and rebinds every row, so the
 * listeners are replaced along with it.
 */
package com.ixmerex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.android.DataModel.DataModel;
import com.ixmerex.android.MustHaveListViewOnclick;
import com.ixmerex.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TryAdapter extends RecyclerView.Adapter<TryAdapter.ViewHolder> {

    /**
     * Holds the current items; filterList replaces this reference, and onBindViewHolder and
     * getItemCount read it.
     */
    private List<DataModel> dataAdapters;
    private Context context;

    public TryAdapter(List<DataModel> getDataAdapter, Context context) {
        super();
        this.dataAdapters = getDataAdapter;
        this.context = context;
    }

    /**
     * Holds the row's child views, looked up once when the holder is created, so binding can reach
     * them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        Context context;
        List<DataModel> offersList;
        private TextView t1, t2, t3;
        private ImageView image;
        private RelativeLayout content_layout;
        private WebView webView;

        private ViewHolder(View v, Context context, List<DataModel> offersList) {
            super(v);
            this.context = context;
            this.offersList = offersList;
            t1 = v.findViewById(R.id.textView1);
            t2 = v.findViewById(R.id.textView2);
            t3 = v.findViewById(R.id.textView6);
            image = v.findViewById(R.id.image_view);
            content_layout = v.findViewById(R.id.content_layout);
            webView = v.findViewById(R.id.webview);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.benefits_listview, parent, false);
        return new ViewHolder(view, context, dataAdapters);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Captured as final for the listener below, so a tap sends the data of the item from this
        // bind.
        final DataModel dataAdapterOBJ = dataAdapters.get(position);

        holder.t1.setText(dataAdapterOBJ.getName());
        holder.t2.setText(dataAdapterOBJ.getDisc());
        // The text comes from a string resource, so these rows show no price, unlike the price
        // line in ReferroAdapter.
        holder.t3.setText(R.string.try_it);
        try {
            Picasso.with(context).load(dataAdapterOBJ.getImage()).into(holder.image);
        } catch (Exception e) {
            holder.image.setImageResource(R.drawable.ixmerex_logo_2);
        }
        // Only content_layout responds to taps, not the whole row; setting a new listener on each
        // bind replaces the one left on a recycled view.
        holder.content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MustHaveListViewOnclick.class);
                intent.putExtra("Id", dataAdapterOBJ.getId());
                intent.putExtra("Image", dataAdapterOBJ.getImage());
                intent.putExtra("Name", dataAdapterOBJ.getName());
                intent.putExtra("Description", dataAdapterOBJ.getDisc());
                intent.putExtra("Url", dataAdapterOBJ.getUrl());
                intent.putExtra("PromoCode", dataAdapterOBJ.getPromo_code());
                intent.putExtra("Instr", dataAdapterOBJ.getInstr());
                // No "Income" extra is sent here, while ReferroAdapter sends one to its detail
                // screen.
                intent.putExtra("youtube_link", dataAdapterOBJ.getYoutube_link());
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; the list must not be null.
        return dataAdapters.size();
    }

    /**
     * Swaps the list reference and rebinds every visible row, which also replaces each row's
     * captured click listener.
     */
    public void filterList(List<DataModel> filteredList) {
        dataAdapters = filteredList;
        notifyDataSetChanged();
    }

}
