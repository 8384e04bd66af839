/*
 * Runs the wallet screen. Setup hands the balance view and history list to WalletViewModel, which
 * fills them, and a native ad is added for active users. Both the history and transfer actions go
 * through the view model. Each action first changes its own view so it cannot be triggered twice.
 */
package com.ixmerex.android;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.databinding.ActivityMyWalletBinding;
import com.ixmerex.android.interfaces.UserWallet;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.viewmodel.ListDescViewModel;
import com.ixmerex.android.viewmodel.WalletViewModel;

public class MyWallet extends AppCompatActivity implements UserWallet {

    private RecyclerView listView;
    private Button btn_paytm_transfer;
    private TextView txtv;
    LinearLayout nativeAdContainer;
    private AdsModel adsModel;
    private TextView txtHistory;
    private WalletViewModel walletViewModel;
    private String status;
    private Preference preference;
    private Boolean onfocused = false;
    private Boolean activity = false;
    private boolean isActivityIsVisible = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        // The first focus change only sets `onfocused`; every later one sets `activity`, whatever
        // `hasFocus` is.
        if (onfocused) {
            activity = true;

        } else {
            onfocused = true;

        }
        super.onWindowFocusChanged(hasFocus);

    }
    @Override
    protected void onPause() {
        super.onPause();
        isActivityIsVisible = false;

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        final ActivityMyWalletBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_my_wallet);
        try {
            // Order matters: views and helpers come first, keys are set up before balance expiry,
            // and the views reach the view model before the balance is fetched. Any exception ends
            // setup silently.
            init();
            walletViewModel.initializeKeys();
            walletViewModel.balenceExpire();
            status = preference.getUserStatus();
            walletViewModel.initializeViews(txtv ,listView);
            walletViewModel.getUserBalence();
            binding.setWallet(MyWallet.this);
            ListDescViewModel listDescViewModel = new ListDescViewModel(this);
            AdsModel adsModel = new AdsModel(this);
            // Active status here comes from ListDescViewModel, not from the `status` field read
            // above.
            if (listDescViewModel.userStatus().equals("active")) {
                adsModel.init_ads(this, nativeAdContainer);
            }
        } catch (Exception ignore) {
        }

    }

    private void init() {
        adsModel = new AdsModel(this);
        preference = new Preference(this);
        walletViewModel = new WalletViewModel(this);
        btn_paytm_transfer = findViewById(R.id.button_paytm);
        listView = findViewById(R.id.mywalletlistview);
        txtHistory = findViewById(R.id.wallet_history);
        txtHistory.setVisibility(View.VISIBLE);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        txtv=findViewById(R.id.balance);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityIsVisible = true;
    }

    @Override
    public void walletHistory() {
        // Hiding the history button keeps a second tap from requesting the history again.
        txtHistory.setVisibility(View.GONE);
        walletViewModel.getWalNHistory();
    }

    @Override
    public void transferPaytm(){
        // The button stays disabled in this class; only the view model's root-device check runs
        // afterwards.
        btn_paytm_transfer.setEnabled(false);
        walletViewModel.checkIsRootDevice();
    }
}
