/*
 * Loads one Tencent GDT native express template ad into a caller-supplied container, shows it, and
 * reports failures through a callback. show stores the callback and calls refreshAd, which resets
 * the per-request flags, builds a NativeExpressAD from the size, position ID, an optional bidding
 * token and video options read from the host activity's intent, and then requests one ad. The SDK
 * answers through onADLoaded, which destroys the previous view, clears and reveals the container,
 * then adds and renders the new view; a preloading video ad waits for onVideoCached before doing
 * this. onNoAD and onRenderFail both pass ConstantData.NATIVECSJ to the callback, while onADClosed
 * empties and hides the container and then runs closeCallback. All state lives in fields of the
 * one instance from getInstance, so each new show replaces the container and view of the one
 * before.
 */
package com.ls.rxproject.ads.gdt;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.gdt.util.DemoBiddingC2SUtils;
import com.ls.rxgame.gdt.util.DownloadConfirmHelper;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广点通的信息流模板广告
 */

public class GdtNativeAD implements NativeExpressAD.NativeExpressADListener{

    /**
     * Shared instance, created on the first getInstance call; nothing in this class resets it.
     */
    private static GdtNativeAD instance;

    /**
     * When true for a video ad, onADLoaded only starts preloading, and onVideoCached later
     * attaches and renders the view.
     */
    private boolean isPreloadVideo; // 是否预加载视频
    /**
     * Set by refreshAd and cleared after the first render(), so each request renders its view at
     * most once, whichever callback reaches the render first.
     */
    private boolean mIsLoadAndShow; // 是否是加载完成后主动展示的
    private NativeExpressAD nativeExpressAD;
    /**
     * The view for the current ad; onADLoaded destroys it before a newer one replaces it.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Set by refreshAd before loadAD is called, because onADLoaded, onVideoCached and onADClosed
     * all use it.
     */
    private ViewGroup container;
    private int adWidth;
    private int adHeight;
    /**
     * When true, getMyADSize uses ADSize.AUTO_HEIGHT instead of adHeight.
     */
    private boolean isAdAutoHeight;
    /**
     * When true, getMyADSize uses ADSize.FULL_WIDTH instead of adWidth.
     */
    private boolean isAdFullWidth;
    /**
     * False at the start of each request and true once onADLoaded runs.
     */
    private boolean mLoadSuccess;

    public static GdtNativeAD getInstance() {

        if (instance == null) {
            instance = new GdtNativeAD();
        }

        return instance;
    }

    /**
     * Intent extra keys read by getVideoOption from the host activity's intent.
     */
    public static final String PLAY_MUTE = "mute"; // 自动播放时声音开关
    public static final String PLAY_NETWORK = "network"; // 自动播放策略
    public static final String DETAIL_PAGE_MUTED = "detail_page_muted"; // 进入详情页是否静音播放
    public static final String NONE_OPTION = "none_option"; // 不设置VideoOption，即使用广点通默认配置

    /**
     * Intent extra keys for the video duration limits; a missing extra reads as 0.
     */
    public static final String MIN_VIDEO_DURATION = "minVideoDuration"; // 最小视频时长参数设置
    public static final String MAX_VIDEO_DURATION = "maxVideoDuration"; // 最大视频时长参数设置

    /**
     * Receives ConstantData.NATIVECSJ on no ad or a render failure; show only replaces it when
     * given a non-null one, so passing null keeps the earlier callback.
     */
    rXGameCallBack.rxNativeCallback callback;
    /** Run when the shown ad is closed (the dialog around it closes too); null for none. */
    public rXGameCallBack.rxNativeCloseCallback closeCallback;

    /**
     * The float size is cut to int toward zero, so show(layout, 320.7f, 180.9f, cb) requests 320
     * by 180.
     */
    public void show(ViewGroup layout,float width,float height,rXGameCallBack.rxNativeCallback callback){

        if(callback!=null)
            this.callback = callback;

        refreshAd(layout,(int)width,(int)height);
    }

