/*
 * Builds one drawer_list_item for each entry of names, taking the icon from logos at the same
 * index. A tap first closes the drawer, then openItem maps the row's label to an Intent. In-app
 * screens open by class, and the three web entries open as ACTION_VIEW pages. The label is both
 * the visible text and the switch key, so renaming an entry in names without renaming its case
 * makes its tap do nothing.
 */
package com.ixmerex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.android.FAQ;
import com.ixmerex.android.MyWallet;
import com.ixmerex.android.OrderHistory;
import com.ixmerex.android.PremiumActivity;
import com.ixmerex.android.R;
import com.ixmerex.android.RechargeActivity;
import com.ixmerex.android.ReferEarn;
import com.ixmerex.android.RewardPoint;
import com.ixmerex.android.SupportActivity;

/**
 * The side drawer's rows: names and logos are parallel arrays (MainActivity). A tap opens the
 * row's screen or web page, chosen by the name, and closes the drawer.
 */
public class CustomDrawerAdapter extends RecyclerView.Adapter<CustomDrawerAdapter.ViewHolder> {

    private Context context;
    private String[] names;
    private int[] logos;
    private DrawerLayout drawerLayout;

    public CustomDrawerAdapter(Context context, String[] names, int[] logos, DrawerLayout drawerLayout) {
        this.context = context;
        this.names = names;
        this.logos = logos;
        this.drawerLayout = drawerLayout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;

        private ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.drawer_item_name);
            imageView = v.findViewById(R.id.drawer_item_logo);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the listener can capture it. The listener keeps the label, not the
        // position, so only the text decides what the switch opens.
        final String name = names[position];
        holder.textView.setText(name);
        holder.imageView.setImageResource(logos[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // closeDrawer throws if drawerLayout has no drawer at the START edge.
                drawerLayout.closeDrawer(GravityCompat.START);
                openItem(name);
            }
        });
    }

    private void openItem(String name) {
        Intent intent = null;
        // A String switch compares with equals, so each case must match exactly, including "Refer
        // & Earn" and "T & C". A null name throws NullPointerException.
        switch (name) {
            case "Wallet":
                intent = new Intent(context, MyWallet.class);
                break;
            case "Recharge":
                intent = new Intent(context, RechargeActivity.class);
                break;
            case "Order History":
                intent = new Intent(context, OrderHistory.class);
                break;
            case "SAN Points":
                intent = new Intent(context, RewardPoint.class);
                break;
            case "Upgrade to Star":
                intent = new Intent(context, PremiumActivity.class);
                break;
            case "Refer & Earn":
                intent = new Intent(context, ReferEarn.class);
                break;
            // The web entries build an implicit Intent with no component. If no app can handle it,
            // startActivity throws ActivityNotFoundException.
            case "Instagram":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/instagram"));
                break;
            case "FAQ":
                intent = new Intent(context, FAQ.class);
                break;
            case "Support":
                intent = new Intent(context, SupportActivity.class);
                break;
            case "Privacy":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy"));
                break;
            case "T & C":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms"));
                break;
        }
        // A label with no case, such as a new "Settings" entry, leaves intent null, so the tap
        // only closes the drawer.
        if (intent == null) {
            return;
        }
        // MainActivity's onActivityResult reads request 100 (SAN Points and Recharge send the user to
        // page 3).
        if ((name.equals("SAN Points") || name.equals("Recharge")) && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            // All other entries start without a result, as do SAN Points and Recharge when context
            // is not an Activity.
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // names sets the row count; logos is only read by index, so it must be at least as long.
        return names.length;
    }
}
