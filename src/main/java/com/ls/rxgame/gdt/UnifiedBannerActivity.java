/*
 * Shows a unified banner from the com.qq.e SDK inside a RelativeLayout laid over the activity's
 * content, using static state shared by the instance methods and the listener. initBanner stores
 * the callback, stops if the banner switch is "0" or the develop-area check holds, then, on the UI
 * thread, replaces the container and loads a banner. adShow refreshes by having getBanner destroy
 * the current view and load a new one, and close empties the container. The listener passes a
 * failed load to the stored callback and, on receipt, records the time and the BannerManager show
 * type.
 */
package com.ls.rxgame.gdt;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.BannerManager;
import com.ls.rxgame.manager.YmManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerActivity {
    private final static String TAG = "UnifiedBannerActivity";
    /**
     * Current banner view. getBanner removes and destroys it before creating the next one.
     */
    public static UnifiedBannerView bv;
    private static RelativeLayout bannerContainer;
    public static String posId;

    static rXGameCallBack.rxBannerCallback callback;

    /**
     * The callback is stored before the switch and develop-area checks, so it is replaced even
     * when no banner loads.
     */
    public void initBanner(rXGameCallBack.rxBannerCallback rxBannercallback) {
        callback = rxBannercallback;

        String gdtBannerSwitch = rXmanager.newInstance().advertiseModel.getGdt_b();
        if (gdtBannerSwitch.equals("0")) return;

        if (Util.isDevelopArea()) return;


        rXmanager.activity.runOnUiThread(new Runnable() {
            public void run() {
                // The container of an earlier init leaves its activity before the new one is added.
                if (bannerContainer != null && bannerContainer.getParent() != null) {
                    ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
                }
                // The container wraps its content. Its gravity combines the vertical and
                // horizontal position constants.
                bannerContainer = new RelativeLayout(rXmanager.activity);
                FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                containerLp.gravity = ConstantData.LOCAL_V_BANNER | ConstantData.LOCAL_H_BANNER;

                rXmanager.activity.addContentView(bannerContainer, containerLp);

                // getBanner adds the view to bannerContainer, so the container must exist first.
                // adShow therefore depends on an earlier initBanner having run this task.
                getBanner().loadAD();
            }
        });

    }

        /**
         * Only a container that has children is cleared; it stays, so a later refresh puts the
         * new banner in it.
         */
        public static void close() {
            if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
                bannerContainer.removeAllViews();
                YmManager.newInstance().onPageEnd("gdtbanner");
            }
        }

    /**
     * At most one banner view lives in the container, because the old one is removed and destroyed
     * first. The position id is read again on every call.
     */
    private static UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }

        posId = rXmanager.newInstance().advertiseModel.getGbannerID();        //获取广告ID
        bv = new UnifiedBannerView(rXmanager.activity, posId, bannerCallback);

        // Sets the SDK refresh interval to 30.
        bv.setRefresh(30);

        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());

        return bv;
    }

    private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        return new FrameLayout.LayoutParams(ConstantData.GDTBANNERWIDTH,ConstantData.GDTBANNERHIGH);
    }

    /**
     * The manager argument is not read.
     */
    public void adShow(rXmanager manager) {
        doRefreshBanner();
    }
    private void doRefreshBanner() {
        // A refresh needs a new view and a fresh loadAD call.
        getBanner().loadAD();
        //刷新banner牌必须重新loadAD
    }
    /**
     * One listener serves every banner view that getBanner creates.
     */
    static UnifiedBannerADListener bannerCallback = new UnifiedBannerADListener() {

        @Override
        public void onNoAD(AdError error) {
            // The callback is not cleared here, so each later failure calls it again with
            // SHOEBANNERCSJ.
            MyLog.d(TAG + " onNoAD: " + error.getErrorMsg());
            if (callback != null)
                callback.callback(ConstantData.SHOEBANNERCSJ);
        }

        @Override
        public void onADReceive() {
            MyLog.d(TAG + " onADReceive: ");
            if (ConstantData.isYmAutoCount) YmManager.newInstance().startPage("gdtbanner");
            // Receive time is stored in whole seconds.
            ConstantData.showBannerTime = System.currentTimeMillis() / 1000;
            BannerManager.newInstance().showType = ConstantData.SHOEBANNERCSJ;

        }

        @Override
        public void onADExposure() {
            MyLog.d(TAG + " onADExposure: ");
        }

        @Override
        public void onADClosed() {
            MyLog.d(TAG + " onADClosed: ");
            if (ConstantData.isYmAutoCount) YmManager.newInstance().onPageEnd("gdtbanner");
        }

        @Override
        public void onADClicked() {
            MyLog.d(TAG + " onADClicked: ");
            // A click empties the container through close. close ends the "gdtbanner" page whether
            // or not isYmAutoCount is set.
            close();
        }

        @Override
        public void onADLeftApplication() {
            MyLog.d(TAG + " onADLeftApplication: ");
        }

    };


}
