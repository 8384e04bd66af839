/*
 * Shows a list of DataModel offers as rows of the benefits_listview layout, each with a name, a
 * description, a price line and an image loaded by Picasso. Tapping a row starts
 * OfferListViewOnClick and passes that item's fields as Intent extras. The adapter keeps the list
 * by reference, and filterList swaps in a new one and redraws every row.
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
import com.ixmerex.android.OfferListViewOnClick;
import com.ixmerex.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReferroAdapter extends RecyclerView.Adapter<ReferroAdapter.ViewHolder> {

    /**
     * Read by every bind, click and count; filterList replaces this reference rather than copying
     * into it.
     */
    private List<DataModel> list;
    /**
     * Context used both for Picasso image loads and to start the detail activity.
     */
    private Context con;

    public ReferroAdapter(Context con, List<DataModel> list) {
        this.con = con;
        this.list = list;
    }

    /**
     * Caches the row's child views once per holder so that binding does not repeat findViewById
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        Context context;
        TextView t1,t2,t3;
        ImageView image;
        RelativeLayout content_layout;
        WebView webView;

        private ViewHolder(View v, Context context, List<DataModel> offersList) {
            super(v);
            this.context=context;
            t1=v.findViewById(R.id.textView1);
            t2=v.findViewById(R.id.textView2);
            t3=v.findViewById(R.id.textView6);
            content_layout = v.findViewById(R.id.content_layout);
            webView=v.findViewById(R.id.webview);
            image=v.findViewById(R.id.image_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's size parameters resolve against it.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.benefits_listview,parent,false);
        ViewHolder viewHolder=new ViewHolder(view,con,list);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.t1.setText(list.get(position).getName());
        holder.t2.setText(list.get(position).getDisc());
        // The income is concatenated as-is, so an income of 499 shows as "Buy for ₹499" with no
        // number formatting.
        holder.t3.setText("Buy for ₹" + list.get(position).getIncome());

        // The catch only sees exceptions thrown while the request is being set up and shows the
        // app logo instead; a download that fails later never reaches it.
        try{
            Picasso.with(con).load(list.get(position).getImage()).into(holder.image);
        }
        catch(Exception e){
            holder.image.setImageResource(R.drawable.ixmerex_logo_2);
        }

        // A new listener is set on each bind and captures this bind's position; the item is looked
        // up in the current list only when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(con, OfferListViewOnClick.class);
                intent.putExtra("Id", list.get(position).getId());
                intent.putExtra("Image", list.get(position).getImage());
                intent.putExtra("Name", list.get(position).getName());
                intent.putExtra("Description", list.get(position).getDisc());
                intent.putExtra("Url", list.get(position).getUrl());
                intent.putExtra("PromoCode",list.get(position).getPromo_code());
                intent.putExtra("Instr",list.get(position).getInstr());
                intent.putExtra("Income",list.get(position).getIncome());
                intent.putExtra("youtube_link",list.get(position).getYoutube_link());
                // The row index is sent along with the item's fields as the "position" extra.
                intent.putExtra("position", position);
                con.startActivity(intent);

            }
        });

    }



    @Override
    public int getItemCount() {
        // An empty list gives zero rows; the list must not be null.
        return list.size();
    }


    /**
     * notifyDataSetChanged is used because no per-item change information is given, so every
     * visible row is rebound from the new list.
     */
    public void filterList(List<DataModel> filteredList) {
        list = filteredList;
        notifyDataSetChanged();
    }

}
