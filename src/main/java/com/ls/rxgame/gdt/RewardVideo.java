/*
 * Loads and shows a rewarded video ad from the com.qq.e SDK, keeping all state in static fields
 * that the init path and the shared listener both read. initRewardVideo stores the callbacks,
 * stops if the video switch is "0" or the develop-area check holds, then builds or reuses an ad
 * through getRewardVideoAD and starts loadAD on the UI thread. When the video is cached, the
 * listener calls showAD, which shows the ad if it loaded and is valid and otherwise starts
 * initRewardVideo again with the stored values. Closing the ad delivers props through rXmanager's
 * callback, and an error passes control to the fallback callbacks.
 */
package com.ls.rxgame.gdt;

import android.text.TextUtils;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.gdt.util.DemoBiddingC2SUtils;
import com.ls.rxgame.gdt.util.DownloadConfirmHelper;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.BannerManager;
import com.ls.rxgame.manager.InsertManager;
import com.ls.rxgame.manager.RewardManager;
import com.ls.rxgame.manager.YmManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideo {

    /**
     * Shared callbacks and request data. Each is written by initRewardVideo and read by the
     * listener, which nulls the callbacks once it has used them.
     */
    static rXGameCallBack.rxRewardCallback rxRewardCallback;
    static rXGameCallBack.rxInsertCallback rxInsertCallback;
    static rXGameCallBack.rxRewardToInsertCallback rxRewardToInsertCallback;
    static String callMsg;
    private static int adIDCallback;

    //激励视频
    private static RewardVideoAD rewardVideoAD;
    /**
     * Set true by onADLoad and onVideoCached. Set false at the start of every load and right after
     * a show, so showAD never shows the same loaded ad twice.
     */
    private static boolean isLoadSuccess;                       //激励视频广告是否加载成功
    /**
     * When non-empty, getRewardVideoAD builds a new ad on every call, using the token constructor.
     */
    private static String mS2SBiddingToken;//用于服务端竞价 C2S 接入


    /**
     * The three callbacks are stored before the early returns, so they are replaced even when the
     * switch is "0" or the develop-area check ends the call.
     */
    protected static void initRewardVideo(int adId, final String msg,
                                          rXGameCallBack.rxRewardCallback rewardCallback,rXGameCallBack.rxInsertCallback insertCallback,
                                          rXGameCallBack.rxRewardToInsertCallback rewardToInsertCallback) {

        rxRewardCallback = rewardCallback;
        rxInsertCallback= insertCallback;
        rxRewardToInsertCallback=rewardToInsertCallback;
        String gdtVideoSwitch = rXmanager.newInstance().advertiseModel.getGdt_v();
        if (gdtVideoSwitch.equals("0")) return;

        if (Util.isDevelopArea()) return;

        // The message and id are stored only once the checks pass. onADClose and the reload in
        // showAD read them later.
        callMsg = msg;
        adIDCallback = adId;

        // isLoadSuccess is cleared before loadAD. A true value left over from an earlier ad cannot
        // then let showAD show before this load reports back.
        rXmanager.activity.runOnUiThread(new Runnable() {
            public void run() {
                rewardVideoAD = getRewardVideoAD();
                isLoadSuccess = false;
                //加载视频广告
                rewardVideoAD.loadAD();
            }

        });
    }

    //获取激励视频对象  ---------------------------------------------------------------------------
    protected static RewardVideoAD getRewardVideoAD() {

        String posId = rXmanager.newInstance().advertiseModel.getGrewardVideoID();
        MyLog.d("RewardVideo  getRewardVideoAD: BiddingToken " + mS2SBiddingToken);
        RewardVideoAD rewardVideo;
        // The existing ad is reused only when one exists and there is no bidding token. The
        // listener, feedback listener, server-side verification options and load params are
        // attached only to a newly built instance.
        if (rewardVideoAD == null || !TextUtils.isEmpty(mS2SBiddingToken)) {
            if (!TextUtils.isEmpty(mS2SBiddingToken)) {
                rewardVideo = new RewardVideoAD(rXmanager.application.getApplicationContext(), posId, rewardVideoADListener, true, mS2SBiddingToken);
            } else {
                rewardVideo = new RewardVideoAD(rXmanager.application.getApplicationContext(), posId, rewardVideoADListener, true);
            }

            rewardVideo.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                @Override
                public void onComplainSuccess() {
                    MyLog.d("RewardVideo   onComplainSuccess");
                }
            });
            //设置激励视频服务器验证
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data")
                    .setUserId("APP's user id for server verify")
                    .build();
            rewardVideo.setServerSideVerificationOptions(options);
            rewardVideo.setLoadAdParams(getLoadAdParams("reward_video"));
        } else {
            rewardVideo = rewardVideoAD;
        }
        return rewardVideo;
    }


    /**
     * Wraps childUid in a one-entry dev-extra map: "reward_video" gives {custom_key=reward_video}.
     */
    static LoadAdParams getLoadAdParams(String childUid) {
        Map<String, String> extra = new HashMap<>();
        extra.put("custom_key", childUid);
        LoadAdParams params = new LoadAdParams();
        params.setDevExtra(extra);
        return params;
    }

    //激励视频监听 ---------------------------------------------------------------------------------
    static RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
        public void onADLoad() {
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            isLoadSuccess = true;
            // Type 0 logs the video duration as well. Type 1 logs only the eCPM and extra info.
            if (rewardVideoAD.getRewardAdType() == 0) {
                MyLog.d("RewardVideo eCPMLevel = " + rewardVideoAD.getECPMLevel() + ", ECPM: " + rewardVideoAD.getECPM() + " ,video duration = " + rewardVideoAD.getVideoDuration()
                        + ", testExtraInfo:" + rewardVideoAD.getExtraInfo().get("mp") + ", request_id:" + rewardVideoAD.getExtraInfo().get("request_id"));
            } else if (rewardVideoAD.getRewardAdType() == 1) {
                MyLog.d("eCPMLevel = " + rewardVideoAD.getECPMLevel() + ", ECPM: " + rewardVideoAD.getECPM()
                        + ", testExtraInfo:" + rewardVideoAD.getExtraInfo().get("mp") + ", request_id:" + rewardVideoAD.getExtraInfo().get("request_id"));
            }
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            reportBiddingResult(rewardVideoAD);
            isLoadSuccess = true;
        }

        @Override
        public void onVideoCached() {
            MyLog.d("GDT RewardVideo  RewardVideo--onVideoCached--");
            isLoadSuccess = true;
            showAD(adIDCallback);
        }

        public void onADShow() {
            // Show time is kept in whole seconds.
            ConstantData.showTime = System.currentTimeMillis() / 1000;
            if (ConstantData.isFrist) ConstantData.isFrist = false;  //第一屏情况刷新
            // isRewordFrist is cleared only when isShowToast is also true.
            if (ConstantData.isRewordFrist) if (ConstantData.isShowToast) ConstantData.isRewordFrist = false;
            Util.ymstart();
            if (ConstantData.isYmAutoCount) YmManager.newInstance().startPage("gdtreward");
            MyLog.d("GDT RewardVideo  RewardVideo--onADShow--");
        }

        public void onADExpose() {
            MyLog.d("GDT RewardVideo  RewardVideo--onADExpose--");
        }

        public void onReward(Map<String, Object> map) {
            MyLog.d("GDT RewardVideo  RewardVideo--onReward--");
        }

        public void onADClick() {
            MyLog.d("GDT RewardVideo  RewardVideo--onADClick--");
        }

        public void onVideoComplete() {
            MyLog.d("GDT RewardVideo  RewardVideo--onVideoComplete--");
        }

        public void onADClose() {
            MyLog.d("GDT RewardVideo  RewardVideo--onADClose--");

            // Close time is stored in seconds, in a separate field from the show time set in
            // onADShow.
            ConstantData.showRewardTime = System.currentTimeMillis() / 1000;
            if (ConstantData.isYmAutoCount) YmManager.newInstance().onPageEnd("gdtreward");
            BannerManager.newInstance().show(false);

            // On close, the reward and insert callbacks are dropped without being called. Only the
            // managers' showType is set to the REWARDCSJ and INSERTCSJ values.
            if( rxRewardCallback!=null){
                RewardManager.newInstance().showType= ConstantData.REWARDCSJ;
                rxRewardCallback=null;
            }
            if( rxInsertCallback!=null){
                InsertManager.newInstance().showType= ConstantData.INSERTCSJ;
                rxInsertCallback=null;
            }
            // Props go out only when the manager callback, isPropsStatus and callMsg are all
            // non-null and the id is 0 or more. They go through the tip dialog when isShowTips is
            // set, and straight to getProps otherwise. Nulling the callback afterwards keeps a
            // second close from delivering twice.
            if (rXmanager.newInstance().callback != null && rXmanager.isPropsStatus != null && callMsg != null && adIDCallback >= 0) {
                if (rXmanager.newInstance().isShowTips)
                    RewardManager.newInstance().showGetGift(rXmanager.activity, rXmanager.isPropsStatus, callMsg, adIDCallback, rXmanager.newInstance().title);
                else rXmanager.newInstance().callback.getProps(rXmanager.isPropsStatus, callMsg, adIDCallback);
                rXmanager.newInstance().callback = null;
            }
        }

        // On a failed load or show, the reward callback is called once with REWARDCSJ and the
        // reward-to-insert callback is called once, then both are cleared. rxInsertCallback is
        // left as it is here.
        public void onError(AdError adError) {
            MyLog.d("GDT RewardVideo  RewardVideo--onError--------"+rxRewardCallback);
            if( rxRewardCallback!=null){
                RewardManager.newInstance().showType=ConstantData.REWARDCSJ;
                rxRewardCallback.callback(ConstantData.REWARDCSJ);
                rxRewardCallback=null;
            }
            if( rxRewardToInsertCallback!=null){
                rxRewardToInsertCallback.callback();
                rxRewardToInsertCallback=null;
            }
        }
    };



    /**
     * Does nothing for a null ad. Otherwise it reports the win/loss result and then sets the bid
     * eCPM to 120.
     */
    private static void reportBiddingResult(RewardVideoAD rewardVideoAD) {
        if (null != rewardVideoAD) {
            DemoBiddingC2SUtils.reportBiddingWinLoss(rewardVideoAD);
            rewardVideoAD.setBidECPM(120);
        }
    }


    //检测广告是否有效  ---------------------------------------------------------------------------
    public static boolean isAdValid(boolean isLoadSuccess, boolean isValid, boolean showTip) {
        if (!isLoadSuccess) {
            MyLog.d("请加载广告成功后再进行校验 ！ ");
        } else if (!showTip || !isValid) {
            MyLog.d("广告" + (isValid ? "有效" : "无效"));
        }
        return isValid;
    }

    //显示广告 -----------------------------------------------------------------------------------
    public static void showAD(int adId) {
        // If the ad is not loaded or the SDK reports it invalid, a full reload starts, and its
        // onVideoCached calls showAD again.
        if (isLoadSuccess && isAdValid(true, rewardVideoAD != null && rewardVideoAD.isValid(), true)) {
            rewardVideoAD.showAD();
            isLoadSuccess = false;
        } else {
            initRewardVideo(adId, callMsg, rxRewardCallback, rxInsertCallback, rxRewardToInsertCallback);
        }
    }

}
