/*
 * Shows recharge plans for one operator and circle in six tabs. init reads the "O_NAME" and
 * "C_NAME" extras and opens a loading dialog. The plan view model then returns the plan list,
 * which is bundled and handed to every tab fragment through ViewPagerAdapterRecharge. The tabs are
 * then linked to the pager and given icons. Any exception during setup is dropped, so the screen
 * may stay partly built.
 */
package com.ixmerex.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.ixmerex.android.DataModel.PlansModel;
import com.ixmerex.android.adapter.ViewPagerAdapterRecharge;
import com.ixmerex.android.fragment.Foure_GFrag;
import com.ixmerex.android.fragment.FullTalkTime;
import com.ixmerex.android.fragment.Special;
import com.ixmerex.android.fragment.Topup;
import com.ixmerex.android.fragment.Two_GFrag;
import com.ixmerex.android.fragment.Unlimited;
import com.ixmerex.android.viewmodel.PlanViewModel;

import java.util.ArrayList;

public class Plans_Activity extends AppCompatActivity {

    /**
     * TabLayout
     */
    private TabLayout tabLayout;

    /**
     * ViewPager
     */
    private ViewPager viewPager;

    //Model class
    private ArrayList<PlansModel> arrayList = null;
    private String o_Name,c_Name;
    private ProgressDialog progressDialog;
    private PlanViewModel planViewModel;
    /**
     * Initialize Ui
     *
     * @param savedInstanceState = Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans_);
        try{
        init();

        // Whatever list fetchOffers returns at this point is what every tab receives, because the
        // bundle is built from it in setupViewPager. The open dialog is handed over with the
        // request.
        arrayList = planViewModel.fetchOffers(o_Name,c_Name,progressDialog);
        setupViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must follow setAdapter, since the tabs are built from the adapter's page titles, and
        // setupTabIcons needs those tabs to exist.
        tabLayout.setupWithViewPager(viewPager);

        planViewModel.setupTabIcons(tabLayout);
        }catch (Exception e){}
    }

    /**
     * Reads the operator and circle names, finds the views and shows the loading dialog
     */
    private void init() {
        planViewModel = new PlanViewModel(Plans_Activity.this);
        o_Name = getIntent().getStringExtra("O_NAME");
        c_Name = getIntent().getStringExtra("C_NAME");
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);


        progressDialog = new ProgressDialog(Plans_Activity.this);
        progressDialog.setMessage("Loading...!!!");
        // The dialog is shown before the fetch starts, and nothing in this class closes it.
        progressDialog.show();

    }

    /**
     * Adds the plan tabs to the view pager
     *
     * @param viewPager = viewpager
     */
    private void setupViewPager(ViewPager viewPager) {
        Bundle bundle = new Bundle();
        // All six fragments share this one bundle under the key "ARRAYLIST".
        bundle.putParcelableArrayList("ARRAYLIST", arrayList);

        ViewPagerAdapterRecharge adapter = new ViewPagerAdapterRecharge(getSupportFragmentManager(),bundle);
        // The order of the addFrag calls sets the tab order: position 0 is "2G Data" and position
        // 5 is "Unlimited".
        adapter.addFrag(new Two_GFrag(), "2G Data");
        adapter.addFrag(new Foure_GFrag(), "3G/4G Data");
        adapter.addFrag(new Special(), "Special");
        adapter.addFrag(new Topup(), "Top up");
        adapter.addFrag(new FullTalkTime(), "FullTalkTime");
        adapter.addFrag(new Unlimited(), "Unlimited");


        viewPager.setAdapter(adapter);
    }


}
