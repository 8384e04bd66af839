/*
 * Shows frequently asked questions in an expandable list filled by the view model. Native ads are
 * added only when a network is available and the stored user status is "active". The screen
 * finishes itself as soon as it is stopped.
 */
package com.ixmerex.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.viewmodel.FaqViewModel;

public class FAQ extends AppCompatActivity {
    private ExpandableListView Exp_list;
    private FaqViewModel faqViewModel;
    private LinearLayout nativeAdContainer;
    private AdsModel adsModel;
    private String status;
    private CommomUtil commomUtil;
    private Preference preference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        try {
            init();
            // Read after init because preference is created there; an exception anywhere in this
            // block is swallowed, so a failure loading the FAQ also skips the ad setup.
            status = preference.getUserStatus();
            faqViewModel.getfaq(Exp_list);
            if (commomUtil.checkNetworkConnection() && status.equals("active")) {
                adsModel.init_ads(this, nativeAdContainer);
            }
        } catch (Exception ignored) {

        }

    }

    private void init() {
        commomUtil =new CommomUtil(this);
        faqViewModel = new FaqViewModel(this);
        preference = new Preference(this);
        adsModel = new AdsModel(this);
        Exp_list = findViewById(R.id.exp_list);
        nativeAdContainer = findViewById(R.id.native_ad_container);
    }

    @Override
    protected void onStop() {
        // Finishing in onStop means leaving the screen in any way, even by switching apps, closes
        // it, and a later visit starts it fresh.
        finish();
        super.onStop();

    }
}
