/*
 * Adapts the ad SDK to the app's AdProvider contract. Slot ids come from an AdConfigParser over
 * the cached remote config, and each load asks a TTAdNative bound to the current activity, with a
 * listener that reports back through the caller's callback. Loaded reward ads wait in rewardAds
 * and full-screen popups in popupAds until a show call removes them, so each loaded ad plays at
 * most once. init must run first with the application so the SDK has its app id, and setActivity
 * must then supply an activity, since most loads and reward shows fail at once while the activity
 * is null.
 */
package app.ads.ttad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qixinginc.module.smartad.ttad.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.AdProvider;
import app.ads.RewardCallback;
import app.ads.ShowCallback;
import app.config.remote.RemoteConfig;
import common.nativead.NativeAdCallback;
import smartapp.defaultstyle.ui.AdExitCallback;
import smartapp.defaultstyle.ui.AdHomeCallback;

/**
 * The Pangle (穿山甲) ad source. Its slots come from the cached remote config, "ad_config" then
 * "ttad_config", read again whenever an activity is set.
 */
public class TTAdProvider extends AdProvider {

    /**
     * One popup slot with its loaded full-screen ad; ready marks it showable, and show clears the
     * flag and drops the entry so the same ad never plays twice.
     */
    public static class PopupAd {
        public AdConfigParser.PopupSlot slot;
        public TTFullScreenVideoAd ad;
        public boolean ready;
    }

    /**
     * Told false on a load error or timeout, and true once a loaded splash ad is skipped or runs
     * out its time.
     */
    public interface SplashCallback {
        void onResult(boolean adShown);
    }

    /**
     * Replaced by a parser of the cached config in init and whenever setActivity gets a non-null
     * activity.
     */
    public AdConfigParser parser = new AdConfigParser(null);
    /**
     * Searched by position in show and isAdAvailable; show removes the entry it plays.
     */
    public final ArrayList<PopupAd> popupAds = new ArrayList<>();
    // Loaded reward ads by position, each shown once.
    public final HashMap<String, TTRewardVideoAd> rewardAds = new HashMap<>();

    /**
     * Parses whatever the remote config cache holds at this moment, so a later fetch takes effect
     * at the next setActivity.
     */
    public static AdConfigParser readConfig(Context context) {
        return new AdConfigParser(RemoteConfig.getCachedField(context, "ad_config", "ttad_config"));
    }

    @Override
    public String getName() {
        return "ttad";
    }

    @Override
    public void init(Application application) {
        // The parser is read before the SDK starts because the SDK config needs its app id and
        // download-confirm flag.
        parser = readConfig(application);
        TTAdSdk.init(application, new TTAdConfig.Builder()
                .appId(parser.appId)
                .downloadNeedConfirm(parser.downloadNeedConfirm)
                .build());
    }

    @Override
    public void setActivity(FragmentActivity activity) {
        super.setActivity(activity);
        // A null activity keeps the old parser, so no config read happens without a context.
        if (activity != null) {
            parser = readConfig(activity);
        }
    }

    public TTAdNative adNative() {
        // Creates a new TTAdNative for every load, bound to the activity field at call time; every
        // caller except loadSplashAd checks first that the field is non-null.
        return TTAdSdk.getAdManager().createAdNative(activity);
    }

    /**
     * Width and height set the accepted express view size. Reward, splash and full-screen loads
     * pass 0, 0, while banners and native ads pass a real size.
     */
    public static AdSlot adSlot(String codeId, float width, float height) {
        return new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(width, height).build();
    }

