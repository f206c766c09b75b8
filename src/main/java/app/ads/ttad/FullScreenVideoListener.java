/*
 * Load listener for one popup video slot: on success it stores the cached ad in the owner's
 * popupAds as ready and reports true, and on error it reports false; the callback may be null.
 */
package app.ads.ttad;

import android.util.Log;

import smartapp.defaultstyle.ui.AdHomeCallback;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {

    public final TTAdProvider owner;
    public final AdHomeCallback callback;

    public final AdConfigParser.PopupSlot slot;

    public FullScreenVideoListener(TTAdProvider owner, AdHomeCallback callback, AdConfigParser.PopupSlot slot) {
        this.owner = owner;
        this.callback = callback;
        this.slot = slot;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("ttad", String.format("loadFullScreenVideoAd, onError,code: %d, message: %s", code, message));
        if (callback != null) {
            callback.onLoaded(false);
        }
    }

    /**
     * Nothing is stored at load time; the ad is kept only once its video is cached.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // A null ad counts as a failed load.
        if (ad == null) {
            if (callback != null) {
                callback.onLoaded(false);
            }
            return;
        }

        TTAdProvider.PopupAd item = new TTAdProvider.PopupAd();
        item.slot = slot;
        item.ad = ad;
        item.ready = true;
        // Added before the callback fires, so the callback can already find it.
        owner.popupAds.add(item);

        if (callback != null) {
            callback.onLoaded(true);
        }
    }
}
