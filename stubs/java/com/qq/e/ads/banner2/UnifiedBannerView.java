// Stand-in for the GDT ad SDK's UnifiedBannerView: a banner that loads instantly, no network, and shows a
// grey "广告" placeholder. An empty pos id means "no ad" and the load reports onNoAD.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private static final int ERROR_NO_AD = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            mainHandler.post(() -> listener.onNoAD(new AdError(ERROR_NO_AD, "no ad: empty pos id")));
            return;
        }
        mainHandler.post(() -> {
            showPlaceholder();
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    /** Kept only: the placeholder never changes, so there is nothing to rotate. */
    public void setRefresh(int refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
    }

    public void destroy() {
        removeAllViews();
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("广告");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
