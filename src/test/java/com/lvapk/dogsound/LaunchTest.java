/*
 * Tests the launch screen, its privacy consent flow, and the remote config fetch that runs on each
 * start. Each test builds MainActivity fresh through launch and finds the consent dialog by its
 * fragment tag; consent is read back from the first_install_versioncode preference, which decides
 * both whether the dialog shows and whether the install report is sent. Config checks read the
 * RemoteConfig cache, filled either by the stub server or directly through ApplyUpdateTask.
 */
package com.lvapk.dogsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.qixinginc.module.smartapp.base.SmartFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import app.config.remote.ApplyUpdateTask;
import app.config.remote.RemoteConfig;
import app.config.remote.UpdateCallback;
import smartapp.defaultstyle.ui.CommonUtils;
import smartapp.defaultstyle.ui.ConfigUpdateListener;
import smartapp.defaultstyle.ui.ConfigUpdateWaiter;
import smartapp.defaultstyle.ui.MainActivity;
import stubserver.StubServer;

public class LaunchTest extends AppTestBase {

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One pass of the looper lets the dialog's fragment transaction and posted start-up work
        // finish before the test inspects the screen.
        idle();
        return activity;
    }

    private static DialogFragment privacyDialog(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacyPolicy");
    }

    private static boolean accepted() {
        // Read as a boolean, defaulting to false when never written.
        return CommonUtils.getBooleanPref(context(), "first_install_versioncode", false);
    }

    @Test
    public void firstLaunchShowsNameIconAndPrivacyDialog() {
        MainActivity activity = launch();
        assertEquals("Dog Sound", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.icon)).getDrawable());

        DialogFragment dialog = privacyDialog(activity);
        // The dialog is not cancelable, so only its two buttons can close it.
        assertFalse(dialog.isCancelable());
        TextView message = dialog.getDialog().findViewById(R.id.message);
        assertTrue(message.getText().toString().startsWith("Welcome!"));
        // Exactly two clickable spans, one for each document link checked in
        // eachLinkOpensItsDocument.
        assertEquals(2, ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class).length);
        assertTrue(dialog.getDialog().findViewById(R.id.btn_yes).isShown());
        assertTrue(dialog.getDialog().findViewById(R.id.btn_no).isShown());
    }

    @Test
    public void eachLinkOpensItsDocument() {
        MainActivity activity = launch();
        TextView message = privacyDialog(activity).getDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        String[] urls = {"file:///android_asset/terms_of_service.html", "file:///android_asset/privacy_policy.html"};
        for (String label : new String[]{"Terms of Service", "Privacy Policy"}) {
            int at = text.toString().indexOf(label);
            // Clicking the span at the label's first character must start an activity; that intent
            // is built into a SmartFragmentActivity whose content fragment's view has to be a
            // WebView.
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(message);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            SmartFragmentActivity web = Robolectric.buildActivity(SmartFragmentActivity.class, intent).setup().get();
            WebView view = (WebView) web.getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();
            // Labels are matched to URLs by prefix: Terms goes with the terms asset, the other
            // label with the privacy asset.
            assertEquals(label.startsWith("Terms") ? urls[0] : urls[1], shadowOf(view).getLastLoadedUrl());
        }
    }

    @Test
    public void acceptStoresFlagAndGoesHomeThenNextLaunchSkipsDialog() throws Exception {
        MainActivity activity = launch();
        // Accepting stores the flag, starts HomeActivity and finishes the launcher.
        privacyDialog(activity).getDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        assertTrue(accepted());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The second launch sees the stored flag, so no dialog is added and it goes straight to
        // HomeActivity.
        MainActivity next = launch();
        assertNull(privacyDialog(next));
        assertEquals(HomeActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void declineClosesWithoutStoring() {
        MainActivity activity = launch();
        privacyDialog(activity).getDialog().findViewById(R.id.btn_no).performClick();
        idle();
        // After decline the fragment is removed from the manager, not just hidden.
        assertNull(privacyDialog(activity));
        assertTrue(activity.isFinishing());
        assertFalse(accepted());
    }

    @Test
    public void eachStartFetchesConfigAndStoresEveryKey() throws Exception {
        launch();
        // The test waits for pay_config, then requires the other keys to be cached as well.
        idleUntil(() -> RemoteConfig.getCachedValue(context(), "pay_config") != null);
        assertTrue(RemoteConfig.getCachedValue(context(), "ad_config").contains("ttad_config"));
        assertNotNull(RemoteConfig.getCachedValue(context(), "request_vip_permission_config"));
    }

    @Test
    public void valuesAreTextAndFailedFetchesKeepWhatWasStored() throws Exception {
        MainActivity activity = launch();
        ConfigUpdateWaiter waiter = new ConfigUpdateWaiter(activity);
        UpdateCallback callback = new UpdateCallback(new RemoteConfig(activity), new ConfigUpdateListener(waiter));
        // Number and boolean values are cached as their text, while the empty string e reads back
        // as null.
        new ApplyUpdateTask(callback, "{\"n\": 7, \"b\": true, \"e\": \"\"}").run();
        assertEquals("7", RemoteConfig.getCachedValue(activity, "n"));
        assertEquals("true", RemoteConfig.getCachedValue(activity, "b"));
        assertNull(RemoteConfig.getCachedValue(activity, "e"));
        // The listener marks the waiter finished after a successful apply.
        assertTrue(waiter.finished);

        // Not JSON, a 404 and a server that is down: each ends the wait and keeps the stored value.
        waiter.finished = false;
        new ApplyUpdateTask(callback, "<html>not json</html>").run();
        assertTrue(waiter.finished);
        // The stub server with an unknown channel gives the 404, and the second URL has no server
        // listening; each gets its own waiter so one finishing cannot satisfy the other.
        for (String url : new String[]{serverUrl + "/config", "http://127.0.0.1:1/config"}) {
            ConfigUpdateWaiter next = new ConfigUpdateWaiter(activity);
            new RemoteConfig(activity).update(url, "no_such_channel", 1, new ConfigUpdateListener(next));
            idleUntil(() -> next.finished);
        }
        // The value stored by the first apply survives all three failures.
        assertEquals("7", RemoteConfig.getCachedValue(activity, "n"));
    }

    @Test
    public void installReportGoesOnlyOnceAcceptedAndFetchEnded() throws Exception {
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        MainActivity first = launch();
        // configLoaded shows the fetch ended; the extra sleep gives a report time to arrive before
        // proving none did, since consent was never given.
        idleUntil(() -> first.configLoaded);
        Thread.sleep(300);
        assertTrue(StubServer.received.isEmpty());

        // Accepted before: once the fetch has ended the report goes.
        CommonUtils.putBooleanPref(context(), "first_install_versioncode", true);
        launch();
        // StubServer.received was cleared before the test, so the first recorded request is this
        // launch's report.
        idleUntil(() -> !StubServer.received.isEmpty());
        Map<String, String> report = StubServer.received.get(0);
        assertEquals("/api/install", report.get("path"));
        // Each field is checked against what the test set up: the stub config URL, the ANDROID_ID
        // written above arriving as imei, and the app's own package, channel and version.
        assertEquals("lvapk", report.get("company_name"));
        assertEquals(serverUrl + "/config", report.get("remote_config_url"));
        assertEquals("com.lvapk.dogsound", report.get("package_name"));
        assertEquals("default", report.get("channel_name"));
        assertEquals("1", report.get("version_code"));
        assertEquals("device-1", report.get("imei"));
    }
}
