package com.ixmerex.android;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixmerex.android.databinding.ActivitySignupBinding;
import com.ixmerex.android.interfaces.UserCommon;
import com.ixmerex.android.supportedClasses.PermissionUtil;
import com.ixmerex.android.supportedClasses.RootUtil;
import com.ixmerex.android.supportedClasses.SharedPreference;
import com.ixmerex.android.viewmodel.SignUpViewModel;

/**
 * Sign-up screen opened by FacebookLogin with the extras fbtoken, mobile and applicationid: the
 * user picks a Google account and a state, may enter a referral id, and the login goes to the
 * server through SignUpViewModel.
 */
public class SignupActivity extends AppCompatActivity implements UserCommon {

    private ActivitySignupBinding binding;
    private SignUpViewModel signUpViewModel;
    private String token, mobile, applicationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup);
        token = getIntent().getStringExtra("fbtoken");
        mobile = getIntent().getStringExtra("mobile");
        applicationId = getIntent().getStringExtra("applicationid");
        signUpViewModel = new SignUpViewModel(this);
        signUpViewModel.setAdapter(binding.spinner, binding.spinnerStates);
        PermissionUtil.askPermissions(this);
        binding.setSignup(this);
    }

    @Override
    public void onUserClick() {
        String email = binding.spinner.getSelectedItem() == null ? "" : binding.spinner.getSelectedItem().toString();
        String state = binding.spinnerStates.getSelectedItem() == null ? "" : binding.spinnerStates.getSelectedItem().toString();
        String referId = binding.referId.getText().toString().trim();
        // Read back by Preference.getMobileNumber (the payment request names the user's mobile).
        new SharedPreference("MOBILE_NUMBER").save(this, "MOBILE_NUMBER", mobile);
        // No location lookup here: region and city go as empty (goAhead turns null into "").
        signUpViewModel.goAhead(null, null, mobile, email, token, RootUtil.isDeviceRooted(),
                referId, state, email, applicationId);
    }
}
