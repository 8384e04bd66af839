/*
 * Shows a two-column grid of operator logos and names. The "From_Activity" extra chooses between
 * the mobile and DTH operator lists, and the same value is passed on to OperatorAdapter.
 */
package com.ixmerex.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixmerex.android.adapter.OperatorAdapter;

public class OperatorActivity extends AppCompatActivity {

    private OperatorAdapter adapter;
    /**
     * Parallel to operator_name, so logo i belongs to name i, nine entries each; both arrays must
     * change together.
     */
    private int[] operator_list = new int[]{
            R.drawable.airtel, R.drawable.bsnl,R.drawable.idea,
            R.drawable.jio,R.drawable.mtnl,R.drawable.t24,
            R.drawable.tata_docomo,R.drawable.vodafone, R.drawable.telenor
    };
    String[] operator_name = new String[]{
            "Airtel","BSNL", "Idea","Jio", "MTNL", "T24", "tata_docomo", "vodafone", "telenor"
    };

    /**
     * Parallel to dth_operator_name, six entries each, matched by index.
     */
    private int[] dth_operator_list = new int[]{
            R.drawable.airtel_tv, R.drawable.dish_tv, R.drawable.reliance_digital_tv,
            R.drawable.sun_direct, R.drawable.tata_sky, R.drawable.vidiocon
    };
    String[] dth_operator_name = new String[]{
            "Airtel Digital TV", "Dish TV", "Reliance Digital TV",
            "Sun Direct", "Tata Sky", "Videocon d2h"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator);
        try {

            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            final String fromactivity = getIntent().getStringExtra("From_Activity");

            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            // A missing extra throws here and is dropped. Any value other than the two known ones
            // leaves adapter null. In both cases no operator grid is shown.
            if (fromactivity.equals("mobile_operator")){
                adapter = new OperatorAdapter(operator_list, OperatorActivity.this,operator_name,fromactivity);
            }else if (fromactivity.equals("dth_operator")){
                adapter = new OperatorAdapter(dth_operator_list, OperatorActivity.this,dth_operator_name,fromactivity);
            }
           recyclerView.setAdapter(adapter);
        }catch (Exception e){}
    }

}
