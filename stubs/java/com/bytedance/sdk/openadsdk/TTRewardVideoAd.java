package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for the Pangle ad SDK (see README): only what the app calls. Loads answer on the main
 * thread with a plain placeholder ad, a solid view with the word "Ad".
 */
public class TTRewardVideoAd implements Runnable {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify);

        void onAdClose();
    }

    public RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    // Plays the placeholder: on the main thread it reports it shown, rewarded and closed.
    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdShow();
            // Always grants the reward without any video playing; Pangle grants it only after the
            // user watches.
            listener.onRewardVerify(true);
            listener.onAdClose();
        }
    }
}
