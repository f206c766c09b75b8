/*
 * Provider that never shows an ad: each load reports failure to its callback at once, each show
 * and isAdAvailable return false, and banners are ignored, so calling code runs unchanged with ads
 * off.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import common.nativead.NativeAdCallback;

import smartapp.defaultstyle.ui.AdExitCallback;
import smartapp.defaultstyle.ui.AdHomeCallback;

// 空实现的广告源
public class EmptyAdProvider extends AdProvider {

    @Override
    public String getName() {
        return "empty";
    }

    @Override
    public void loadSplash(String pos, ShowCallback callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public boolean showSplash(Activity activity) {
        return false;
    }

    @Override
    public void loadInterstitial(String pos, AdHomeCallback callback) {
        if (callback != null) {
            callback.onLoaded(false);
        }
    }

    @Override
    public boolean show(String pos, Activity activity) {
        return false;
    }

    @Override
    public void loadNativeAd(String adSlot, int templateWidth, int templateHeight, NativeAdCallback callback) {
        if (callback != null) {
            // Native load fails with no ad object.
            callback.onLoaded(false, null);
        }
    }

    @Override
    public void showBanner(String pos, ViewGroup container) {
    }

    @Override
    public boolean isAdAvailable(String pos) {
        return false;
    }

    @Override
    public boolean showRewardedAd(String pos, RewardCallback callback) {
        // Unlike the other methods, callback is not null-checked here, so it must be given.
        callback.onResult(false);
        return false;
    }

    @Override
    public boolean showReward(String pos, AdExitCallback callback) {
        if (callback != null) {
            // The failure goes to the listener held by the AdExitCallback.
            callback.listener.onResult(false);
        }
        return false;
    }
}
