package com.bytedance.sdk.openadsdk;

/*
 * Stand-in for the Pangle ad SDK (see README): only what the app calls. Loads answer on the main
 * thread with a plain placeholder ad, a solid view with the word "Ad".
 */
public final class AdSlot {
    public String codeId;
    public float width;
    public float height;

    public String getCodeId() {
        return codeId;
    }

    public static final class Builder {
        public final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
