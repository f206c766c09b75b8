package com.bytedance.sdk.openadsdk;

/*
 * Stand-in for the Pangle ad SDK (see README): only what the app calls. Loads answer on the main
 * thread with a plain placeholder ad, a solid view with the word "Ad".
 */
public final class TTAdConfig {
    public String appId;
    public boolean downloadNeedConfirm;

    public static final class Builder {
        public final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder downloadNeedConfirm(boolean needConfirm) {
            config.downloadNeedConfirm = needConfirm;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
