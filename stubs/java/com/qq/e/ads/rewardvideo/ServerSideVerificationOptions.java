// Stand-in for the GDT ad SDK's ServerSideVerificationOptions: data for server-side reward checks.
// There is no server here, so the values are only kept.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    private final String customData;
    private final String userId;

    private ServerSideVerificationOptions(Builder builder) {
        this.customData = builder.customData;
        this.userId = builder.userId;
    }

    public static class Builder {

        private String customData;
        private String userId;

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
