/*
 * Fetches this app's remote key-value config and reads it back from the remote_config preferences.
 * update starts a ConfigFetcher thread, and the result comes back through UpdateCallback on the
 * activity's UI thread, where ApplyUpdateTask stores it; the static getters read the stored
 * strings.
 */
package app.config.remote;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONObject;

// 使用远程配置
public class RemoteConfig {

    public static final String TAG = "RemoteConfig";

    public final Activity activity;
    public final Context appContext;

    public RemoteConfig(Activity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    // 获取缓存值
    public static String getCachedValue(Context context, String key) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        String value = preferences.getString(key, "");
        // A missing key and an empty stored string both yield null.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return null;
    }

    /**
     * The text of field in the cached JSON value of key, or null when either is missing or the
     * value is not JSON.
     */
    public static String getCachedField(Context context, String key, String field) {
        String raw = getCachedValue(context, key);
        if (!TextUtils.isEmpty(raw)) {
            try {
                JSONObject configObject = new JSONObject(raw);
                if (configObject.has(field)) {
                    return configObject.getString(field);
                }
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    // 更新远程配置
    public void update(String domain, String pkgName, int versionCode) {
        // Without a listener, no waiter is released when the fetch ends.
        update(domain, pkgName, versionCode, null);
    }

    public void update(String domain, String pkgName, int versionCode, UpdateListener listener) {
        // Example: domain d, app package p.q, pkgName n and versionCode 7 give d/p.q/n_7.json;
        // Locale.US keeps the number in ASCII digits.
        String url = String.format(Locale.US, "%s/%s/%s_%d.json",
                domain, appContext.getPackageName(),
                pkgName, versionCode);
        ConfigFetcher.Callback callback = new UpdateCallback(this, listener);
        // Returns at once; storage happens later on the UI thread.
        new ConfigFetcher(appContext, url, callback).start();
    }

    // 更新回调
    public interface UpdateListener {
    }

}
