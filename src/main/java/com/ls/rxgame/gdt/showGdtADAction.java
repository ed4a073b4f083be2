/*
 * Entry points for the ad helpers in this package. initADData requests missing phone-state and
 * location permissions on API 23 and up, then creates the helper objects. showReVideoAction posts
 * reward video setup to the UI thread, and showInsertAction starts an interstitial load with no
 * reward callback. These calls read rXmanager.activity, which must be set for them to act.
 */
package com.ls.rxgame.gdt;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;

import java.util.ArrayList;
import java.util.List;

public class showGdtADAction {
    static public RewardVideo rewardVideo;
    static public UnifiedInterstitialFullScreen unifiedInterstitialFullScreen;
    static public UnifiedBannerActivity unifiedBannerActivity;
    public static final int GDTBANNER = 1;

    public static void initADData() {
        // checkSelfPermission and requestPermissions exist only from API 23, which is why the
        // check is guarded here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }
        rewardVideo = new RewardVideo();
        unifiedInterstitialFullScreen = new UnifiedInterstitialFullScreen();
        unifiedBannerActivity = new UnifiedBannerActivity();
    }

    /**
     * The helpers are created here in case initADData was not called; the reward video itself is
     * set up by a static call on the UI thread.
     */
    public static void showReVideoAction(final int adId, final String msg, final rXGameCallBack.rxRewardCallback rxRewardCallback, final rXGameCallBack.rxInsertCallback rxInsertCallback,final rXGameCallBack.rxRewardToInsertCallback rxRewardToInsertCallback) {
        MyLog.d("showReVideoAction: ");
        if (rewardVideo == null) {
            rewardVideo = new RewardVideo();
        }
        if (unifiedInterstitialFullScreen == null) {
            unifiedInterstitialFullScreen = new UnifiedInterstitialFullScreen();
        }
        rXmanager.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideo.initRewardVideo(adId, msg, rxRewardCallback, rxInsertCallback,rxRewardToInsertCallback);
            }
        });
    }

    public static void showInsertAction(rXGameCallBack.rxInsertCallback callback) {
        if (rXmanager.activity != null) {
            showInsertAction(rXmanager.activity, callback);
        }
    }

    public static void showInsertAction(Activity activity, rXGameCallBack.rxInsertCallback callback) {
        // Passing false and a null reward callback means the config "0" switch and the province
        // check can skip the load.
        UnifiedInterstitialFullScreen.initInsertFullScreen(activity, false,null, callback);
    }


    @TargetApi(23)
    public static void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(rXmanager.activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(rXmanager.activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Only missing permissions are requested, under request code 1024, and the answer goes to
        // the activity's permission-result callback.
        if (lackedPermission.size() != 0) {
            // 存在权限没有通过，请求权限
            String[] requestPermissions = new String[lackedPermission.size()];
            // The array is sized to the list, so toArray fills it in place.
            lackedPermission.toArray(requestPermissions);
            rXmanager.activity.requestPermissions(requestPermissions, 1024);
        }
    }


}
