// Stand-in for the GDT ad SDK's UnifiedInterstitialAD: loads and "shows" instantly, no network, nothing on
// screen; a shown ad closes straight away. An empty pos id means "no ad" and the load reports onNoAD.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private static final int ERROR_NO_AD = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;

    private boolean loaded;
    private boolean shown;
    private boolean showing;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD() {
        loaded = false;
        shown = false;
        if (TextUtils.isEmpty(posId)) {
            mainHandler.post(() -> listener.onNoAD(new AdError(ERROR_NO_AD, "no ad: empty pos id")));
            return;
        }
        mainHandler.post(() -> {
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    /** True after a successful load until the ad is shown or destroyed. */
    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void show() {
        open();
    }

    public void showAsPopupWindow() {
        open();
    }

    /** Closes the ad if it is showing; the close is reported after any pending open. */
    public void close() {
        mainHandler.post(this::finishShowing);
    }

    public void destroy() {
        destroyed = true;
    }

    private void open() {
        if (!isValid()) {
            return;
        }
        shown = true;
        showing = true;
        mainHandler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            finishShowing();
        });
    }

    private void finishShowing() {
        if (showing) {
            showing = false;
            listener.onADClosed();
        }
    }
}
