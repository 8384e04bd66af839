/*
 * Runs the reward-points screen. The user drags an image onto a bottom drop area, and the drop
 * calls RewardPointViewModel.actionDropProcess with the stored rate-us value, the points text, the
 * root check and the image. onCreate reads the user status, checks for root, and fills the rules,
 * animation and points through the view model. For "active" users it also starts a native ad and a
 * timed interstitial ad, as the refer screen does. MyTouchListener starts the drag with a
 * vibration, and the activity, as drag listener of the container, vibrates on entry and handles
 * the drop and the end of the drag.
 */
package com.ixmerex.android;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.android.databinding.ActivitySanpointsBinding;
import com.ixmerex.android.interfaces.UserRewardPoints;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.RootUtil;
import com.ixmerex.android.supportedClasses.SharedPreference;
import com.ixmerex.android.viewmodel.RewardPointViewModel;
import com.facebook.ads.InterstitialAd;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RewardPoint extends AppCompatActivity implements View.OnDragListener, View.OnTouchListener, UserRewardPoints {
    private ImageView imageView_san_point, mScanner;
    private Vibrator vibrator;
    private TextView textView_rules, totalSanPointsTextView, txtHistory;
    private LinearLayout top_in, adContainer;
    private RecyclerView listView;
    private String status, Rate;
    private Toolbar myToolbar;
    private RewardPointViewModel rewardPointViewModel;
    private AdsModel adsModel;
    /**
     * Computed once in onCreate and reused for every drop.
     */
    private Boolean isRoot;
    private RootUtil rootUtil;
    private Preference preference;
    private ProgressDialog pDialog;
    private Boolean onfocused = false;
    private Boolean activity = false;
    private InterstitialAd interstitialAd;
    /** The ad timer of loadAds, stopped when the screen is destroyed. */
    private ScheduledExecutorService scheduler;
    /**
     * Set true in onResume and false in onPause; the timer shows ads only while it is true.
     */
    private boolean isActivityIsVisible = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Same two-step focus tracking as on the refer screen: the first change sets onfocused,
        // any later one sets activity, which onPause checks before saving the flag.
        if (onfocused) {
            activity = true;
        } else onfocused = true;
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        if (activity != null && activity == true) {
            new SharedPreference("Timer").save(this, "ThirdActivity", "True");
        }
        super.onPause();
        isActivityIsVisible = false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySanpointsBinding activitySanpointsBinding = DataBindingUtil.setContentView(this, R.layout.activity_sanpoints);
        init();
        status = preference.getUserStatus();
        isRoot = RootUtil.isDeviceRooted();
        // Both kinds of ad start only for status "active"; otherwise scheduler stays null.
        if (status.equals("active")) {
            adsModel.init_ads(this, adContainer);
            loadAds();
        }
        // The view model also receives the status, together with the view for the rules text.
        rewardPointViewModel.getSanPoints(status, textView_rules);
        rewardPointViewModel.setAnimation(mScanner);
        rewardPointViewModel.getUserPoints(totalSanPointsTextView);
        setSupportActionBar(myToolbar);
        // Called after setSupportActionBar, so the action bar returned here is the one built from
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Only the container listens for drag events. The image starts drags through
        // MyTouchListener, not through the activity's own onTouch.
        findViewById(R.id.bottom_container).setOnDragListener(this);
        findViewById(R.id.imageView).setOnTouchListener(new MyTouchListener());
        activitySanpointsBinding.setSanPoints(this);

    }

    /**
     * Loads the first interstitial now; every 30 seconds after that, the loaded ad is shown if the
     * screen is visible, then a fresh one is loaded.
     */
    public void loadAds() {
        loadIntertistishilAdd();
        scheduler =
                Executors.newSingleThreadScheduledExecutor();
        // Every 30 seconds show the loaded interstitial (if visible) and load a fresh one
        scheduler.scheduleAtFixedRate
                (new Runnable() {
                    public void run() {
                        runOnUiThread(
                                new Runnable() {

                                    public void run() {
                                        // Exceptions are swallowed so that a failing ad call
                                        // cannot crash the main thread.
                                        try {
                                            interstitialAd.isAdLoaded();
                                            if (interstitialAd.isAdLoaded() && isActivityIsVisible) {
                                                interstitialAd.show();
                                            }
                                            loadIntertistishilAdd();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                    }
                }, 30, 30, TimeUnit.SECONDS);
    }

    private void loadIntertistishilAdd() {
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
    }

    private void init() {
        adsModel = new AdsModel(this);
        rewardPointViewModel = new RewardPointViewModel(this);
        preference = new Preference(this);
        adContainer = findViewById(R.id.native_ad_container);
        top_in = findViewById(R.id.top_in);
        listView = findViewById(R.id.SANlist);
        listView.setNestedScrollingEnabled(false);
        imageView_san_point = findViewById(R.id.imageView);
        textView_rules = findViewById(R.id.rules);
        mScanner = findViewById(R.id.imageView7);
        totalSanPointsTextView = findViewById(R.id.textView10);
        myToolbar = findViewById(R.id.my_toolbar);
        txtHistory = findViewById(R.id.wallet_history);
    }

    @Override
    public boolean onDrag(final View v, final DragEvent event) {
        final int action = event.getAction();
        // The local state is the dragged image, passed as the third argument of startDrag in
        // MyTouchListener.
        final View view = (View) event.getLocalState();

        // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
        // receiving the rest of the drag and marks any drop here as accepted.
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                getApplicationContext();
                // Entering the drop area vibrates for 200 ms, the same as starting the drag.
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // The rate-us value is read fresh at each drop rather than once in onCreate.
                Rate = preference.getRateUs();
                rewardPointViewModel.actionDropProcess(Rate, totalSanPointsTextView, isRoot, imageView_san_point);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // getResult tells whether the drop was accepted. A drop on this container always
                // is, since onDrag returns true, so a false result makes the image visible again.
                if (dropEventNotHandled(event)) view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean dropEventNotHandled(final DragEvent dragEvent) {
        return !dragEvent.getResult();
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // This touch handler consumes nothing; the listener set on the image is MyTouchListener.
        return false;
    }

    private final class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            // Only ACTION_DOWN starts the drag and is consumed; every other event returns false.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                getApplicationContext();
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                // The clip data is empty, because onDrag reads nothing from it and uses the local
                // state view instead.
                final ClipData data = ClipData.newPlainText("", "");
                final View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                // Flags are 0, so the drag stays within this app.
                view.startDrag(data, shadowBuilder, view, 0);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onUserTermsCondition() {
        rewardPointViewModel.inflateView();
    }

    @Override
    public void onUserRewardPointHistory() {
        // Hiding the history link stops further taps from starting another load.
        txtHistory.setVisibility(View.GONE);
        pDialog = new ProgressDialog(RewardPoint.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        top_in.setBackground(getResources().getDrawable(R.drawable.shadow_border_bottom));
        // The progress dialog is passed to the view model together with the list that receives the
        // history.
        rewardPointViewModel.getSANHistory(listView, pDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityIsVisible = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scheduler is null unless loadAds ran, that is, unless the status was "active".
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }
}
