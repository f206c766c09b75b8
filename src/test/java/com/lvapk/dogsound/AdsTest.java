/*
 * Exercises the ad layer against the stub server's sample ad config: AdManager choosing a
 * provider, AdConfigParser reading slot lists, and TTAdProvider loading and showing popup, reward,
 * native, banner and splash ads inside Robolectric activities. Most tests call fetchConfig first
 * so the cache holds ad_config; those that skip it, or set adClass to EmptyAdProvider, check the
 * paths where no ad is available. Callback values are gathered in the shared results list, and
 * work posted to the main looper runs only at the explicit idle calls.
 */
package com.lvapk.dogsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.ads.AdProvider;
import app.ads.AdViewHolder;
import app.ads.EmptyAdProvider;
import app.ads.ttad.AdConfigParser;
import app.ads.ttad.NativeExpressAdView;
import app.ads.ttad.TTAdProvider;
import com.qixinginc.module.smartad.ttad.SplashActivity;

public class AdsTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    final List<Object> results = new ArrayList<>();

    private TTAdProvider provider() throws Exception {
        fetchConfig();
        // The cast holds because, while ads are enabled, createProvider yields a TTAdProvider, as
        // createProviderAndRemoveAds asserts.
        TTAdProvider p = (TTAdProvider) AdManager.createProvider();
        // The provider gets a fully set-up FragmentActivity to host the ad views and activities it
        // creates.
        p.setActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        return p;
    }

    @Test
    public void createProviderAndRemoveAds() {
        AdProvider p = AdManager.createProvider();
        assertTrue(p instanceof TTAdProvider);
        // assertSame shows the provider holds AdManager's own config object, not a copy.
        assertSame(AdManager.config, p.config);
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                got.add(i);
            }
        }, new IntentFilter("com.qixinginc.module.smartad.ACTION_ADS_REMOVED"));
        // removeAds is expected to send exactly one local broadcast and clear the static
        // adsEnabled; resetStatics in AppTestBase turns it back on after the test.
        AdManager.removeAds(context());
        idle();
        assertEquals(1, got.size());
        assertFalse(AdManager.adsEnabled);
        // Once ads are off createProvider gives EmptyAdProvider, and it still does after adClass
        // is set to the AdProvider base type.
        assertTrue(AdManager.createProvider() instanceof EmptyAdProvider);
        AdManager.config.adClass = AdProvider.class;
        assertTrue(AdManager.createProvider() instanceof EmptyAdProvider);
    }

    @Test
    public void parserReadsSampleConfigAndRules() throws Exception {
        fetchConfig();
        AdConfigParser p = TTAdProvider.readConfig(context());
        assertEquals("5000001", p.appId);
        assertFalse(p.downloadNeedConfirm);
        assertEquals("banner_default", p.bannerList.get(0).position);
        assertEquals(300, p.bannerList.get(0).width);
        assertEquals(150, p.bannerList.get(0).height);
        assertEquals("default", p.popupList.get(1).type);
        assertEquals("950000004", p.findRewardSlot("reward_default").codeId);
        assertEquals("950000006", p.findSplashSlot("splash_default").codeId);
        assertEquals("native_default", p.nativeList.get(0).position);

        // Inline config in lenient JSON with single quotes and bare keys, used to check defaults:
        // downloadNeedConfirm is true when absent, the first popup's type comes out as video, the
        // popup without a position gets popup_default, and the reward list is filtered down to two
        // entries.
        p = new AdConfigParser("{appId:'a',popupList:[{codeId:'1',position:'popup_video'},{codeId:'2'}],"
                + "rewardList:[{codeId:'3',enable:false},{codeId:'4'},{codeId:'5'},{position:'x'},{codeId:'6'}]}");
        assertTrue(p.downloadNeedConfirm);
        assertEquals("video", p.popupList.get(0).type);
        assertEquals("popup_default", p.popupList.get(1).position);
        assertEquals(2, p.rewardList.size());
        assertEquals("4", p.findRewardSlot("reward_default").codeId);
        // An unknown position gives null, not a fallback slot.
        assertNull(p.findRewardSlot("x"));
    }

    @Test
    public void homePopupShowsWhenResumedAndExitPopupClosesOnBack() throws Exception {
        fetchConfig();
        // Only create and start, so the popup ads load before the activity is resumed.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).create().start();
        idle();
        TTAdProvider p = (TTAdProvider) c.get().popupManager.provider;
        assertEquals(2, p.popupAds.size());
        c.resume();
        idle();
        // Resuming uses up one popup, leaving only the exit popup in the list.
        assertEquals(1, p.popupAds.size());
        assertEquals("ad_popup_exit_app", p.popupAds.get(0).slot.position);
        // On back the exit popup is used up too, and the activity still finishes.
        c.get().onBackPressed();
        assertTrue(p.popupAds.isEmpty());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void backClosesAtOnceWithoutAd() throws Exception {
        // Without fetchConfig there is no cached ad config, and the second half forces
        // EmptyAdProvider; in both cases back finishes the activity at once.
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        fetchConfig();
        AdManager.config.adClass = EmptyAdProvider.class;
        a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rewardLoadsAndPlays() throws Exception {
        TTAdProvider p = provider();
        // Nothing has been loaded yet, so the first show fails.
        assertFalse(p.showRewardedAd("reward_default", results::add));
        p.loadSplash("reward_default", results::add);
        p.loadSplash("reward_other", results::add);
        idle();
        assertTrue(p.showRewardedAd("reward_default", results::add));
        idle();
        assertEquals(List.of(false, true, true), results);
        // A played ad cannot be shown again; showing fails until preloadReward makes the slot
        // available.
        assertFalse(p.showRewardedAd("reward_default", results::add));
        p.preloadReward();
        idle();
        assertTrue(p.isAdAvailable("reward_default"));
    }

    @Test
    public void nativeAdMovesAndStaysGoneAfterDislike() throws Exception {
        TTAdProvider p = provider();
        // Only the holder from the load callback is kept, then cast to NativeExpressAdView.
        p.loadNativeAd("native_default", 300, 200, (suc, holder) -> results.add(holder));
        idle();
        NativeExpressAdView ad = (NativeExpressAdView) results.get(0);
        ViewGroup item = (ViewGroup) LayoutInflater.from(p.activity).inflate(R.layout.smartad_native_item, null);
        ViewGroup one = new AdViewHolder(item).adContainer;
        FrameLayout two = new FrameLayout(p.activity);
        // attachTo moves the one ad view between containers, so attaching to two empties one; a
        // long click on the ad removes it, and after that attachTo adds nothing.
        ad.attachTo(one);
        assertEquals("Ad", ((TextView) one.getChildAt(0)).getText().toString());
        ad.attachTo(two);
        assertEquals(0, one.getChildCount());
        assertEquals(1, two.getChildCount());
        two.getChildAt(0).performLongClick();
        assertEquals(0, two.getChildCount());
        ad.attachTo(one);
        assertEquals(0, one.getChildCount());
    }

    @Test
    public void settingsShowsBannerAndHomePopupLoadedWhileResumed() throws Exception {
        fetchConfig();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // setup also resumes the activity, so the home popup has already been used and one popup
        // is left.
        assertEquals(1, ((TTAdProvider) a.popupManager.provider).popupAds.size());
        ViewGroup banner = a.findViewById(R.id.banner_container);
        // The banner container's first child is a TextView reading Ad.
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void splashShowsAndClosesWhenOver() throws Exception {
        TTAdProvider p = provider();
        // showSplash starts SplashActivity instead of drawing into the given activity; the
        // captured intent is then built into a real SplashActivity.
        assertTrue(p.showSplash(p.activity));
        Intent started = shadowOf(p.activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        idle();
        ViewGroup content = s.findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertFalse(s.isFinishing());
        // Advancing the main looper clock by three seconds ends the splash, which finishes the
        // activity and empties its container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(s.isFinishing());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void sdkLoadErrorsReportFailure() throws Exception {
        // Every slot has an empty codeId, so each load is expected to fail; commit writes the
        // config before HomeActivity reads it.
        context().getSharedPreferences("remote_config", 0).edit().putString("ad_config", "{ttad_config:{appId:'1',"
                + "popupList:[{codeId:'',position:'ad_popup_home_page'}],rewardList:[{codeId:''}],nativeList:[{codeId:''}],splashList:[{codeId:''}]}}").commit();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TTAdProvider p = (TTAdProvider) a.popupManager.provider;
        assertEquals("1", p.parser.appId);
        p.loadSplash("reward_default", results::add);
        p.loadNativeAd("native_default", 1, 1, (suc, holder) -> results.add(suc));
        // A SplashActivity built without the intent from showSplash is expected to finish on its
        // own when its load fails.
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals(List.of(false, false), results);
        assertTrue(p.popupAds.isEmpty());
        // homeAdPending is cleared once the home popup fails to load.
        assertFalse(a.homeAdPending);
        assertTrue(s.isFinishing());
    }

    @Test
    public void emptyProviderFailsAtOnce() {
        AdManager.config.adClass = EmptyAdProvider.class;
        AdProvider p = AdManager.createProvider();
        p.loadSplash("reward_default", results::add);
        // The native callback records true only for a null holder together with a false result.
        p.loadNativeAd("native_default", 300, 200, (suc, holder) -> results.add(holder == null && !suc));
        assertFalse(p.showRewardedAd("reward_default", results::add));
        // EmptyAdProvider answers synchronously, so no idle is needed before this check.
        assertEquals(List.of(false, true, false), results);
        FrameLayout box = new FrameLayout(context());
        p.showBanner("banner_default", box);
        idle();
        assertEquals(0, box.getChildCount());
        // The remaining entry points also refuse, even when given null.
        assertFalse(p.show("ad_popup_home_page", null));
        assertFalse(p.showSplash(null));
    }
}
