/*
 * Shows the start layout, then launches the game activity whose class name is in
 * ConstantData.LaunchActivityStr. It finishes itself at once, so Back from the game does not
 * return here.
 */
package com.ls.rxgame.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ls.rxgame.R;
import com.ls.rxgame.common.ConstantData;

/**
 * Opens the game activity named by the launcher's GAME_LAUNCH_ACTIVITY meta-data.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rx_start);
        startActivity(new Intent().setClassName(this, ConstantData.LaunchActivityStr));
        finish();
    }
}