    private void refreshAd(ViewGroup contanier,int adWith,int adHeight) {

        // Per-request flags are reset before each new load, so flags from an earlier ad cannot
        // change how this one is shown.
        mLoadSuccess = false;
        isPreloadVideo = false;
        mIsLoadAndShow = true;

        this.container = contanier;

        try {
            this.adWidth = adWith;
            this.adHeight = adHeight;
            // The "token" extra from the host activity's intent, or null when it is absent.
            String token = getToken();

            MyLog.d(GdtNativeAD.class.getName(),"refreshAd: BiddingToken " + token);

            // TextUtils.isEmpty treats both null and "" as having no token, so the constructor
            // without a token is used.
            if (!TextUtils.isEmpty(token)) {
                nativeExpressAD = new NativeExpressAD(rXmanager.activity, getMyADSize(), getPosId(), this,
                        token);
            } else {
                nativeExpressAD = new NativeExpressAD(rXmanager.activity, getMyADSize(), getPosId(), this);
            }
            // A null result (no intent, or NONE_OPTION set) leaves the SDK's own video settings in
            // place.
            VideoOption videoOption = getVideoOption(rXmanager.activity.getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }

            /**
             * 如果选择支持视频的模版样式，请使用{@link NativeExpressMediaListener} 监听视频播放状态
             */
            nativeExpressAD.setMinVideoDuration(getMinVideoDuration());
            nativeExpressAD.setMaxVideoDuration(getMaxVideoDuration());

            // Only one ad is requested, and onADLoaded uses the first entry of the list it gets.
            int adCount = 1;
            nativeExpressAD.loadAD(adCount, GdtNativeAD.getLoadAdParams("native_express"));
        } catch (NumberFormatException e) {
            // On this path the request stops with only a log line, and no callback is told.
            MyLog.d(GdtNativeAD.class.getName(),"ad size invalid.");
        }
    }

    /**
     * Puts the type under "custom_key" in the request's dev extra map; refreshAd passes
     * "native_express".
     */
    static LoadAdParams getLoadAdParams(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("custom_key", type);
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setDevExtra(map);
        return loadAdParams;
    }

    /**
     * 获取视频最小时长参数
     */
    private int getMinVideoDuration() {
        return rXmanager.activity.getIntent().getIntExtra(MIN_VIDEO_DURATION, 0);
    }

    /**
     * 获取视频最大时长参数
     */
    private int getMaxVideoDuration() {
        return rXmanager.activity.getIntent().getIntExtra(MAX_VIDEO_DURATION, 0);
    }

