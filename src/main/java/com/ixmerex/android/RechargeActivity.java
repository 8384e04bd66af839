/*
 * Runs a recharge screen with two tabs, one for mobile and one for DTH, whose buttons reach this
 * activity through the data binding set at the end of onCreate. Operator names, a plan amount and
 * a contact number come back from other screens through onActivityResult, keyed by four request
 * codes, and land in the form fields and in static fields. Each proceed handler checks its form in
 * a fixed order and stops at the first failure. On success it hands the views and the values of
 * both tabs to RechargeViewModel, then disables its button before starting the offer check. init
 * must run after setContentView and before any handler, since every handler reads the views it
 * finds.
 */
package com.ixmerex.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.android.databinding.ActivityRechargeBinding;
import com.ixmerex.android.interfaces.UserRecharge;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.viewmodel.RechargeViewModel;

public class RechargeActivity extends AppCompatActivity implements UserRecharge {
    private static Spinner spinner;
    /**
     * These fields are static, so every instance of this activity shares them, and they keep their
     * values after the screen closes until the process ends.
     */
    private static String o_Name, circle_name, phone_num, dth_o_Name;
    /**
     * Holds the amount last returned by the plans screen; inside onClickProceed a local variable
     * named amt shadows it.
     */
    private static int amt;
    private RechargeViewModel rechargeViewModel;
    private Preference preferences;
    private Button proceed, dthRecharge;
    private LinearLayout mobile_recharge_layout, dth_recharge_layout, mobile_layout,
            dth_layout, nativeAdContainer;
    private EditText mobile_num, operator, editTextAmt,
            etxtOperator, etxtSubAmount, etxtSubId;
    /**
     * Filled from the forms on each proceed tap. The DTH values stay null or 0 until a DTH
     * recharge is tried, yet both sets go to passValue.
     */
    private String status, mobile, sub_id, dth_operator;
    private int amount, dth_amount;
    /**
     * Kept as a field so that initializeView can hand the circle list to the view model.
     */
    private ArrayAdapter aa;
    private AdsModel adsModel;
    private CommomUtil commomUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRechargeBinding activityRechargeBinding = DataBindingUtil.setContentView(this, R.layout.activity_recharge);
        // Any exception during setup is swallowed: the screen still shows, but every step after
        // the failing one is skipped, including binding the click handlers.
        try {
            init();
            // The circle names come from a string array resource and are shown with the platform's
            // simple spinner item layouts.
            String[] circle = getResources().getStringArray(R.array.Circles);

            aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, circle);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(aa);
            status = preferences.getUserStatus();


            // Native ads load only when a network connection exists and the stored user status is
            // exactly "active".
            if (commomUtil.checkNetworkConnection()) {
                if (status.equals("active")) {
                    adsModel.init_ads(this, nativeAdContainer);
                }
            }

