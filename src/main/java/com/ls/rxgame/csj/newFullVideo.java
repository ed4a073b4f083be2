/*
 * Loads a full-screen video ad through TTAdSdk, shows it once its video is cached, and turns load
 * errors and the close event into reward, insert or reward-to-insert callbacks. adShow stores the
 * ad id and the caller's three callbacks. It drops the request when inserts are off or the
 * province check fails, unless a reward-to-insert callback is present. Otherwise it runs
 * onLoadFullVideo, which picks the slot id and calls loadAd. On close, the code updates
 * InsertManager, RewardManager and BannerManager and grants props through rXmanager's callback.
 * One shared instance comes from getInstance, and each adShow overwrites the callbacks left by the
 * previous call.
 */
package com.ls.rxgame.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.config.TTAdManagerHolder;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.BannerManager;
import com.ls.rxgame.manager.InsertManager;
import com.ls.rxgame.manager.RewardManager;
import com.ls.rxgame.manager.YmManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;

public class newFullVideo {
    private final boolean mIsExpress = false; //当前是否请求的模板渲染
    private boolean mIsLoaded;//视频是否加载完成
    /**
     * Becomes true on the first onDownloadActive of a download and false again on onIdle.
     */
    private boolean mHasShowDownloadActive = false;

    private Activity activity;
    /**
     * Ad id of the latest adShow, handed back to showGetGift or getProps when the ad closes.
     */
    int adIDCallback;

    /**
     * Static and overwritten by every adShow; a null field means that kind of result is not
     * reported.
     */
    public static rXGameCallBack.rxRewardCallback rewardCallback;
    public static rXGameCallBack.rxInsertCallback rxInsertCallback;
    public static rXGameCallBack.rxRewardToInsertCallback rxRewardToInsertCallback;

    private static newFullVideo instance;

    /**
     * Created on the first call; every later call returns the same object, so all callers share
     * its activity, ad and callbacks.
     */
    public static newFullVideo getInstance() {
        if (instance == null) {
            instance = new newFullVideo();
        }
        return instance;
    }

    /**
     * Uses the activity held by rXmanager; when that is null the request is dropped without any
     * callback firing.
     */
    public void adShow(int adID,boolean isLandscape,
                       rXGameCallBack.rxRewardCallback rxCallback, rXGameCallBack.rxInsertCallback insertCallback, rXGameCallBack.rxRewardToInsertCallback rewardToInsertCallback) {
        if (rXmanager.activity != null) {
            adShow(rXmanager.activity,adID, isLandscape,rxCallback, insertCallback, rewardToInsertCallback);
        }
    }

    public void adShow(Activity activity,int adID,boolean isLandscape,
                       rXGameCallBack.rxRewardCallback rxCallback, rXGameCallBack.rxInsertCallback insertCallback, rXGameCallBack.rxRewardToInsertCallback rewardToInsertCallback) {
        adIDCallback = adID;
        rewardCallback = rxCallback;  //这个回调面不一定存在
        rxInsertCallback = insertCallback;
        rxRewardToInsertCallback = rewardToInsertCallback;
        // A null activity keeps the one stored by an earlier call, and onLoadFullVideo then uses
        // that one.
        if (activity != null){
            this.activity = activity;
        }
        MyLog.d("CSJ newFullVideo adShow: mttFullVideoAd====="+mttFullVideoAd);
        //如果是false，没有配置插屏的话直接返回不加载；  reward to insert的callback不为空时，就算没有配置插屏也要播放，必须播放，不带播放播广告后无法处理回调
        if (rXmanager.newInstance().advertiseModel.getAd_i().equals("0")){
            if (rxRewardToInsertCallback == null) {
                return;
            }
        }
        if (Util.isProvienceNotshow()){ //备案不通过不显示插屏，不能调用setProps，不然回调内部执行showGetGift也没有。不调用r2i的callback，直接返回
            if (rxRewardToInsertCallback == null) {
                return;
            }
        }
        // No load here, so a reward-to-insert request is handed on at once, as a failed load would.
        if (Util.isDevelopArea()){  //开发等地区不请求插屏
            if (rxRewardToInsertCallback != null) {
                rxRewardToInsertCallback.callback();
                rxRewardToInsertCallback = null;
            }
            return;
        }

        onLoadFullVideo(isLandscape);
    }

    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Precondition: activity must already be set by adShow, because it builds the TTAdNative and
     * supplies the context for the orientation check.
     */
    public void onLoadFullVideo(boolean isLandscape) {
        final TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        //②、创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(activity);
        String idVertical = rXmanager.newInstance().advertiseModel.getCinsertID();
        String idHoriz = rXmanager.newInstance().advertiseModel.getCvideoID();
        String id = isLandscape ? idHoriz : idVertical;
        // When the screen is not portrait, getChorInsertID is used whatever isLandscape says; in
        // portrait, isLandscape true gives getCvideoID and false gives getCinsertID.
        loadAd(!Util.isScreenOriatationPortrait(activity.getApplicationContext()) ? rXmanager.newInstance().advertiseModel.getChorInsertID(): id, 2);
    }

