package com.ls.rxgame.manager;

import com.ls.rxgame.gdt.UnifiedBannerActivity;
import com.ls.rxgame.gdt.showGdtADAction;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxlog.MyLog;

/**
 * The banner at the foot of the game screen.
 */
public class BannerManager {

    private static BannerManager instance;
    /** Network of the next banner, as the banner classes record it. */
    public String showType;

    public static BannerManager newInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    /**
     * Puts a banner on the current activity when it has none; with isRefresh a banner already
     * there loads a new ad.
     */
    public void show(boolean isRefresh) {
        // Nothing happens until the game screen and the GDT banner holder both exist.
        if (rXmanager.activity == null || showGdtADAction.unifiedBannerActivity == null) return;
        UnifiedBannerActivity banner = showGdtADAction.unifiedBannerActivity;
        // The banner counts as on screen only when it is attached and belongs to the current
        // activity. A banner left on an earlier activity is built again here.
        boolean onScreen = UnifiedBannerActivity.bv != null && UnifiedBannerActivity.bv.getParent() != null
                && UnifiedBannerActivity.bv.getContext() == rXmanager.activity;
        if (!onScreen) {
            banner.initBanner(new rXGameCallBack.rxBannerCallback() {
                @Override
                public void callback(String adid) {
                    MyLog.d("BannerManager: no banner, " + adid);
                }
            });
        } else if (isRefresh) {
            // Without isRefresh, a banner already showing is left as it is.
            banner.adShow(rXmanager.newInstance());
        }
    }
}
