// Stand-in for the GDT ad SDK's NativeExpressAD: loads native express ads instantly, no network.
// An empty pos id means "no ad" and the load reports onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    private static final int ERROR_NO_AD = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;
    private final String token;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this(context, adSize, posId, listener, null);
    }

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener,
                           String token) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int minVideoDuration) {
        this.minVideoDuration = minVideoDuration;
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    /**
     * The stub ignores loadAdParams, the token and the video settings, and always hands back
     * exactly count views. The real SDK makes a network request, and that request may return fewer
     * ads than count.
     */
    public void loadAD(int count, LoadAdParams loadAdParams) {
        if (TextUtils.isEmpty(posId)) {
            mainHandler.post(() -> listener.onNoAD(new AdError(ERROR_NO_AD, "no ad: empty pos id")));
            return;
        }
        mainHandler.post(() -> {
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADView(context, adSize, listener));
            }
            listener.onADLoaded(ads);
        });
    }

    public String getAdNetWorkName() {
        return "gdt";
    }

    /** The events of native express ads and of their views. */
    public interface NativeExpressADListener {

        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError adError);
    }
}
