// Stand-in for the CSJ (Pangle) ad SDK's TTAdConstant: constants passed to the SDK.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    private TTAdConstant() {
    }

    /** The in-app scene an ad is shown in. */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
