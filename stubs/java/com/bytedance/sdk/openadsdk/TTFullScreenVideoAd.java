package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

/*
 * Stand-in for the Pangle ad SDK (see README): only what the app calls. Loads answer on the main
 * thread with a plain placeholder ad, a solid view with the word "Ad".
 */
public class TTFullScreenVideoAd {

    // Reports the placeholder shown and closed.
    public void showFullScreenVideoAd(Activity activity) {
        // Only logs; no screen is shown, unlike Pangle's.
        Log.d("TTAdSdk", "full screen video ad shown on " + activity.getLocalClassName());
        Log.d("TTAdSdk", "full screen video ad closed");
    }
}
