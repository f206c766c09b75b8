package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Collections;

/*
 * Stand-in for the Pangle ad SDK (see README): only what the app calls. Loads answer on the main
 * thread with a plain placeholder ad, a solid view with the word "Ad".
 */
public final class TTAdManager {

    /**
     * Loads never go to a network: each one is answered on the main looper with a placeholder,
     * unlike Pangle's, which fetches real ads.
     */
    public TTAdNative createAdNative(Context context) {
        return new PlaceholderAdNative(context);
    }

    // The placeholder that every ad shows.
    public static TextView placeholderView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(24);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFC107);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        return view;
    }

    /**
     * Answers each load on the main thread: an error for a slot without code id, else an ad.
     */
    public static final class PlaceholderAdNative implements TTAdNative, Runnable {
        public final Context context;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public AdSlot slot;
        public ErrorListener listener;

        public PlaceholderAdNative(Context context) {
            this.context = context;
        }

        public void load(AdSlot slot, ErrorListener listener) {
            PlaceholderAdNative answer = new PlaceholderAdNative(context);
            answer.slot = slot;
            answer.listener = listener;
            handler.post(answer);
        }

        @Override
        public void run() {
            // Only an empty code id fails; any other id succeeds without being checked against a
            // real placement.
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(40006, "code id is empty");
            } else if (listener instanceof FullScreenVideoAdListener) {
                FullScreenVideoAdListener videoListener = (FullScreenVideoAdListener) listener;
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                videoListener.onFullScreenVideoAdLoad(ad);
                videoListener.onFullScreenVideoCached();
                videoListener.onFullScreenVideoCached(ad);
            } else if (listener instanceof RewardVideoAdListener) {
                ((RewardVideoAdListener) listener).onRewardVideoAdLoad(new TTRewardVideoAd());
            } else if (listener instanceof NativeExpressAdListener) {
                ((NativeExpressAdListener) listener).onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
            } else {
                ((SplashAdListener) listener).onSplashAdLoad(new TTSplashAd(context));
            }
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            load(slot, listener);
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            load(slot, listener);
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            load(slot, listener);
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            load(slot, listener);
        }

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
            load(slot, listener);
        }
    }
}
