/*
 * Launch screen. On every start it requests a remote config update, then either goes straight to
 * the home activity when a stored first-install flag is set, or shows the app name, the icon and a
 * privacy policy dialog. Going home sets firstInstall and calls reportInstall, which checks both
 * its flags and does nothing until both are true. onCreate also resets the shared app-open ad
 * manager's state before any of this.
 */
package smartapp.defaultstyle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lvapk.dogsound.R;
import com.qixinginc.module.smartad.AppOpenManager;

import app.config.remote.RemoteConfig;
import app.ads.AdManager;
import app.ads.ttad.AppInfoUtils;
import smartapp.common.ApiCallback;
import smartapp.common.ApiService;
import smartapp.common.AppConfig;

public class MainActivity extends AppCompatActivity {

    /**
     * This is the guard for reportInstall: no install report is sent while it is false.
     */
    public boolean configLoaded = false;
    public boolean firstInstall = false;

    public final void reportInstall() {
        // Both flags must be true. For example, after startHome sets firstInstall while
        // configLoaded is still false, this call returns without sending anything.
        if (!configLoaded || !firstInstall) {
            return;
        }

        ApiService apiService = AppConfig.instance.createApiService();
        try {
            AppConfig config = AppConfig.instance;
            // The value sent in the imei slot is the ANDROID_ID secure setting.
            String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // The report is enqueued with an ApiCallback built from null. Any exception thrown
            // while building or enqueuing it is swallowed, so startHome still goes on to open
            // home.
            apiService.reportInstall(
                    config.companyName,
                    config.remoteConfigUrl,
                    getPackageName(),
                    config.channelName,
                    String.valueOf(AppInfoUtils.getVersionCode(this)),
                    imei
            ).enqueue(new ApiCallback(null));
        } catch (Exception ex) {
            // ignore exception.
        }
    }

    // The policy is accepted: send the install report, go to the home activity and close this one.
    public final void startHome() {
        firstInstall = true;
        reportInstall();

        // finish removes the launch screen, so going back from home does not return here.
        startActivity(new Intent(this, AppConfig.instance.homeActivity));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The action bar feature is requested before super.onCreate and setContentView, because
        // window features must be requested before content is added; the bar is then hidden.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartapp_defaultstyle_index);

        AppOpenManager appOpenManager = AdManager.appOpenManager;
        // Resets the shared app-open ad manager so no load time, loading state or showing state
        // carries over from earlier.
        appOpenManager.loadTime = 0L;
        appOpenManager.isLoadingAd = false;
        appOpenManager.isShowingAd = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        RemoteConfig remoteConfig = new RemoteConfig(this);
        AppConfig config = AppConfig.instance;
        // The config update starts before the branch below, so it runs whether home opens at once
        // or the privacy dialog is shown.
        remoteConfig.update(config.remoteConfigUrl, config.channelName, AppInfoUtils.getVersionCode(getApplicationContext()), new ConfigUpdateListener(new ConfigUpdateWaiter(this)));

        // The stored flag defaults to false. A launch without it shows the privacy dialog, and a
        // launch with it set goes home directly.
        if (CommonUtils.getBooleanPref(getApplicationContext(), "first_install_versioncode", false)) {
            startHome();
        } else {
            ((TextView) findViewById(R.id.name)).setText(AppInfoUtils.getAppName(getApplicationContext()));
            ((ImageView) findViewById(R.id.icon)).setImageDrawable(AppInfoUtils.getAppIcon(getApplicationContext()));

            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
            dialog.callback = new PrivacyPolicyDialog.PrivacyPolicyCallback() {};
            dialog.show(getSupportFragmentManager(), "privacyPolicy");
        }
    }
}
