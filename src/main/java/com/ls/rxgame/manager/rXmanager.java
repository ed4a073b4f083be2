package com.ls.rxgame.manager;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.ls.rxgame.csj.config.TTAdManagerHolder;
import com.ls.rxgame.dialog.rXGameDialog;
import com.ls.rxgame.gdt.UnifiedBannerActivity;
import com.ls.rxgame.gdt.UnifiedInterstitialFullScreen;
import com.ls.rxgame.gdt.showGdtADAction;
import com.ls.rxgame.csj.newFullVideo;
import com.ls.rxgame.httpservice.api.Api;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.httpservice.api.model.User;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.ads.gdt.GdtNativeAD;

/**
 * Entry of the ad layer: holds the game's activity and ad configuration, logs the player in and
 * runs reward videos, inserts and native ads on the GDT and CSJ networks.
 */
public class rXmanager {

    private static rXmanager instance;
    public static Activity activity;
    public static Application application;
    /** First argument handed back to getProps: the action the reward was asked for. */
    public static String isPropsStatus;

    public AdvertiseModel advertiseModel;
    /** The game's reward callback; the ad classes call it once when the ad closes. */
    public rXGameCallBack.rxAdCallback callback;
    /** Show the gift dialog before granting the props. */
    public boolean isShowTips;
    /** Name of the item granted, shown in the gift dialog. */
    public String title;

    public static rXmanager newInstance() {
        if (instance == null) {
            instance = new rXmanager();
        }
        return instance;
    }

    public void initApplication(Application app, boolean isDebug, AdvertiseModel model) {
        // The app and config are stored before the CSJ init. The init result is only logged and
        // nothing waits for it.
        application = app;
        advertiseModel = model;
        AndroidDeviceUtil.getInstance(app);
        TTAdManagerHolder.init(app, new rXGameCallBack.csjAdInit() {
            @Override
            public void callback(boolean isSucess) {
                MyLog.d("CSJ init: " + isSucess);
            }
        });
    }

    /** Called when the game screen opens: ads, banner, and the network and real-name checks. */
    public void initRxADAction(Activity mActivity, boolean isDelayCycleAd) {
        // The activity is stored first because the banner and the dialogs below read
        // rXmanager.activity.
        activity = mActivity;
        showGdtADAction.initADData();
        // false means a banner is put up only if none is on this screen; one already there is not
        // reloaded.
        BannerManager.newInstance().show(false);
        rXGameDialog.newInstance().showNoNetDialog();
        rXGameDialog.newInstance().realNameShowDialog();
    }

    public void onResume(Activity mActivity, boolean isDelayCycleAd) {
        // The stored screen is updated on every resume, so ads open on the screen in front.
        activity = mActivity;
        rXGameDialog.newInstance().showNoNetDialog();
    }

    public void onPause() {
        YmManager.newInstance().onPageEnd("game");
    }

    public void onDestroy() {
        UnifiedBannerActivity.close();
    }

    public void loginOrReg(final rXGameCallBack.loginCallback cb) {
        // initApplication must have run first; before it, application and advertiseModel are null.
        String appName = application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
        // Login uses a fixed guest name and login type, plus the channel, platform, device id, app
        // label and OAID.
        User user = new User("游客", "androidid", advertiseModel.getChannelId(), "android",
                AndroidDeviceUtil.getDevideID(), appName, AndroidDeviceUtil.getOaid());
        Api.getInstance().loginOrReg(user).subscribe(new HttpObserver<DetailResponse<Object>>() {
            @Override
            public void onSucceeded(DetailResponse<Object> data) {
                // cb gets true on success and false on failure, on the main thread.
                cb.callback(true);
            }

            @Override
            public boolean onFailed(DetailResponse<Object> response, Throwable error) {
                cb.callback(false);
                return false;
            }
        });
    }

    public void actionAdRewardVideo(int adId, String msg, rXGameCallBack.rxAdCallback cb) {
        // Defaults for this overload: portrait, no gift dialog, no title.
        actionAdRewardVideo(adId, msg, false, false, null, cb);
    }

    /**
     * Plays a reward video; when it closes the props are granted through cb, after the gift
     * dialog when isShowTips is set.
     */
    public void actionAdRewardVideo(int adId, String msg, boolean isLandscape, boolean isShowTips, String title, rXGameCallBack.rxAdCallback cb) {
        // The reward state is stored before the video starts, so the ad classes find the callback
        // when it closes. A second request made before then replaces it.
        setReward(msg, isShowTips, title, cb);
        RewardManager.newInstance().show(adId, msg, isLandscape);
    }

    public void actionFullAndInsert(int adId, String msg) {
        actionFullAndInsert(activity, adId, msg);
    }

    public void actionFullAndInsert(Activity mActivity, int adId, String msg) {
        InsertManager.newInstance().show(mActivity, adId, false);
    }

    /**
     * A reward through a full-screen insert: CSJ first, GDT when CSJ has none; when neither has
     * an ad the props are granted all the same.
     */
    public void actionFullAndRewardInsert(final int adId, String msg, boolean isShowTips, String title, rXGameCallBack.rxAdCallback cb) {
        setReward(msg, isShowTips, title, cb);
        // Set before the ad starts; showGetGift and grantProps both clear it.
        RewardManager.reWardToinsertIsCall = true;
        // When CSJ has no ad, the GDT full-screen insert is tried. If that has none either, its
        // callback grants the props directly, with no gift dialog.
        newFullVideo.getInstance().adShow(adId, false, null, null, new rXGameCallBack.rxRewardToInsertCallback() {
            @Override
            public void callback() {
                UnifiedInterstitialFullScreen.initInsertFullScreen(true, new rXGameCallBack.rxRewardCallback() {
                    @Override
                    public void callback(String adid) {
                        grantProps(adId);
                    }
                }, null);
            }
        });
    }

    /** Shows a native ad of the given size in the container; when the ad closes it disappears and closeCallback runs. */
    public void actionAdNative(ViewGroup container, int width, int height, rXGameCallBack.rxNativeCloseCallback closeCallback) {
        // Stored before show so the ad finds it when it closes; a later call replaces it.
        GdtNativeAD.getInstance().closeCallback = closeCallback;
        GdtNativeAD.getInstance().show(container, width, height, new rXGameCallBack.rxNativeCallback() {
            @Override
            public void callback(String adid) {
                MyLog.d("actionAdNative: no native ad, " + adid);
            }
        });
    }

    private void setReward(String msg, boolean isShowTips, String title, rXGameCallBack.rxAdCallback cb) {
        // Kept static and handed back as the first argument of getProps.
        isPropsStatus = msg;
        this.callback = cb;
        this.isShowTips = isShowTips;
        this.title = title;
    }

    private void grantProps(int adId) {
        if (callback != null) {
            // The second argument is always "reward" here. The callback is cleared after use, so
            // each request grants once and a repeat call grants nothing.
            callback.getProps(isPropsStatus, "reward", adId);
            callback = null;
        }
        // Cleared whether or not a callback was waiting.
        RewardManager.reWardToinsertIsCall = false;
    }
}
