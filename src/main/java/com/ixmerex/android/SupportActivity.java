/*
 * Shows the support form and loads native ads only when the stored user status is exactly
 * "active". When the bound click handler fires, it hands the button, subject and description views
 * to SupportViewModel.
 */
package com.ixmerex.android;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixmerex.android.databinding.ActivitySupportBinding;
import com.ixmerex.android.interfaces.UserCommon;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.viewmodel.SupportViewModel;

/**
 * Support screen: subject and description sent to the server through SupportViewModel; native ads
 * only for users whose stored status is "active".
 */
public class SupportActivity extends AppCompatActivity implements UserCommon {
    private ActivitySupportBinding binding;
    private SupportViewModel supportViewModel;
    private AdsModel adsModel;
    private Preference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_support);
        supportViewModel = new SupportViewModel(this);
        preference = new Preference(this);
        adsModel = new AdsModel(this);
        // Calling equals on the literal keeps a null status from throwing. Any other value, null
        // included, skips the ads.
        if ("active".equals(preference.getUserStatus())) {
            adsModel.init_ads(this, binding.nativeAdContainer);
        }
        binding.setSend(this);
    }

    @Override
    public void onUserClick() {
        // Passes the views themselves rather than their text, so SupportViewModel reads and checks
        // the fields.
        supportViewModel.onSendButtonClick(binding.btnid, binding.subject, binding.desc);
    }
}
