package com.ls.rxgame.util;

import android.app.Activity;
import android.content.Intent;

import com.ls.rxgame.common.ConstantData;

/**
 * Moves between the game and the earn hub.
 */
public class CommonUtils {

    private static final String COIN_HOME = "com.ls.rxproject.activity.CoinHomeActivity";
    private static CommonUtils instance;

    public static CommonUtils getInstance() {
        if (instance == null) {
            instance = new CommonUtils();
        }
        return instance;
    }

    /** Back to the game activity already running, closing the caller when asked. */
    public void startGameActivity(Activity activity, boolean isFinish) {
        // Without a launch activity name, nothing is started; the caller may still be finished
        // below.
        if (ConstantData.LaunchActivityStr != null) {
            // REORDER_TO_FRONT brings the running game activity forward instead of creating a
            // second one.
            activity.startActivity(new Intent().setClassName(activity, ConstantData.LaunchActivityStr)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
        if (isFinish) activity.finish();
    }

    /** Opens the earn hub on the given tab. */
    public void startCoinHomeActivity(Activity activity, int index) {
        // The tab index is passed as the ACTIVITYINTDATA extra.
        activity.startActivity(new Intent().setClassName(activity, COIN_HOME).putExtra("ACTIVITYINTDATA", index));
    }

    /** Whether the game activity is in the manifest. */
    public static boolean isExsitMianActivity(Activity activity) {
        // resolveActivity returns null when no component matches, so a name that is not declared
        // gives false.
        return ConstantData.LaunchActivityStr != null
                && new Intent().setClassName(activity, ConstantData.LaunchActivityStr).resolveActivity(activity.getPackageManager()) != null;
    }
}
