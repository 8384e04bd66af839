/*
 * Shows one notification's name, logo and HTML instructions, all taken from the launching intent's
 * extras. It also loads native ads when the stored user status is "active". The layout's click is
 * bound to onUserClick, which opens the URL read from Preference in an outside viewer.
 */
package com.ixmerex.android;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.databinding.ActivityNotificationBinding;
import com.ixmerex.android.interfaces.UserCommon;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.Preference;
import com.squareup.picasso.Picasso;

public class NotificationActivity extends AppCompatActivity implements UserCommon{
    private TextView nametv;
    private ImageView imageView;
    private Button btn;
    private String name,income,instr,logo,pogo,status,url;
    private Preference preference;
    private WebView web_id;
    private AdsModel adsModel;
    private LinearLayout adContainer;

    @Override
    public void onBackPressed() {
        // Back always ends this screen and opens MainActivity, whatever screen launched it.
        finish();
        startActivity(new Intent(this,MainActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ActivityNotificationBinding binding = DataBindingUtil.setContentView(NotificationActivity.this, R.layout.activity_notification);

        init();
        // status is filled in by init, so init must run before this check, and only the exact
        // value "active" loads ads.
        if (status.equals("active")) {
            adsModel.init_ads(this, adContainer);
        }
        try {
            // If reading the URL throws, the exception is dropped and url stays null; onUserClick
            // later parses that value as it is.
            url = preference.getURL();
        }catch (Exception e){}

        // The instructions extra is rendered as HTML with an empty base URL.
        web_id.loadDataWithBaseURL("",instr,"text/html","UTF-8","");
        // The logo comes from the "pogo" extra, and the placeholder stays visible until Picasso
        // finishes loading.
        Picasso.with(this)
                .load(pogo)
                .placeholder(R.drawable.benefitologo)
                .into(imageView);
        nametv.setText(name);

        // Binding this activity lets the layout call onUserClick on a tap.
        binding.setNotification(this);
    }


    private void init(){
        adsModel = new AdsModel(NotificationActivity.this);
        preference = new Preference(NotificationActivity.this);
        imageView = findViewById(R.id.image_view_list_item);
        web_id = findViewById(R.id.web_view_list_item);
        btn = findViewById(R.id.btn_list_install);
        nametv = findViewById(R.id.text_app_name);
        adContainer= findViewById(R.id.native_ad_container);
        status = preference.getUserStatus();

        Intent intent = getIntent();
        // Extra keys are case-sensitive and must match the sender exactly, for example "BMP" for
        // logo.
        name = intent.getStringExtra("name");
        income = intent.getStringExtra("income");
        instr = intent.getStringExtra("instr");
        logo = intent.getStringExtra("BMP");
        pogo = intent.getStringExtra("pogo");
    }

    @Override
    public void onUserClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
