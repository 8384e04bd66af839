/*
 * Lists stores as rows of shop_adapter_layout, each showing an image, the store name, the
 * commission with its type, and a description. Each ViewHolder sets up two click paths when it is
 * created. Tapping the row opens the store link in a Custom Tab, and the coupon button starts
 * Coupons with the store's fields. Both paths look up the item by getAdapterPosition in the
 * adapter's current dataAdapters at click time, so holders created before filterList still reach
 * the right item afterwards.
 */
package com.ixmerex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.android.Coupons;
import com.ixmerex.android.DataModel.DataModel;
import com.ixmerex.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

    /**
     * Holds the current rows; filterList replaces this list, and every holder reads it at click
     * time.
     */
    private List<DataModel> dataAdapters;
    private Context context;

    public ShopAdapter(List<DataModel> getDataAdapter, Context context) {
        super();
        this.dataAdapters = getDataAdapter;
        this.context = context;
    }

    /**
     * Listeners are attached once per holder rather than on each bind, which is why both of them
     * work out the position when clicked instead of capturing it.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;
        List<DataModel> offersList;
        private TextView ImageTitleTextView1, ImageTitleTextView2, ImageTitleTextView3;
        private ImageView ImageView1;
        private Button btnGetCoupon;

        private ViewHolder(View v, Context context, List<DataModel> offersList) {
            super(v);
            this.context = context;
            this.offersList = offersList;
            ImageTitleTextView1 = v.findViewById(R.id.txtImg1);
            ImageTitleTextView2 = v.findViewById(R.id.txt2);
            ImageTitleTextView3 = v.findViewById(R.id.txt3);
            ImageView1 = v.findViewById(R.id.ImageView1);
            btnGetCoupon = v.findViewById(R.id.btnCoupons);
            // The holder is the listener for the whole row; see onClick below.
            v.setOnClickListener(this);


            btnGetCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the item's index in the adapter's data as it is
                    // now, which can differ from the index the row was last bound at.
                    int position = getAdapterPosition();
                    // No position while the list is being laid out again after filterList.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Reads the outer adapter's dataAdapters field rather than this holder's
                    // offersList, so the list swapped in by filterList is the one used.
                    final DataModel dataAdapterOBJ =  dataAdapters.get(position);
                    Intent intent = new Intent(context, Coupons.class);
                    // These extra keys, such as "store_id" and "store_name", are the names Coupons
                    // must read the values under.
                    intent.putExtra("store_id", dataAdapterOBJ.getId());
                    intent.putExtra("image", dataAdapterOBJ.getImage());
                    intent.putExtra("store_name", dataAdapterOBJ.getStore_name());
                    intent.putExtra("details", dataAdapterOBJ.getDetails());
                    intent.putExtra("link", dataAdapterOBJ.getLink());
                    intent.putExtra("main_cat", dataAdapterOBJ.getMain_cat());
                    context.startActivity(intent);

                }
            });

        }

        /**
         * Opens the row's link in a Custom Tab. The row comes from the adapter's current list, as
         * for the coupon button, so a list set through filterList is used here too.
         */
        @Override
        public void onClick(final View v) {

            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            DataModel offerListAdapter = dataAdapters.get(position);
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // Uses a default CustomTabsIntent with no options set; the link string is passed to
            // Uri.parse unchanged.
            builder.build().launchUrl(context, Uri.parse(offerListAdapter.getLink()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_adapter_layout, parent, false);

        // Hands the adapter's own context to the holder, so its clicks start activities and Custom
        // Tabs from that context rather than from the parent view's.
        ViewHolder viewHolder = new ViewHolder(view, context, dataAdapters);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DataModel dataAdapterOBJ = dataAdapters.get(position);

        // Only exceptions thrown while the Picasso request is set up fall back to the app logo; a
        // failure during the later download does not reach this catch.
        try {
            Picasso.with(context).load(dataAdapterOBJ.getImage()).into(holder.ImageView1);
        } catch (Exception e) {
            holder.ImageView1.setImageResource(R.drawable.ixmerex_logo_2);
        }
        holder.ImageTitleTextView1.setText(dataAdapterOBJ.getStore_name());
        // A single space always joins the two values, so commission "5" with type "%" shows as "5
        // %".
        holder.ImageTitleTextView2.setText(dataAdapterOBJ.getCommission() + " " + dataAdapterOBJ.getCommission_type());
        holder.ImageTitleTextView3.setText(dataAdapterOBJ.getDescription());

    }

    @Override
    public int getItemCount() {

        // An empty list gives zero rows; the list must not be null.
        return dataAdapters.size();
    }

    /**
     * Swaps the list reference and rebinds all visible rows; the holders' click handlers pick up
     * the new list because they read dataAdapters when clicked.
     */
    public void filterList(List<DataModel> filteredList) {
        dataAdapters = filteredList;
        notifyDataSetChanged();
    }
}
