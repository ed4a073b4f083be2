/*
 * Loads and shows an interstitial ad through static state that all callers share.
 * initInsertFullScreen stores the reward and insert callbacks, applies the config switch,
 * develop-area and province checks, and adds a layout container once. It then schedules getIAD,
 * setVideoOption and loadAD on the UI thread. getIAD reuses or replaces the cached ad by unit id.
 * The listener drives the rest: onRenderSuccess shows the ad, onNoAD answers pending callbacks
 * with fallback codes, and onADClosed hands results to the managers and nulls the callbacks so
 * later events skip them.
 */
package com.ls.rxgame.gdt;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.BannerManager;
import com.ls.rxgame.manager.InsertManager;
import com.ls.rxgame.manager.RewardManager;
import com.ls.rxgame.manager.YmManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Timer;
import java.util.TimerTask;

/**
 * All fields and methods are static, so an instance from getInstance or showGdtADAction holds no
 * state of its own.
 */
public class UnifiedInterstitialFullScreen {
    private static UnifiedInterstitialFullScreen instance;
    private static Activity activity;
    static rXGameCallBack.rxRewardCallback rxRewardCallback;
    static rXGameCallBack.rxInsertCallback rxInsertCallback;
    private static UnifiedInterstitialAD iad;
    /** Unit id that iad was made with. */
    private static String iadPosId;
    static ViewGroup insertContainer;

    /**
     * Creates the single instance lazily on the first call and returns the same one afterwards.
     */
    public static UnifiedInterstitialFullScreen getInstance() {
        if (instance == null) {
            instance = new UnifiedInterstitialFullScreen();
        }
        return instance;
    }

    /**
     * Uses the activity held by rXmanager and does nothing when none is set, so the callbacks are
     * then neither stored nor answered.
     */
    public static void initInsertFullScreen(final boolean isFullVideo, rXGameCallBack.rxRewardCallback rewardCallback, final rXGameCallBack.rxInsertCallback insertCallback) {
        if (rXmanager.activity != null) {
            initInsertFullScreen(rXmanager.activity, isFullVideo,rewardCallback, insertCallback);
        }
    }