    /**
     * With no extras set, this builds an autoplay policy of 1, muted autoplay, and unmuted
     * playback on the detail page.
     */
    public static VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getBooleanExtra(NONE_OPTION, false)) { // 提供一个开关，用于测试广点通默认配置
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(intent.getIntExtra(PLAY_NETWORK, 1))
                .setAutoPlayMuted(intent.getBooleanExtra(PLAY_MUTE, true))
                .setDetailPageMuted(intent.getBooleanExtra(DETAIL_PAGE_MUTED, false));
        return builder.build();
    }


    private String getPosId() {
        // The ad position ID comes from the advertise model held by rXmanager.
        return rXmanager.newInstance().advertiseModel.getGgAndroidNativeID();
    }

    /**
     * With both flags false, show(layout, 320f, 180f, cb) gives ADSize(320, 180).
     */
    private ADSize getMyADSize() {
        int width = isAdFullWidth ? ADSize.FULL_WIDTH : adWidth;
        int height = isAdAutoHeight ? ADSize.AUTO_HEIGHT : adHeight;
        return new ADSize(width, height);

    }

    private String getToken() {
        return rXmanager.activity.getIntent().getStringExtra("token");
    }


    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {

        mLoadSuccess = true;

        MyLog.d(GdtNativeAD.class.getName(),"onADLoaded: " + ads.size());

        /* 回收视频View */
        if (nativeExpressADView != null) {
            // The old view is destroyed before the new one replaces it, so it does not stay alive
            // after it is dropped.
            nativeExpressADView.destroy();
        }

        // onADClosed sets the container to GONE, so a later load has to make it visible again.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        nativeExpressADView = ads.get(0);
        // The bidding result is reported as soon as the ad arrives, before it is attached or
        // rendered.
        reportBiddingResult(nativeExpressADView);

        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
            // 仅当需要使用自定义的二次确认弹窗时，才使用APP接收并处理状态回调的方式
            nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }

        MyLog.d(GdtNativeAD.class.getName(),"onADLoaded, video info: " + getAdInfo(nativeExpressADView)
                + ", getAdNetWorkName: " + nativeExpressAD.getAdNetWorkName());
        // Only video ads get the media listener; any other pattern forces isPreloadVideo to false,
        // so it is attached right away below.
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
            // 预加载完成后在onVideoCached中添加并渲染
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            isPreloadVideo = false;
        }

        // With no preloading, the view is attached now; with preloading, onVideoCached does this
        // step instead.
        if (!isPreloadVideo) {
            container.addView(nativeExpressADView);
            if (mIsLoadAndShow) {
                /* 加载完成后直接渲染 */
                nativeExpressADView.render();
                mIsLoadAndShow = false;
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

        MyLog.d(GdtNativeAD.class.getName(),"onRenderFail");

        if(callback!=null)
            callback.callback(ConstantData.NATIVECSJ);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        MyLog.d(GdtNativeAD.class.getName(),"nativeExpressADView");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        MyLog.d(GdtNativeAD.class.getName(),"onADExposure");

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        MyLog.d(GdtNativeAD.class.getName(),"onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        MyLog.d(GdtNativeAD.class.getName(),"onADClosed");

        // The container is hidden only if it held a view, but closeCallback runs in either case.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        if (closeCallback != null)
            closeCallback.callback();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError error) {

        if(callback!=null)
            callback.callback(ConstantData.NATIVECSJ);
    }

    /**
     * Of these handlers, only onVideoCached changes state; the others write the video player's
     * state to the log.
     */
    private final NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            MyLog.d(GdtNativeAD.class.getName(),"onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            MyLog.d(GdtNativeAD.class.getName(),"onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            MyLog.d(GdtNativeAD.class.getName(),"onVideoCached");
            // Uses the held field rather than the callback argument, and repeats the
            // attach-and-render steps that onADLoaded skips when preloading.
            if (isPreloadVideo) {
                if (GdtNativeAD.this.nativeExpressADView != null) {
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    container.addView(GdtNativeAD.this.nativeExpressADView);
                    if (mIsLoadAndShow) {
                        GdtNativeAD.this.nativeExpressADView.render();
                        mIsLoadAndShow = false;
                    }
                }
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            MyLog.d(GdtNativeAD.class.getName(),"onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            MyLog.d(GdtNativeAD.class.getName(),"onVideoStart: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            MyLog.d(GdtNativeAD.class.getName(),"onVideoPause: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            MyLog.d(GdtNativeAD.class.getName(),"onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            MyLog.d(GdtNativeAD.class.getName(),"onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            MyLog.d(GdtNativeAD.class.getName(),"onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            MyLog.d(GdtNativeAD.class.getName(),"onVideoPageClose");
        }
    };


    private void reportBiddingResult(NativeExpressADView nativeExpressADView) {

        DemoBiddingC2SUtils.reportBiddingWinLoss(nativeExpressADView);

    }

    /**
     * Builds "title:…,desc:…,patternType:…", adds video info for video ads, logs eCPM and extra
     * info as a side effect, and returns null when the view has no bound data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }

            MyLog.d(GdtNativeAD.class.getName(),"eCPMLevel = " + adData.getECPMLevel() + ", ECPM: "
                    + adData.getECPM() + ", videoDuration = " + adData.getVideoDuration() + ", testExtraInfo:" +
                    adData.getExtraInfo().get("mp") + ", request_id:" + adData.getExtraInfo().get("request_id"));

            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats the player as "{state:…,duration:…,position:…}", or returns null when there is no
     * player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration() + ",position:"
                    + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }
}
