// Stand-in for the GDT ad SDK's RewardVideoAD: loads and "plays" instantly, no network.
// An empty pos id means "no ad" and the load reports onError.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD implements IBidding {

    private static final int ERROR_NO_AD = 1;
    private static final int ERROR_NOT_READY = 2;
    private static final int VIDEO_DURATION_SECONDS = 15;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private final String token;

    private boolean loaded;
    private boolean shown;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private int bidECPM;
    private DownloadConfirmListener downloadConfirmListener;
    private NegativeFeedbackListener negativeFeedbackListener;
    private ServerSideVerificationOptions serverSideVerificationOptions;
    private LoadAdParams loadAdParams;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn,
                         String token) {
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
        this.token = token;
    }

    public void loadAD() {
        loaded = false;
        shown = false;
        if (TextUtils.isEmpty(posId)) {
            mainHandler.post(() -> listener.onError(new AdError(ERROR_NO_AD, "no ad: empty pos id")));
            return;
        }
        mainHandler.post(() -> {
            extraInfo.put("request_id", UUID.randomUUID().toString());
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!isValid()) {
            mainHandler.post(() -> listener.onError(new AdError(ERROR_NOT_READY, "ad not loaded or already shown")));
            return;
        }
        shown = true;
        // All playback events fire together in a single post, with onReward right after
        // onVideoComplete. The real SDK opens a full-screen player and reports these events as the
        // video plays.
        mainHandler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>(extraInfo));
            listener.onADClose();
        });
    }

    /** True after a successful load until the ad is shown. */
    public boolean isValid() {
        // Validity never expires in the stub, whereas in the real SDK a loaded ad also stops being
        // valid once its expiry time passes.
        return loaded && !shown;
    }

    public int getRewardAdType() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public int getECPM() {
        return 0;
    }

    public int getVideoDuration() {
        return VIDEO_DURATION_SECONDS;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }

    public void setBidECPM(int bidECPM) {
        this.bidECPM = bidECPM;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener negativeFeedbackListener) {
        this.negativeFeedbackListener = negativeFeedbackListener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.serverSideVerificationOptions = options;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        // No bidding server to tell.
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        // No bidding server to tell.
    }
}