    public static void initInsertFullScreen(Activity activity,
                                            final boolean isFullVideo, rXGameCallBack.rxRewardCallback rewardCallback, final rXGameCallBack.rxInsertCallback insertCallback) {
        // Storing the callbacks first lets the develop-area branch and the later listener events
        // find them.
        rxRewardCallback =rewardCallback;
        rxInsertCallback =insertCallback;
        if (UnifiedInterstitialFullScreen.activity != null) {
            UnifiedInterstitialFullScreen.activity = activity;
        }
        // A reward callback bypasses the "0" switch and the province check; in the develop area
        // it is answered at once, as onNoAD would.
        if(rXmanager.newInstance().advertiseModel.getGdt_i().equals("0")&&rewardCallback==null){
            return;
        }
        if(Util.isDevelopArea()){
            if (rxRewardCallback != null) {
                rxRewardCallback.callback(ConstantData.REWARDCSJ);
                rxRewardCallback = null;
            }
            return;
        }
        if(Util.isProvienceNotshow()&&rewardCallback==null){
            return;
        }
        // The container is made on the first call and added to the content of rXmanager's
        // activity, not the activity argument; later calls reuse it.
        if (insertContainer == null) {
            insertContainer = new LinearLayout(rXmanager.activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rXmanager.activity.addContentView(insertContainer, params);
        }

        // The load runs 500 ms later on the UI thread; after posting, the timer and its thread end.
        final Timer timer = new Timer();
        //设置定时器执行的方法
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                //必须在主线程更新UI
                rXmanager.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // getIAD must run before setVideoOption, which calls iad directly.
                        iad = getIAD(isFullVideo);
                        setVideoOption();
                        iad.loadAD();
                    }
                });
                // Cancelling both the task and the timer after posting means the load is posted
                // once.
                this.cancel();// 取消定时器
                timer.cancel();
            }
        };
        //开启定时器
        timer.schedule(task, 500);
    }

    /**
     * Needs iad to be set, so it is only called after getIAD.
     */
    public static void setVideoOption() {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(false)//如果为true，代表视频自动播放时将静音；如果为false，代表视频自动播放时将有声音
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) // ALWAYS 代表在4G网络下也会自动播放视频；WIFI 代表只有在WIFI网络下才会自动播放
                .setDetailPageMuted(true)//代表视频在详情页播放时将静音;如果为false，代表视频在详情页播放时将有声音
                .build();
        iad.setVideoOption(option);
    }


    /**
     * Example: if the config gives unit id "A" and iad was made with "A", the same ad is returned.
     * If the config now gives "B", the old ad is closed and destroyed, and a new one for "B" is
     * made with insertCallback as its listener.
     */
    private static UnifiedInterstitialAD getIAD(boolean isFullVideo) {
        String ginsertID=rXmanager.newInstance().advertiseModel.getGinsertID();
        if (iad!= null) {
            // An ad made with the current unit id is reused; one with an older id is torn down below.
            if (ginsertID.equals(iadPosId)) {
                return iad;
            }
        }
        if (iad!= null) {
            iad.close();
            iad.destroy();
            iad= null;
        }
        // Recording the id here is what lets the next call detect a changed unit id.
        iadPosId = ginsertID;
        iad = new UnifiedInterstitialAD(rXmanager.activity, ginsertID, insertCallback);
        return iad;
    }

    /**
     * Shows nothing unless an ad exists and is still valid; showing starts from onRenderSuccess.
     */
    private static void showFullScreenVideoAD() {
        if(iad==null) return;
        if (iad.isValid()) {
           // The display mode follows the parity of the current second: at 1000 s show() runs full
           // screen, at 1001 s showAsPopupWindow() runs.
           long times= (System.currentTimeMillis() / 1000);
            if(times%2==0){
                iad.show();
            }else{
                iad.showAsPopupWindow();
            }
        }
    }



    /**
     * Shared listener for every ad made in getIAD; it reads and clears the static callbacks.
     */
    static UnifiedInterstitialADListener insertCallback = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            MyLog.d("GDT UnifiedInterstitialFullScreen--onADReceive--");
        }

        @Override
        public void onVideoCached() {
            MyLog.d("GDT UnifiedInterstitialFullScreen--onVideoCached--");
        }

        @Override
        public void onNoAD(AdError adError) {
            MyLog.d("GDT UnifiedInterstitialFullScreen--onNoAD--" + adError.getErrorMsg());
            MyLog.d("GDT UnifiedInterstitialFullScreen---rxRewardCallback" + rxRewardCallback);
            MyLog.d("GDT UnifiedInterstitialFullScreen---rxInsertCallback" + rxInsertCallback);
            // Clearing isShow here and in onRenderFail resets the shown flag on failure paths.
            InsertManager.newInstance().isShow =false;
            // When no ad is available, each pending callback is answered with its fallback code
            // and then nulled so it is not answered again.
            if (rxRewardCallback != null) {
                rxRewardCallback.callback(ConstantData.REWARDCSJ);
                rxRewardCallback = null;
            }
            if (rxInsertCallback != null) {
                rxInsertCallback.callback(ConstantData.INSERTCSJ);
                rxInsertCallback = null;
            }
        }

        @Override
        public void onADOpened() {
            MyLog.d("GDT UnifiedInterstitialFullScreen--onADOpened--");
            // Records the show time in whole seconds, the same unit used in showFullScreenVideoAD.
            ConstantData.showTime = (System.currentTimeMillis() / 1000);
            if(ConstantData.isFrist) {
                ConstantData.isFrist = false;
            }
            Util.ymstart();
        }

        @Override
        public void onADExposure() {
            MyLog.d("GDT UnifiedInterstitialFullScreen--onADExposure--");

        }

        @Override
        public void onADClicked() {
            MyLog.d("GDT UnifiedInterstitialFullScreen--onADClicked--");
            // A click closes the ad, which leads to the onADClosed handling.
            close();
        }

        @Override
        public void onADLeftApplication() {
            MyLog.d("GDT UnifiedInterstitialFullScreen--onADLeftApplication--");

        }

        @Override
        public void onADClosed() {
            MyLog.d("GDT UnifiedInterstitialFullScreen--onADClosed--");
            InsertManager.newInstance().isShow =false;
            if(ConstantData.isYmAutoCount) {
                YmManager.newInstance().onPageEnd("gdtinsert");
            }
            BannerManager.newInstance().show(false);
            // The reward callback is not invoked on close; instead the reward manager's showType
            // is set, and the callback is dropped.
            if(rxRewardCallback !=null){
                RewardManager.newInstance().showType= ConstantData.REWARDCSJ;
                rxRewardCallback =null;
            }
            // A pending rXmanager callback gets "reward" with amount 100, either through the
            // showGetGift tips dialog or directly. Only the direct path resets
            // reWardToinsertIsCall, and both paths then clear the callback.
            if(rXmanager.newInstance().callback!=null) {
                if (rXmanager.newInstance().isShowTips) {
                    RewardManager.newInstance().showGetGift(rXmanager.activity, rXmanager.isPropsStatus, "reward", 100, rXmanager.newInstance().title);
                }else{
                    rXmanager.newInstance().callback.getProps(rXmanager.isPropsStatus, "reward", 100);
                    RewardManager.reWardToinsertIsCall = false;
                }
                rXmanager.newInstance().callback = null;
            }
            if(rxInsertCallback !=null){
                rxInsertCallback =null;
              InsertManager.newInstance().showType= ConstantData.INSERTCSJ;
            }

        }

        @Override
        public void onRenderSuccess() {
            MyLog.d("GDT UnifiedInterstitialFullScreen--onRenderSuccess--");
            // isShow is set before showing so managers see the ad as on screen.
            ConstantData.isFrist=false;
            InsertManager.newInstance().isShow =true;
            showFullScreenVideoAD();
            if(ConstantData.isYmAutoCount) {
                YmManager.newInstance().startPage("gdtinsert");
            }
        }

        @Override
        public void onRenderFail() {
            MyLog.d("GDT UnifiedInterstitialFullScreen--onRenderFail--");
            InsertManager.newInstance().isShow =false;
        }
    };

    /**
     * Only closes the ad and keeps the object, so getIAD can reuse it while the unit id is
     * unchanged.
     */
    public static void close()   {
        if(iad!=null){
            iad.close();
        }
    }


}
