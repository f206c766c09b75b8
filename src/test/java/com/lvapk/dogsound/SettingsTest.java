/*
 * Robolectric tests drive the settings list shown inside HomeActivity and each screen its entries
 * start. settings() builds a fresh home activity, keeps it in home and digs the preference list
 * out of the fragment in android.R.id.content. open() then clicks an entry, takes the intent that
 * activity asked to start and builds it as its own SmartFragmentActivity, so settings() must run
 * before open(). The remove-ads test steers payment through PayTask's static resultStatus and
 * lastOrderInfo, and the feedback test reads StubServer.received; both are static and so shared by
 * everything in the process.
 */
package com.lvapk.dogsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.alipay.sdk.app.PayTask;
import com.qixinginc.module.smartapp.base.SmartFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.ads.EmptyAdProvider;
import smartapp.defaultstyle.ui.CommonUtils;
import smartapp.defaultstyle.ui.OperationFragment;
import stubserver.StubServer;

public class SettingsTest extends AppTestBase {

    private HomeActivity home;

    /**
     * Each call builds a new HomeActivity and replaces home, so it re-reads the current
     * preferences and cached config, and a later open() reads the start requests of this newest
     * activity. The list is a child of the content fragment, hence the two fragment managers.
     */
    private PreferenceFragmentCompat settings() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        Fragment host = home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (PreferenceFragmentCompat) host.getChildFragmentManager().findFragmentById(R.id.settings);
    }

    /** Clicks the entry and shows the screen it starts. */
    private SmartFragmentActivity open(PreferenceFragmentCompat settings, String key) {
        settings.findPreference(key).performClick();
        // Robolectric only records activity starts, so the started screen is built by hand from
        // the recorded intent; each call consumes the next intent in order.
        Intent intent = shadowOf(home).getNextStartedActivity();
        SmartFragmentActivity screen = Robolectric.buildActivity(SmartFragmentActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void listShowsEveryEntryAndTheBannerArea() throws Exception {
        fetchConfig();
        PreferenceFragmentCompat settings = settings();
        for (String key : new String[]{"privacy_policy", "terms_service", "feedback", "about", "remove_ads"}) {
            assertNotNull(key, settings.findPreference(key));
        }
        assertEquals("Version 1.0", settings.findPreference("about").getSummary().toString());
        // isShown is true only if the banner view and all its ancestors are visible, not merely
        // present.
        assertTrue(home.findViewById(R.id.banner_container).isShown());
    }

    @Test
    public void removeAdsEntryNeedsAdsOnAndAProduct() throws Exception {
        // Each settings() call rebuilds the list: first with no config fetched, then with config
        // but ads already turned off; the entry must be missing in both.
        assertNull("no pay config cached", settings().findPreference("remove_ads"));
        fetchConfig();
        // Written before the next settings() so the newly built activity sees ads off when it
        // builds the list.
        CommonUtils.putBooleanPref(context(), "ads_enabled", false);
        assertNull("ads already off", settings().findPreference("remove_ads"));
    }

    @Test
    public void privacyAndTermsOpenTheirDocuments() {
        PreferenceFragmentCompat settings = settings();
        // The fragment's own view is the WebView itself, and the shadow reports the last URL it
        // was asked to load.
        WebView privacy = (WebView) shown(open(settings, "privacy_policy")).requireView();
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(privacy).getLastLoadedUrl());
        // The privacy intent was already consumed above, so this open() gets the terms screen.
        WebView terms = (WebView) shown(open(settings, "terms_service")).requireView();
        assertEquals("file:///android_asset/terms_of_service.html", shadowOf(terms).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSentOnlyWithTextAndCloses() throws Exception {
        PreferenceFragmentCompat settings = settings();
        SmartFragmentActivity screen = open(settings, "feedback");
        // Tapping send with the text empty must only toast and keep the screen open.
        screen.findViewById(R.id.btn_yes).performClick();
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.content)).setText("More barks please");
        screen.findViewById(R.id.btn_yes).performClick();
        // Waits for the screen to close before reading the server's record, as the post is only
        // checked after it.
        idleUntil(screen::isFinishing);
        // Exactly one post: the earlier tap with empty text sent nothing.
        assertEquals(1, StubServer.received.size());
        assertEquals("/api/feedback", StubServer.received.get(0).get("path"));
        assertEquals("More barks please", StubServer.received.get(0).get("content"));

        SmartFragmentActivity again = open(settings, "feedback");
        // The cancel button closes the screen without posting, so the count stays at one.
        again.findViewById(R.id.btn_no).performClick();
        assertTrue(again.isFinishing());
        assertEquals(1, StubServer.received.size());
    }

    @Test
    public void aboutShowsIconNameAndVersion() {
        SmartFragmentActivity about = open(settings(), "about");
        assertNotNull(((ImageView) about.findViewById(R.id.icon)).getDrawable());
        assertEquals("Dog Sound", ((TextView) about.findViewById(R.id.name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void operationScreenShowsIdentityAndOpensDetails() {
        // Builds the screen directly: the extra names the fragment class that
        // SmartFragmentActivity shows.
        Intent intent = new Intent(context(), SmartFragmentActivity.class)
                .putExtra("extra_fragment_class_name", OperationFragment.class.getName());
        SmartFragmentActivity screen = Robolectric.buildActivity(SmartFragmentActivity.class, intent).setup().get();
        assertEquals("com.lvapk.dogsound", ((TextView) screen.findViewById(R.id.package_name_content)).getText().toString());
        assertEquals("default", ((TextView) screen.findViewById(R.id.channel_name_content)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.version_code_content)).getText().toString());

        // The tap must start the details action carrying the ad platform, version code and company
        // name as extras.
        screen.findViewById(R.id.btn_open_operation_app).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.qixinginc.operation.action.Details", details.getAction());
        assertEquals("ttad", details.getStringExtra("extra_ads_platform"));
        assertEquals(1, details.getIntExtra("extra_version_code", 0));
        assertEquals("lvapk", details.getStringExtra("extra_company_name"));

        // No app answers the action: the tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.btn_open_operation_app).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void removeAdsPaidTurnsAdsOffForGood() throws Exception {
        fetchConfig();
        PreferenceFragmentCompat settings = settings();
        Preference entry = settings.findPreference("remove_ads");

        entry.performClick();
        idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("removeAdsDialog");
        // The price text in both the message and the pay button comes from the fetched pay config.
        assertEquals("Remove all ads for 6.0 yuan?", ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString());
        assertEquals("Pay 6.0 yuan", ((Button) dialog.getDialog().findViewById(R.id.btn_yes)).getText().toString());
        // Cancelling dismisses the dialog and leaves the entry in the list.
        dialog.getDialog().findViewById(R.id.btn_no).performClick();
        idle();
        assertFalse(dialog.isAdded());
        assertNotNull(settings.findPreference("remove_ads"));

        // Unpaid (the stand-in's default) changes nothing; paid turns ads off.
        entry.performClick();
        idle();
        dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("removeAdsDialog");
        // Cleared so the wait below ends only when this tap's payV2 call has run.
        PayTask.lastOrderInfo = null;
        dialog.getDialog().findViewById(R.id.btn_yes).performClick();
        idleUntil(() -> PayTask.lastOrderInfo != null);
        // payV2 records the order before returning its answer, so the wait ends before the app has
        // acted on it; the sleep and idle let that answer land before the checks.
        Thread.sleep(200);
        idle();
        // With the stub's default unpaid status the dialog stays open and ads stay on.
        assertTrue(dialog.isAdded());
        assertTrue(CommonUtils.getBooleanPref(context(), "ads_enabled", true));

        // A one-element array, because the anonymous receiver can set an element but not reassign
        // a local.
        boolean[] broadcast = {false};
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                broadcast[0] = true;
            }
        }, new IntentFilter("com.qixinginc.module.smartad.ACTION_ADS_REMOVED"));
        // The stub treats only this status as paid.
        PayTask.resultStatus = "9000";
        dialog.getDialog().findViewById(R.id.btn_yes).performClick();
        idleUntil(() -> !CommonUtils.getBooleanPref(context(), "ads_enabled", true));
        idle();
        assertFalse(dialog.isAdded());
        // The entry disappears from the list already shown, without rebuilding the activity.
        assertNull(settings.findPreference("remove_ads"));
        assertTrue(AdManager.createProvider() instanceof EmptyAdProvider);
        assertTrue(broadcast[0]);

        // A restart of the app keeps ads off.
        AdManager.config = new AdConfig();
        ((App) context()).onCreate();
        assertTrue(AdManager.createProvider() instanceof EmptyAdProvider);
    }
}
