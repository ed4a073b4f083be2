/*
 * Shared base for AppCompat screens: onPostCreate runs three empty hooks in a fixed order, so
 * subclasses look up views before loading data and wiring listeners. The other methods are thin
 * wrappers: intent-extra getters, window and system-bar flag helpers, and startActivity variants
 * that attach an int index or reward extras.
 */
package com.ls.rxbase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: once the layout is set, initViews, initDatum and initListeners run
 * in that order; helpers for the window, the intent extras and starting screens.
 */
public class BaseCommonActivity extends AppCompatActivity {

    /**
     * Extra key under which the two-argument startActivity stores the index.
     */
    private static final String INDEX = "ACTIVITYINTDATA";

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate and onStart, so views from a subclass's setContentView
        // already exist when initViews looks them up.
        initViews();
        initDatum();
        initListeners();
    }

    protected void initViews() {
    }

    protected void initDatum() {
    }

    protected void initListeners() {
    }

    protected BaseCommonActivity getMainActivity() {
        return this;
    }

    protected String extraData(String key) {
        return getIntent().getStringExtra(key);
    }

    /**
     * Missing numeric extras read as 0, so a caller cannot tell an absent value from a real zero.
     */
    protected double extraDouble(String key) {
        return getIntent().getDoubleExtra(key, 0);
    }

    protected long extraLong(String key) {
        return getIntent().getLongExtra(key, 0L);
    }

    protected int extraIntData(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    /** Immersive full screen: no status or navigation bar until the player swipes. */
    protected void fullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    protected void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showNavigationBar() {
        View decor = getWindow().getDecorView();
        // Clears only the hide-navigation bit and keeps the other system UI flags, such as the
        // immersive and fullscreen bits set by fullScreen.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /** Content drawn under a transparent status bar. */
    protected void changeStatusColor() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(0);
        // setSystemUiVisibility replaces the whole flag set, so flags set earlier by fullScreen
        // are dropped.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void startActivity(Class<?> clazz, int index) {
        startActivity(new Intent(this, clazz).putExtra(INDEX, index));
    }

    protected void startActivityAfterFinishThis(Class<?> clazz, int index) {
        // The new screen starts first; finish then removes this one, so Back skips it.
        startActivity(clazz, index);
        finish();
    }

    public void startActivityExtraDouble(Class<?> clazz, double money, String uuid, long time) {
        startActivity(new Intent(this, clazz).putExtra("REWARDMONEY", money).putExtra("UUID", uuid).putExtra("TIME", time));
    }

    /** Opens the screen for a result (request code 1). */
    protected void onActivityResult(Class<?> clazz) {
        startActivityForResult(new Intent(this, clazz), 1);
    }
}
