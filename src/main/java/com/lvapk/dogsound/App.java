/*
 * Runs once at process start. It fills the static AppConfig from string resources, registers the
 * pay provider class, and, while the "ads_enabled" preference is true or unset, picks the ad
 * provider class and initialises one provider. AppConfig.instance must be set here before any
 * screen reads it.
 */
package com.lvapk.dogsound;

import android.app.Application;

import app.ads.AdManager;
import app.ads.ttad.TTAdProvider;
import payment.PayManager;
import payment.alipay.AlipayProvider;
import smartapp.common.AppConfig;
import smartapp.defaultstyle.ui.CommonUtils;

/**
 * The app's start: its identity and servers, the pay provider and, unless ads were removed, the
 * Pangle ad provider.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig config = new AppConfig();
        config.companyName = getString(R.string.company_name);
        config.remoteConfigUrl = getString(R.string.remote_config_url);
        config.baseUrl = getString(R.string.api_base_url);
        config.channelName = getString(R.string.channel_name);
        config.homeActivity = HomeActivity.class;
        AppConfig.instance = config;

        PayManager.getInstance().providerClasses.add(AlipayProvider.class);

        // The default of true means a fresh install shows ads until the preference is written
        // false.
        if (CommonUtils.getBooleanPref(this, "ads_enabled", true)) {
            // Set before createProvider is called here; PopupManager and BannerAds call
            // createProvider later as well.
            AdManager.config.adClass = TTAdProvider.class;
            AdManager.createProvider().init(this);
        }
    }
}
