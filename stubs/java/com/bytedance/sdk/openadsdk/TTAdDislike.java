package com.bytedance.sdk.openadsdk;

/*
 * Stand-in for the Pangle ad SDK (see README): only what the app calls. Loads answer on the main
 * thread with a plain placeholder ad, a solid view with the word "Ad".
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
