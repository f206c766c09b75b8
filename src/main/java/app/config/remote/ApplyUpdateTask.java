/*
 * Runs on the UI thread after a fetch: copies each top-level key of the JSON response into the
 * remote_config preferences as text, then releases the waiting listener.
 */
package app.config.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import smartapp.defaultstyle.ui.ConfigUpdateListener;
import smartapp.defaultstyle.ui.ConfigUpdateWaiter;

import java.util.Iterator;

import org.json.JSONObject;

public class ApplyUpdateTask implements Runnable {

    public final UpdateCallback updateCallback;
    public final String response;

    public ApplyUpdateTask(UpdateCallback updateCallback, String response) {
        this.updateCallback = updateCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // A failed fetch (empty response) keeps the stored values; either way the waiter is
        // released once the fetch has ended.
        if (!TextUtils.isEmpty(response)) {
            RemoteConfig remoteConfig = updateCallback.remoteConfig;
            SharedPreferences.Editor editor = remoteConfig.appContext.getApplicationContext()
                    .getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit();
            try {
                JSONObject object = new JSONObject(response);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Non-string values are stored as their text, so {"a":2} stores a as "2". Keys
                    // absent from the response keep their old stored values.
                    String value = object.getString(key);
                    editor.putString(key, value);
                    Log.d(RemoteConfig.TAG, "update key: " + key + ", value: " + value);
                }
            } catch (Exception ignore) {
            }
            // Called after the catch, so keys read before a parse error are still saved.
            editor.apply();
        }
        RemoteConfig.UpdateListener listener = updateCallback.listener;
        if (listener != null) {
            // 获取结束（成功或失败），通知等待方继续
            ConfigUpdateWaiter waiter = ((ConfigUpdateListener) listener).waiter;
            waiter.finished = true;
            waiter.proceed();
        }
    }
}
