/*
 * Sends reward and interstitial ad requests to the RxModelManager singleton, passing the activity
 * held in LsActivity.activity; each static method logs its call before forwarding it.
 */
package com.unity3d.ads;

import android.util.Log;

import com.ls.game.LsActivity;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.manager.RxModelManager;

public class LsAd {
    private static final String TAG = LsAd.class.getName();
    public static void showReward(){
        Log.d(TAG, "showReward: ");
        // The callback only logs; isSuccess is never checked, so a failure is handled the same as
        // a success.
        RxModelManager.getInstance().showGameReward(LsActivity.activity,0, null, new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean isSuccess) {
                MyLog.d(TAG,"获取道具奖励");
            }});
    }

    public static void showInsert(){
        Log.d(TAG, "showInsert: ");
        RxModelManager.getInstance().showGameInsert(LsActivity.activity);
    }
}