    /**
     * Its callers pass reward positions: this preloads the reward ad of pos.
     */
    @Override
    public void loadSplash(String pos, ShowCallback callback) {
        AdConfigParser.RewardSlot slot = parser.findRewardSlot(pos);
        // A missing slot or activity fails at once with false, so the caller never waits on a load
        // that was not started.
        if (slot == null || activity == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // On success RewardVideoListener stores the ad under pos in rewardAds, where isAdAvailable
        // and showRewardedAd find it.
        adNative().loadRewardVideoAd(adSlot(slot.codeId, 0, 0), new RewardVideoListener(this, pos, callback));
    }

    @Override
    public boolean showSplash(Activity activity) {
        // This only checks that a splash slot exists, and SplashActivity loads the ad itself. So
        // true means the screen was started, not that an ad will show.
        if (parser.findSplashSlot("splash_default") == null) {
            return false;
        }
        activity.startActivity(new Intent(activity, SplashActivity.class));
        return true;
    }

    // Shows the splash slot's ad in the container; the callback hears when it is over.
    public void loadSplashAd(AdConfigParser.SplashSlot slot, ViewGroup container, SplashCallback callback) {
        if (slot == null) {
            callback.onResult(false);
            return;
        }
        // 3000 is the load timeout in milliseconds; once it passes, SplashListener.onTimeout
        // reports false.
        adNative().loadSplashAd(adSlot(slot.codeId, 0, 0), new SplashListener(container, callback), 3000);
    }

    @Override
    public void loadInterstitial(String pos, AdHomeCallback callback) {
        // The first slot with a matching position wins; any later duplicate of that position is
        // never loaded.
        for (AdConfigParser.PopupSlot slot : parser.popupList) {
            if (slot.position.equals(pos) && activity != null) {
                adNative().loadFullScreenVideoAd(adSlot(slot.codeId, 0, 0), new FullScreenVideoListener(this, callback, slot));
                return;
            }
        }
        // No slot for pos, or no activity, is reported as a failed load; a null callback is
        // allowed.
        if (callback != null) {
            callback.onLoaded(false);
        }
    }

    @Override
    public boolean show(String pos, Activity activity) {
        // Removing from the list inside the for-each is only fine because the loop returns right
        // after; going on iterating would throw ConcurrentModificationException.
        for (PopupAd item : popupAds) {
            if (item.ready && item.slot.position.equals(pos)) {
                item.ready = false;
                popupAds.remove(item);
                // The ad plays on the activity passed in, not on the provider's field.
                item.ad.showFullScreenVideoAd(activity);
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadNativeAd(String adSlot, int templateWidth, int templateHeight, NativeAdCallback callback) {
        for (AdConfigParser.NativeSlot slot : parser.nativeList) {
            if (slot.position.equals(adSlot) && activity != null) {
                // The caller's template size becomes the express view size, unlike banners, which
                // take the slot's own width and height.
                adNative().loadNativeExpressAd(adSlot(slot.codeId, templateWidth, templateHeight),
                        new ExpressAdListener(activity, callback, null));
                return;
            }
        }
        if (callback != null) {
            callback.onLoaded(false, null);
        }
    }

    @Override
    public void showBanner(String pos, ViewGroup container) {
        for (AdConfigParser.BannerSlot slot : parser.bannerList) {
            if (slot.position.equals(pos) && activity != null) {
                // With a null callback and the container, ExpressAdListener attaches the first ad
                // directly; a failed banner stays silent because showBanner has no callback.
                adNative().loadBannerExpressAd(adSlot(slot.codeId, slot.width, slot.height),
                        new ExpressAdListener(activity, null, container));
                return;
            }
        }
    }

    @Override
    public boolean isAdAvailable(String pos) {
        for (PopupAd item : popupAds) {
            if (item.ready && item.slot.position.equals(pos)) {
                return true;
            }
        }
        // A reward ad counts as soon as it is in the map, since it is only put there after a
        // successful load.
        return rewardAds.containsKey(pos);
    }

    @Override
    public boolean showRewardedAd(String adSlot, RewardCallback callback) {
        TTRewardVideoAd ad = rewardAds.get(adSlot);
        if (ad == null || activity == null) {
            return false;
        }
        // Removed before showing, so a second call for the same slot returns false until
        // loadSplash loads another ad.
        rewardAds.remove(adSlot);
        // The listener is set on each show because the callback differs from call to call.
        ad.setRewardAdInteractionListener(new RewardPlayListener(callback));
        ad.showRewardVideoAd(activity);
        return true;
    }

    @Override
    public boolean showReward(String adSlot, AdExitCallback callback) {
        // AdExitCallback's listener is the callback itself, so the reward result ends in
        // handleBack(true).
        return showRewardedAd(adSlot, callback == null ? null : callback.listener);
    }

    public static final class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
        public final TTAdProvider owner;
        public final String pos;
        public final ShowCallback callback;

        public RewardVideoListener(TTAdProvider owner, String pos, ShowCallback callback) {
            this.owner = owner;
            this.pos = pos;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            if (callback != null) {
                callback.onResult(false);
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // A later successful load for the same pos replaces an earlier ad that was never
            // shown.
            owner.rewardAds.put(pos, ad);
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    public static final class RewardPlayListener implements TTRewardVideoAd.RewardAdInteractionListener {
        public final RewardCallback callback;

        public RewardPlayListener(RewardCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onRewardVerify(boolean rewardVerify) {
            // Only the verification result reaches the callback; show and close events are
            // ignored.
            if (callback != null) {
                callback.onResult(rewardVerify);
            }
        }

        @Override
        public void onAdClose() {
        }
    }

    /**
     * Native and banner ads: the first ad goes to the callback, or straight into the container.
     */
    public static final class ExpressAdListener implements TTAdNative.NativeExpressAdListener {
        public final Activity activity;
        public final NativeAdCallback callback;
        public final ViewGroup container;

        public ExpressAdListener(Activity activity, NativeAdCallback callback, ViewGroup container) {
            this.activity = activity;
            this.callback = callback;
            this.container = container;
        }

        @Override
        public void onError(int code, String message) {
            if (callback != null) {
                callback.onLoaded(false, null);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // Only the first ad of the list is used; an empty list becomes a failed load with a
            // null holder.
            NativeExpressAdView holder = ads.isEmpty() ? null : new NativeExpressAdView(activity, ads.get(0));
            // With a container, as for banners, the view goes straight in; with a callback, as for
            // native ads, the caller places the holder itself.
            if (holder != null && container != null) {
                holder.attachTo(container);
            }
            if (callback != null) {
                callback.onLoaded(holder != null, holder);
            }
        }
    }

    /**
     * Listens to both the loading and the playback of one splash ad, so either way of ending
     * reaches the single SplashCallback.
     */
    public static final class SplashListener implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
        public final ViewGroup container;
        public final SplashCallback callback;

        public SplashListener(ViewGroup container, SplashCallback callback) {
            this.container = container;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            // Error and timeout both mean no ad was shown, so the splash screen can move on at
            // once.
            callback.onResult(false);
        }

        @Override
        public void onTimeout() {
            callback.onResult(false);
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            // The splash view is added to the container before the listener is set; after that,
            // skip and time-over both report true.
            container.addView(ad.getSplashView());
            ad.setSplashInteractionListener(this);
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdSkip() {
            callback.onResult(true);
        }

        @Override
        public void onAdTimeOver() {
            callback.onResult(true);
        }
    }
}
