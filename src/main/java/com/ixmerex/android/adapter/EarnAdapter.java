/*
 * Uses the same card and extras as the benefits list, but the third line shows what the user
 * earns. It reads the stored user status on every bind and picks income for "active" and
 * prime_user_income otherwise. The list is held by reference and there is no filter method, so the
 * owner must notify the adapter after changing the list. A tap starts EarnListViewOnclick with the
 * row's fields.
 */
package com.ixmerex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.android.DataModel.DataModel;
import com.ixmerex.android.EarnListViewOnclick;
import com.ixmerex.android.R;
import com.ixmerex.android.supportedClasses.Preference;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The earn rows, on the benefits_listview card, with what the user earns: income for an "active"
 * user, prime_user_income for a premium one. A tap opens EarnListViewOnclick.
 */
public class EarnAdapter extends RecyclerView.Adapter<EarnAdapter.ViewHolder> {

    private List<DataModel> dataAdapters;
    private Context context;

    public EarnAdapter(Context context, List<DataModel> getDataAdapter) {
        super();
        this.dataAdapters = getDataAdapter;
        this.context = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView t1, t2, t3;
        private ImageView image;
        private RelativeLayout content_layout;

        private ViewHolder(View v) {
            super(v);
            t1 = v.findViewById(R.id.textView1);
            t2 = v.findViewById(R.id.textView2);
            t3 = v.findViewById(R.id.textView6);
            image = v.findViewById(R.id.image_view);
            content_layout = v.findViewById(R.id.content_layout);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.benefits_listview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DataModel dataAdapterOBJ = dataAdapters.get(position);

        holder.t1.setText(dataAdapterOBJ.getName());
        holder.t2.setText(dataAdapterOBJ.getDisc());
        // The status is read again on each bind rather than once. Any status other than "active",
        // null included, gets the premium amount.
        if ("active".equals(new Preference(context).getUserStatus())) {
            // For example, an income of "5" shows "Earn ₹5", and a null amount shows "Earn ₹null".
            holder.t3.setText("Earn ₹" + dataAdapterOBJ.getIncome());
        } else {
            holder.t3.setText("Earn ₹" + dataAdapterOBJ.getPrime_user_income());
        }
        // Only something thrown right here by Picasso, such as an empty path, falls back to the
        // bundled logo.
        try {
            Picasso.with(context).load(dataAdapterOBJ.getImage()).into(holder.image);
        } catch (Exception e) {
            holder.image.setImageResource(R.drawable.ixmerex_logo_2);
        }
        holder.content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys match BenefitsAdapter's, and "Description" again carries disc.
                Intent intent = new Intent(context, EarnListViewOnclick.class);
                intent.putExtra("Id", dataAdapterOBJ.getId());
                intent.putExtra("Image", dataAdapterOBJ.getImage());
                intent.putExtra("Name", dataAdapterOBJ.getName());
                intent.putExtra("Description", dataAdapterOBJ.getDisc());
                intent.putExtra("Url", dataAdapterOBJ.getUrl());
                intent.putExtra("PromoCode", dataAdapterOBJ.getPromo_code());
                intent.putExtra("Instr", dataAdapterOBJ.getInstr());
                intent.putExtra("youtube_link", dataAdapterOBJ.getYoutube_link());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataAdapters.size();
    }
}
