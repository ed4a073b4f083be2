// Stand-in for the GDT ad SDK's NativeExpressADView: one loaded native express ad, shown as a grey "广告"
// placeholder of the requested size, with the small close button ("✕") such an ad has. It is never a video ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NativeExpressADView extends FrameLayout implements IBidding {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData boundData = new PlaceholderAdData();
    private DownloadConfirmListener downloadConfirmListener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        int width = adSize.width == ADSize.FULL_WIDTH ? LayoutParams.MATCH_PARENT : toPixels(adSize.width);
        int height = adSize.height == ADSize.AUTO_HEIGHT ? LayoutParams.WRAP_CONTENT : toPixels(adSize.height);
        setLayoutParams(new LayoutParams(width, height));

        TextView label = new TextView(context);
        label.setText("广告");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView close = new TextView(context);
        close.setText("✕");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(toPixels(20), toPixels(20), Gravity.TOP | Gravity.START));
    }

    /**
     * The stub always reports success and reports exposure straight away. In the real SDK,
     * rendering can fail through onRenderFail, and exposure is reported only when the view is
     * actually shown on screen.
     */
    public void render() {
        mainHandler.post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Nothing to preload: the ad has no video. */
    public void preloadVideo() {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }

    public void destroy() {
        removeAllViews();
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        // No bidding server to tell.
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        // No bidding server to tell.
    }

    private int toPixels(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private static class PlaceholderAdData implements AdData {

        private final Map<String, Object> extraInfo = new HashMap<>();

        PlaceholderAdData() {
            extraInfo.put("request_id", UUID.randomUUID().toString());
        }

        @Override
        public int getAdPatternType() {
            return AdPatternType.NATIVE_2IMAGE_2TEXT;
        }

        @Override
        public String getTitle() {
            return "广告";
        }

        @Override
        public String getDesc() {
            return "占位广告";
        }

        @Override
        public String getECPMLevel() {
            return "";
        }

        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public int getVideoDuration() {
            return 0;
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            return extraInfo;
        }

        @Override
        public <T> T getProperty(Class<T> type) {
            return null;
        }
    }
}
