package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/*
 * Stand-in for the Pangle ad SDK (see README): only what the app calls. Loads answer on the main
 * thread with a plain placeholder ad, a solid view with the word "Ad".
 */
public class TTSplashAd implements Runnable {

    public interface AdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();
    }

    public final View view;
    public AdInteractionListener listener;

    public TTSplashAd(Context context) {
        view = TTAdManager.placeholderView(context);
    }

    public View getSplashView() {
        return view;
    }

    // Reports the splash shown at once and over after three seconds.
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        listener.onAdShow();
        // The placeholder has no skip button, so onAdSkip never fires, unlike Pangle's splash.
        new Handler(Looper.getMainLooper()).postDelayed(this, 3000);
    }

    @Override
    public void run() {
        listener.onAdTimeOver();
    }
}
