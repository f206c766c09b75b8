/*
 * Static ad state: config picks the AdProvider subclass that createProvider builds, and removeAds
 * switches it to the empty provider and broadcasts the change.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qixinginc.module.smartad.AppOpenManager;

// 广告管理器
public class AdManager {

    public static AdConfig config = new AdConfig();

    public static final AppOpenManager appOpenManager = new AppOpenManager();

    // 广告调试模式
    public static boolean debugMode = false;

    // 是否开启广告
    public static boolean adsEnabled = true;

    public static AdProvider createProvider() {
        AdProvider provider;
        try {
            // Needs a public no-argument constructor; any failure falls back to EmptyAdProvider.
            provider = config.adClass.newInstance();
        } catch (Exception ignore) {
            provider = new EmptyAdProvider();
        }
        // All providers share this one AdConfig object.
        provider.config = config;
        return provider;
    }

    // 删除广告
    public static void removeAds(Context context) {
        // Affects only providers created afterwards.
        config.adClass = EmptyAdProvider.class;
        adsEnabled = false;
        // 通知广告被移除
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent("com.qixinginc.module.smartad.ACTION_ADS_REMOVED"));
    }
}
