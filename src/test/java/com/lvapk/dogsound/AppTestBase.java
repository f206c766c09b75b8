/*
 * Each test first points the app's remote config and API base URLs at the stub server, clears its
 * recorded requests and resets the stubbed PayTask status; afterwards the PayManager and AdManager
 * statics are set back. The helpers drive the main looper by hand, so posted work runs only when a
 * test calls idle, idleUntil or fetchConfig.
 */
package com.lvapk.dogsound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.config.remote.RemoteConfig;
import payment.PayManager;
import smartapp.common.AppConfig;
import stubserver.StubServer;

/**
 * Shared by the tests: the stub server from stubs/ on a free loopback port, the app's servers
 * pointed at it, and the app's static state reset after each test as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static HttpServer server;
    public static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // into serverUrl.
        server = StubServer.start(0, new File("stubs/config"));
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pointAtServer() {
        AppConfig.instance.remoteConfigUrl = serverUrl + "/config";
        AppConfig.instance.baseUrl = serverUrl + "/api/";
        StubServer.received.clear();
        // Every test starts with this PayTask status; tests that expect a successful payment set
        // it to 9000 themselves, and alipayFails relies on payments under this value failing.
        PayTask.resultStatus = "6001";
    }

    @After
    public void resetStatics() {
        PayManager.instance = null;
        AdManager.config = new AdConfig();
        AdManager.adsEnabled = true;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        // The looper runs only between checks, and the sleep gives background threads such as HTTP
        // calls time to post their results; passing the deadline fails the test instead of hanging
        // it.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Fetches the stub server's sample config into the cache, as a launch does. */
    public static void fetchConfig() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The wait below watches only ad_config, so tests that need another key wait for it
        // themselves, as LaunchTest does for pay_config.
        new RemoteConfig(activity).update(AppConfig.instance.remoteConfigUrl, AppConfig.instance.channelName, 1);
        idleUntil(() -> RemoteConfig.getCachedValue(context(), "ad_config") != null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
