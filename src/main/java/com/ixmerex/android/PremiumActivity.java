/*
 * Premium membership screen. It reads the subscription checksum URL and the user status from
 * Preference once. It asks PremiumViewModel to fetch benefits, settings and link text and to fill
 * the views. For the status "active", the user picks an annual or monthly plan, and proceeding
 * generates a checksum from the stored URL. Any other status switches the screen to a member view
 * whose button asks to confirm cancelling premium. onResume asks the view model to refresh the
 * member text, plan layout and button on each return.
 */
package com.ixmerex.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.android.databinding.ActivityPremiumBinding;
import com.ixmerex.android.interfaces.UserPremium;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.viewmodel.PremiumViewModel;

public class PremiumActivity extends AppCompatActivity implements UserPremium{
    private PremiumViewModel premiumViewModel;
    private String subscription_checksum_url,status;
    private TextView pemium_benefits, textView_anual_amount, textView_monthly_amount, textView_discount, textView_pemium_benefits,textView_pemium_member,textView_pemium_member_message;
    private RecyclerView recyclerView_premium_benefits;
    private Button proceed_premium;
    private RelativeLayout layout_anual, layout_monthly;
    private LinearLayout layout_premium;
    private ImageView imageView_premium;
    private Preference preference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        ActivityPremiumBinding premiumBinding = DataBindingUtil.setContentView(this,R.layout.activity_premium);
        try {
            init();
            // Read once here and used later by onClickProceed.
            subscription_checksum_url = preference.getSubChecksumURL();
            premiumViewModel.callPrimeBenefits();
            premiumViewModel.callPremiumMembershipSetting();
            // status is stored once, so onCreate and onClickProceed both branch on this value
            // until the screen is recreated.
            status = preference.getUserStatus();
            premiumViewModel.viewUpdate(textView_pemium_member_message,proceed_premium,imageView_premium,recyclerView_premium_benefits,textView_anual_amount,textView_monthly_amount,textView_discount,textView_pemium_benefits);
            premiumViewModel.getLinkAndMessage();
            // Any status other than "active" hides the plan choice, shows the member label and
            // relabels the button as cancel.
            if (!status.equals("active")){
                textView_pemium_member.setVisibility(View.VISIBLE);
                layout_premium.setVisibility(View.GONE);
                proceed_premium.setText(getResources().getString(R.string.cancel_premium));
                pemium_benefits.setVisibility(View.GONE);
                premiumViewModel.callPremiumMembershipResponse();
            }
            // If any earlier step throws, the exception is dropped and this binding is skipped, so
            // the layout's click handlers stay unbound.
            premiumBinding.setPremium(this);
        }catch (Exception e){}
    }

    private void init() {
        premiumViewModel = new PremiumViewModel(this);
        preference = new Preference(this);
        recyclerView_premium_benefits = findViewById(R.id.recyclerview_premium_benefits);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView_premium_benefits.setLayoutManager(layoutManager);

        layout_anual = findViewById(R.id.layout_anual);
        layout_monthly = findViewById(R.id.layout_monthly);
        proceed_premium = findViewById(R.id.btn_proceed_premium);
        imageView_premium = findViewById(R.id.imageView_premium);
        layout_premium = findViewById(R.id.layout_premium);
        textView_anual_amount = findViewById(R.id.txt_annual_amount);
        textView_monthly_amount = findViewById(R.id.txt_monthly_amount);
        textView_pemium_member= findViewById(R.id.txt_pemium_member);
        pemium_benefits= findViewById(R.id.txt_pemium_benefits);
        textView_discount = findViewById(R.id.txt_discount);
        textView_pemium_benefits = findViewById(R.id.txt_when_pemium_benefits);
        textView_pemium_member_message= findViewById(R.id.txt_pemium_member_message);
        // The annual card starts highlighted, and onClickAnual and onClickMonthly move the green
        // border between the two cards.
        layout_anual.setBackground(getResources().getDrawable(R.drawable.premium_green_border));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to the screen, so changes to the member
        // state are shown without recreating the activity.
        premiumViewModel.userStatus(textView_pemium_member,layout_premium,proceed_premium);
    }

    @Override
    public void onClickAnual() {
        layout_anual.setBackground(getResources().getDrawable(R.drawable.premium_green_border));
        layout_monthly.setBackground(getResources().getDrawable(R.drawable.premium_border));
        // The selected amount view and a plan key go to the view model; "ANUALY" and "MONTHLY" are
        // the only keys used here.
        premiumViewModel.selectedPrimium(textView_anual_amount,"ANUALY");
    }

    @Override
    public void onClickMonthly() {
        layout_monthly.setBackground(getResources().getDrawable(R.drawable.premium_green_border));
        layout_anual.setBackground(getResources().getDrawable(R.drawable.premium_border));
        premiumViewModel.selectedPrimium(textView_monthly_amount,"MONTHLY");
    }

    @Override
    public void onClickProceed() {
        // An "active" status starts checksum generation; any other status asks for confirmation
        // before cancelling.
        if (status.equals("active")){
            premiumViewModel.generateChecksum(subscription_checksum_url);
        }else{
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Would you like to give up your benefits?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // cancelPremium runs only on "Yes"; "No" just closes the dialog and leaves the
                    // membership unchanged.
                    premiumViewModel.cancelPremium();
                }
            });

            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();

        }
    }
}
