/*
 * Builds an order page for buying installs of an app that comes in through the intent extras name,
 * image and income. The user picks a count from the No_of_Installed string array in a spinner.
 * Each selection stores that count and shows the total that BuyViewModel.totalValue computes from
 * the count and the income. The proceed click passes the app name, the chosen count, the typed
 * referral code and the input field to onProceedClick. Native ads are added only when the stored
 * user status is "active".
 */
package com.ixmerex.android;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixmerex.android.databinding.ActivityBuyBinding;
import com.ixmerex.android.interfaces.UserCommon;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.viewmodel.BuyViewModel;

public class BuyActivity extends AppCompatActivity implements UserCommon {

    private TextView txtName;
    private TextView txtTotalruppes;
    private TextView txtTitle;
    private EditText edtReffereal;

    private ImageView imageView;

    private Spinner spinner;

    private String income;
    /**
     * Set only by the spinner's selection callback and read by onUserClick; it stays null until a
     * selection has been reported.
     */
    private String offer_count;
    private String app_name;
    private String image;

    /**
     * Last result of totalValue, shown in txtTotalruppes as its decimal string.
     */
    private int total;
    private BuyViewModel buyViewModel;
    private Preference preference;
    private AdsModel adsModel;
    private CommomUtil commomUtil;

    private LinearLayout nativeAdContainer ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBuyBinding buyBinding = DataBindingUtil.setContentView(this, R.layout.activity_buy);
        init();
        txtTitle.setSelected(true);
        // The status from preference must equal "active" for the native ad container to be filled.
        if (preference.getUserStatus().equals("active")) {
            adsModel.init_ads(this,nativeAdContainer);
        }
        String common_text = "<b>" + app_name + "</b> ";
        // String concatenation turns the Spanned from Html.fromHtml into plain text, so for an app
        // named X the hint reads as Enter Your X followed by Referral Code/Link, with no bold
        // styling kept.
        edtReffereal.setHint("Enter Your " + Html.fromHtml(common_text) + "Referral Code/Link");
        commomUtil.loadImageWithError(imageView,image);
        commomUtil.setValue(txtName,app_name);
        String[] arr = getResources().getStringArray(R.array.No_of_Installed);
        buyViewModel.setAdapter(arr, spinner);
        // The listener is attached after the adapter is set; a Spinner reports its first selection
        // once it is laid out, so the count and total are filled before any tap.
        onSpinnerClick();
        buyBinding.setUserClick(this);
    }


    private void onSpinnerClick() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected array entry is kept as a string, and totalValue receives both the
                // count and the income as strings.
                offer_count = spinner.getSelectedItem().toString();
                total = buyViewModel.totalValue(offer_count, income);
                commomUtil.setValue(txtTotalruppes,String.valueOf(total));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void init() {

        // Hides the soft keyboard when the screen opens, even though the referral field is on the
        // page.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        commomUtil = new CommomUtil(this);
        buyViewModel = new BuyViewModel(this);
        adsModel = new AdsModel(this);
        preference = new Preference(this);

        txtName = findViewById(R.id.text_app_name);
        txtTotalruppes = findViewById(R.id.txtTotal);
        txtTitle = findViewById(R.id.txtTitel);
        edtReffereal = findViewById(R.id.edtReferral);
        spinner = findViewById(R.id.spinnerInstalled);
        imageView = findViewById(R.id.image_view_list_item);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        app_name = getIntent().getStringExtra("name");
        image = getIntent().getStringExtra("image");
        income = getIntent().getStringExtra("income");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Repeated in onStart so the keyboard also stays hidden when the user returns to this
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onUserClick() {
        String referral_code = edtReffereal.getText().toString();
        // The EditText is passed along with its text, so the view model can act on the field
        // itself.
        buyViewModel.onProceedClick(app_name, offer_count, referral_code,edtReffereal);
    }


}
