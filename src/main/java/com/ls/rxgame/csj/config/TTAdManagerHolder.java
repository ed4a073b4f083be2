/*
 * Starts the TTAdSdk ad library with the app id and app name read from rXmanager's advertise
 * model, and hands out the library's TTAdManager. init forwards to doInit, which skips the library
 * call once sInit is true and reports each attempt's outcome to an optional callback as true or
 * false. get returns TTAdSdk.getAdManager() without checking sInit.
 */
package com.ls.rxgame.csj.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;

public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    /**
     * Static and set only in the success callback, so calls made before the first success has
     * arrived each reach TTAdSdk.init again.
     */
    private static boolean sInit = false;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, rXGameCallBack.csjAdInit callback) {
        doInit(context, callback);
    }

    //step1:接入网盟广告sdk的初始化操作，详情见接入文档和穿山甲平台说明
    private static void doInit(Context context, rXGameCallBack.csjAdInit callback) {
        // sInit is set once init succeeds, so a failed init is tried again by the next call.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.i(TAG, "success: ");
                    // Set before the callback runs, so a callback that calls init again finds
                    // sInit true and returns without a second SDK call.
                    sInit = true;
                    if (callback != null) {
                        callback.callback(true);
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                    if (callback != null) {
                        callback.callback(false);
                    }
                }
            });
        }
    }

    /**
     * The model is read through rXmanager.newInstance() when the config is built, so its id and
     * name must be filled before init is called.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(rXmanager.newInstance().advertiseModel.getCappID())
                .appName(rXmanager.newInstance().advertiseModel.getCappName())
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }
}
