/*
 * Base for ad sources: subclasses load and show splash, interstitial, native, banner and rewarded
 * ads by position name, and share the activity that attachFragment or setActivity sets and
 * detachFragment clears.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import common.nativead.NativeAdCallback;

import smartapp.defaultstyle.ui.AdExitCallback;
import smartapp.defaultstyle.ui.AdHomeCallback;

public abstract class AdProvider {

    public FragmentActivity activity;
    public AdConfig config;

    public abstract String getName();

    public void preloadReward() {
        // By default, preloading a reward ad loads the splash slot named reward_default with no
        // callback.
        loadSplash("reward_default", null);
    }

    /**
     * No-op hooks by default, for subclasses that need setup or cleanup.
     */
    public void init(Application application) {
    }

    public void release() {
    }

    public abstract void loadSplash(String pos, ShowCallback callback);

    public abstract boolean showSplash(Activity activity);

    public abstract void loadInterstitial(String pos, AdHomeCallback callback);

    public abstract boolean show(String pos, Activity activity);

    public abstract void loadNativeAd(String adSlot, int templateWidth, int templateHeight, NativeAdCallback callback);

    public abstract void showBanner(String pos, ViewGroup container);

    // 检查广告是否可用
    public abstract boolean isAdAvailable(String pos);

    // 展示激励广告
    public abstract boolean showRewardedAd(String adSlot, RewardCallback callback);

    public abstract boolean showReward(String adSlot, AdExitCallback callback);

    public void attachFragment(Fragment fragment) {
        // requireActivity throws if the fragment is not attached, so call this only after
        // attachment.
        setActivity(fragment.requireActivity());
    }

    // Drops the activity that attachFragment set.
    public void detachFragment() {
        activity = null;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }
}