    private void loadAd(final String codeId, int orientation) {
        //整合创建AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();

        //③loadFullScreenVideoAd调用开始加载广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // Every stored callback that is not null hears of the failure: reward gets REWARDGDT,
            // insert gets INSERTGDT after InsertManager.showType is set to the same value, and
            // reward-to-insert fires and is cleared so that it cannot fire twice.
            @Override
            public void onError(int code, String message) {
                MyLog.d("CSJ newFullVideo Callback --> onError: " + code + ", " + message);
                InsertManager.newInstance().isShow = false;

                if (rewardCallback != null) {
                    rewardCallback.callback(ConstantData.REWARDGDT);
                }
                if (rxInsertCallback != null) {
                    InsertManager.newInstance().showType = ConstantData.INSERTGDT;
                    rxInsertCallback.callback(ConstantData.INSERTGDT);
                }
                if (rxRewardToInsertCallback != null) {
                    rxRewardToInsertCallback.callback();
                    rxRewardToInsertCallback = null;
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                MyLog.d("newFullVideo Callback --> onFullScreenVideoAdLoad");
                // Showing waits for onFullScreenVideoCached; the reference is kept so that close()
                // and the adShow log can reach it.
                mttFullVideoAd = ad;
                mIsLoaded = false;
                // Marked as showing from the moment the ad loads, before the video is cached or on
                // screen.
                InsertManager.newInstance().isShow = true;

                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        MyLog.d( "newFullVideo Callback --> FullVideoAd show");
                        if(ConstantData.isYmAutoCount){
                            YmManager.newInstance().startPage("csjinsert");
                        }
                        // Whole seconds since the epoch; for example, 12,345,678 ms becomes
                        // 12,345.
                        ConstantData.showTime = System.currentTimeMillis()/1000;
                        if(ConstantData.isFrist){
                            ConstantData.isFrist = false;
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MyLog.d("newFullVideo Callback --> FullVideoAd bar click");
                        // A bar click only clears this object's reference to the ad; no close
                        // logic runs here.
                        close();
                    }

                    @Override
                    public void onAdClose() {
                        MyLog.d("newFullVideo Callback --> FullVideoAd close");
                        InsertManager.newInstance().isShow = false;
                        if(ConstantData.isYmAutoCount){
                            YmManager.newInstance().onPageEnd("csjinsert");
                        }
                        BannerManager.newInstance().show(false);
                        // Either reward-style callback sets RewardManager's type, and an insert
                        // callback sets InsertManager's; when both kinds are present, both types
                        // are set.
                        if (rewardCallback != null || rxRewardToInsertCallback != null) {
                            RewardManager.newInstance().showType = ConstantData.REWARDGDT;
                        }
                        if (rxInsertCallback != null) {
                            InsertManager.newInstance().showType = ConstantData.INSERTGDT;
                        }
                        //发放道具
                        if (rXmanager.newInstance().callback != null) {
                            if (rXmanager.newInstance().isShowTips) {
                                RewardManager.newInstance().showGetGift(rXmanager.activity, rXmanager.isPropsStatus,"reward",adIDCallback, rXmanager.newInstance().title);
                            } else {

                                rXmanager.newInstance().callback.getProps(rXmanager.isPropsStatus,"reward",adIDCallback);

                                // reWardToinsertIsCall is reset only on this direct getProps path
                                // and is left unchanged when the gift dialog is shown.
                                RewardManager.reWardToinsertIsCall = false;
                            }
                            rXmanager.newInstance().callback = null;

                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        MyLog.d( "CSJ newFullVideo Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        MyLog.d( "CSJ newFullVideo Callback --> FullVideoAd skipped");
                    }
                });
                mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        MyLog.d("CSJ newFullVideo   onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        MyLog.d("CSJ newFullVideo   onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        MyLog.d("CSJ newFullVideo   onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        MyLog.d("CSJ newFullVideo   onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        MyLog.d("CSJ newFullVideo   onInstalled==,fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {


                MyLog.d("CSJ newFullVideo   Callback --> onFullScreenVideoCached");
                // The ad is shown here, not in onFullScreenVideoAdLoad, so the video plays from
                // the cache, using the activity stored by adShow.
                mIsLoaded = true;
                ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }

            // This no-argument overload does nothing, so the ad is shown only through the overload
            // above that receives the ad.
            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Calls nothing on the ad itself; it only clears mttFullVideoAd, which stays null until the
     * next successful load.
     */
    public void close() {
        if (mttFullVideoAd != null) {
            mttFullVideoAd = null;
        }
    }
}
