package com.ls.rxgame.manager;

import android.app.Activity;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.newFullVideo;
import com.ls.rxgame.gdt.showGdtADAction;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.ManagerUtil;

/**
 * Inserts: paced by ManagerUtil.isShowInsert, on the network in showType (or the configured mix),
 * falling back to the other network once when the first has no ad.
 */
public class InsertManager {

    private static InsertManager instance;
    /** An insert is on screen. */
    public boolean isShow;
    /** Network of the next insert; null until an ad has set it. */
    public String showType;

    public static InsertManager newInstance() {
        if (instance == null) {
            instance = new InsertManager();
        }
        return instance;
    }

    public void show(boolean isLandscape) {
        // This uses the stored game activity and ad id 0.
        show(rXmanager.activity, 0, isLandscape);
    }

    public void show(Activity activity, int adId, boolean isLandscape) {
        // Skips while an insert is on screen, when there is no activity, or when pacing says not
        // yet.
        if (isShow || activity == null || !ManagerUtil.isShowInsert()) return;
        // Once an ad has set showType, it overrides the configured mix.
        String type = showType != null ? showType : ManagerUtil.checkAdInsertType();
        // Any value but the GDT id, null included, goes to CSJ.
        if (ConstantData.INSERTGDT.equals(type)) {
            showGdt(activity, adId, isLandscape, true);
        } else {
            showCsj(activity, adId, isLandscape, true);
        }
    }

    private void showGdt(final Activity activity, final int adId, final boolean isLandscape, boolean fallback) {
        // The first try passes a no-ad callback that calls the other network with fallback off.
        // That second try gets null, so the two never call each other in a loop.
        showGdtADAction.showInsertAction(activity, !fallback ? null : new rXGameCallBack.rxInsertCallback() {
            @Override
            public void callback(String adid) {
                showCsj(activity, adId, isLandscape, false);
            }
        });
    }

    private void showCsj(final Activity activity, final int adId, final boolean isLandscape, boolean fallback) {
        newFullVideo.getInstance().adShow(activity, adId, isLandscape, null, !fallback ? null : new rXGameCallBack.rxInsertCallback() {
            @Override
            public void callback(String adid) {
                showGdt(activity, adId, isLandscape, false);
            }
        }, null);
    }
}