            activityRechargeBinding.setRecharge(this);
        } catch (Exception ignored) {

        }
    }

    /**
     * Creates the helpers and looks up every view; it relies on the layout set by setContentView,
     * because findViewById returns null before that.
     */
    private void init() {
        commomUtil = new CommomUtil(this);
        preferences = new Preference(this);
        rechargeViewModel = new RechargeViewModel(this);
        adsModel = new AdsModel(this);

        spinner = findViewById(R.id.spinner_circle);
        proceed = findViewById(R.id.btn_proceed);
        dthRecharge = findViewById(R.id.btnDthRecharge);
        mobile_recharge_layout = findViewById(R.id.mobile_recharge_layout);
        dth_recharge_layout = findViewById(R.id.dth_recharge_layout);
        mobile_layout = findViewById(R.id.mobile_layout);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        mobile_num = findViewById(R.id.etxt_mobile_num);
        dth_layout = findViewById(R.id.dth_layout);
        operator = findViewById(R.id.etxt_operator);
        editTextAmt = findViewById(R.id.edtAmt);
        etxtOperator = findViewById(R.id.etxt_dth_operator);
        etxtSubAmount = findViewById(R.id.dth_amount);
        etxtSubId = findViewById(R.id.etxt_dth_sub_id);

    }

    /**
     * These codes tell onActivityResult which launched screen is answering, so each value must
     * stay distinct.
     */
    private static final int PICK_CONTACT = 1;
    private static final int OPERATOR_REQUEST = 2;
    private static final int PLANS_REQUEST = 3;
    private static final int DTH_OPERATOR_REQUEST = 4;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case is chosen by request code alone; only the contact case also checks resultCode.
        switch (requestCode) {
            case PICK_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver cr = getContentResolver();
                    // Reads the picked contact's row from the returned URI only to get its ID,
                    // which keys the phone query below.
                    Cursor cur = managedQuery(data.getData(), null, null, null, null);
                    if (cur.moveToFirst()) {
                        String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                        cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // Phone numbers live in a separate table, so they are queried by
                        // CONTACT_ID, with the ID passed as a bound argument.
                        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        // Every phone row of the contact is visited. The last number of 10 or more
                        // digits ends up in the field; the error dialog opens once, only when the
                        // contact has no such number.
                        boolean found = false;
                        while (pCur.moveToNext()) {
                            String phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Only the digits are kept, so spaces, dashes, brackets and "+" drop out.
                            String trimed_No = phone.replaceAll("[^0-9]", "");
                            // Keep only the last 10 digits (drops country code prefixes)
                            if (trimed_No.length() >= 10) {
                                // For example, "+91 98765-43210" becomes "919876543210" (12
                                // digits), and substring(2) gives "9876543210".
                                phone_num = trimed_No.substring(trimed_No.length() - 10);
                                mobile_num.setText(phone_num);
                                found = true;
                            }
                        }
                        if (!found) new AlertDialog.Builder(this).setTitle("Error").setMessage("The selected contact does not include a valid mobile number")
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        // Only the phone cursor is closed here; the activity manages the cursor
                        // that managedQuery returned.
                        pCur.close();
                    }
                }
                break;
            case OPERATOR_REQUEST:
                // resultCode is not checked here. A missing NAME extra clears the field to empty,
                // and a null intent throws inside the try, is printed, and leaves the field as it
                // was.
                try {
                    String operator_Name = data.getStringExtra("NAME");
                    if (operator_Name == null) {
                        o_Name = "";
                    } else {
                        o_Name = operator_Name;
                    }
                    operator.setText(o_Name, TextView.BufferType.EDITABLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case PLANS_REQUEST:
                try {
                    // A missing AMT extra gives 0, so the field shows "0"; a null intent is caught
                    // as in the operator case.
                    amt = data.getIntExtra("AMT", 0);
                    editTextAmt.setText(String.valueOf(amt), TextView.BufferType.EDITABLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DTH_OPERATOR_REQUEST:
                try {
                    // Same handling as the mobile operator case, but the result goes into
                    // dth_o_Name and the DTH operator field.
                    String operator_Name = data.getStringExtra("NAME");
                    if (operator_Name == null) {
                        dth_o_Name = "";
                    } else {
                        dth_o_Name = operator_Name;
                    }
                    etxtOperator.setText(dth_o_Name, TextView.BufferType.EDITABLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onClickMobileRechargeLayout() {
        // A tab is selected by colour and visibility only: it gets the highlight colour and its
        // form, while the other tab is dimmed and its form is removed from the layout with GONE.
        mobile_recharge_layout.setBackgroundColor(getResources().getColor(R.color.bottom_nav_color));
        dth_recharge_layout.setBackgroundColor(getResources().getColor(R.color.unselected_layout));
        mobile_layout.setVisibility(View.VISIBLE);
        dth_layout.setVisibility(View.GONE);
    }

    @Override
    public void onClickDTHLayout() {
        dth_recharge_layout.setBackgroundColor(getResources().getColor(R.color.bottom_nav_color));
        mobile_recharge_layout.setBackgroundColor(getResources().getColor(R.color.unselected_layout));
        mobile_layout.setVisibility(View.GONE);
        dth_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickContact() {
        // Opens the system contact picker; the chosen contact comes back to onActivityResult under
        // PICK_CONTACT.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactPickerIntent, PICK_CONTACT);
    }

    @Override
    public void onClickOperator() {
        // One OperatorActivity serves both tabs; the From_Activity extra and the request code keep
        // the mobile and DTH answers apart.
        startActivityForResult((new Intent(this, OperatorActivity.class)
                .putExtra("From_Activity", "mobile_operator")), OPERATOR_REQUEST);
    }

    @Override
    public void onClickProceed() {
        // The form is read before any check. A blank amount becomes 0, because Integer.parseInt
        // would throw on an empty string.
        mobile = mobile_num.getText().toString();
        String operator = this.operator.getText().toString();
        String amt = editTextAmt.getText().toString();
        amount = amt.equals("") ? 0 : Integer.parseInt(amt);
        // Checks run in this order: blank number, a length other than exactly 10 (so "98765" or an
        // 11-digit number gets a toast), blank operator, the "Select Circle" prompt, blank amount.
        if (mobile.equals("")) {
            mobile_num.setError("Cann't be blank");
        } else if (mobile.length() < 10 || mobile.length() > 10)
            Toast.makeText(getApplicationContext(), "Please enter valid number", Toast.LENGTH_LONG).show();
        else if (operator.equals(""))
            this.operator.setError("Cann't be blank");
        else if (spinner.getSelectedItem().equals("Select Circle"))
            Toast.makeText(getApplicationContext(), "Please select Circle", Toast.LENGTH_LONG).show();
        else if (amt.equals(""))
            editTextAmt.setError("Cann't be blank");
        else {
            // The views are handed over too: the success dialog clears the form through them.
            rechargeViewModel.initializeView(mobile_num, editTextAmt, this.operator, spinner, aa, etxtSubId, etxtOperator, etxtSubAmount);
            // The operator sent is o_Name from the picker, not the operator field text read above;
            // the DTH values from any earlier attempt travel along.
            rechargeViewModel.passValue(o_Name, mobile, amount, dth_o_Name, sub_id, dth_amount);
            // The button is disabled before the offer check starts, so a repeated tap cannot send
            // a second request.
            proceed.setEnabled(false);
            rechargeViewModel.checkTryOffer();
        }
    }

    @Override
    public void onClickDTHOperator() {
        startActivityForResult(new Intent(this, OperatorActivity.class).putExtra("From_Activity", "dth_operator"),
                DTH_OPERATOR_REQUEST);
    }

    @Override
    public void onClickDTHRecharge() {
        // Same pattern as onClickProceed: a blank amount parses as 0, and the checks stop at the
        // first failure.
        sub_id = etxtSubId.getText().toString();
        dth_operator = etxtOperator.getText().toString();
        String dth_amount = etxtSubAmount.getText().toString();
        this.dth_amount = dth_amount.equals("") ? 0 : Integer.parseInt(dth_amount);
        if (sub_id.equals("")) {
            etxtSubId.setError("Cann't be blank");
        } else if (dth_operator.equals(""))
            etxtOperator.setError("Cann't be blank");
        else if (dth_amount.equals(""))
            etxtSubAmount.setError("Cann't be blank");
        else if (this.dth_amount < 50) {
            // Reached only with a non-empty amount below 50: 49 is refused here, while 50 goes on
            // to the view model.
            Toast.makeText(this, "Amount must be greater than Rs.50", Toast.LENGTH_LONG).show();
        } else {
            // The views go to the view model before passValue, as in onClickProceed.
            rechargeViewModel.initializeView(mobile_num, editTextAmt, this.operator, spinner, aa, etxtSubId, etxtOperator, etxtSubAmount);
            // Mobile values from an earlier proceed tap, or null and 0 if there was none, are
            // passed along with the DTH ones.
            rechargeViewModel.passValue(o_Name, mobile, amount, dth_o_Name, sub_id, this.dth_amount);
            dthRecharge.setEnabled(false);
            rechargeViewModel.checkTryOfferForDth();
        }
    }

    @Override
    public void onClickBrowsePlan() {
        // The selected circle is read before the operator check and is stored in a static field.
        circle_name = spinner.getSelectedItem().toString();
        // Only an operator returned by the picker counts. o_Name is set in onActivityResult, so
        // text typed into the operator field alone still gets this toast.
        if (o_Name == null) {
            Toast.makeText(this, "Please Select Operator", Toast.LENGTH_LONG).show();
        } else if (o_Name.equals("")) {
            Toast.makeText(this, "Please Select Operator", Toast.LENGTH_LONG).show();
        } else if (circle_name.equals("Select Circle"))
            Toast.makeText(this, "Please Select Circle", Toast.LENGTH_LONG).show();
        else {
            // The operator and circle names go to the plans screen, and the chosen amount comes
            // back under PLANS_REQUEST.
            Intent intent = new Intent(this, Plans_Activity.class);
            intent.putExtra("O_NAME", o_Name);
            intent.putExtra("C_NAME", circle_name);
            startActivityForResult(intent, PLANS_REQUEST);
        }
    }
}
