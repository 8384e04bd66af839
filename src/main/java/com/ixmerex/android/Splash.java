package com.ixmerex.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixmerex.android.viewmodel.SplashViewModel;

/**
 * Launcher screen: SplashViewModel fetches the server's addresses and the cipher's iv/key, then
 * routes to the intro, the home screen or a dialog.
 */
public class Splash extends AppCompatActivity {

    private SplashViewModel splashViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashViewModel = new SplashViewModel(this);
        splashViewModel.getResValue();
    }
}
