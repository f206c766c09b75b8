/*
 * Carries a fetch result from the ConfigFetcher thread onto the activity's UI thread, where
 * ApplyUpdateTask stores it and releases the listener.
 */
package app.config.remote;

public class UpdateCallback implements ConfigFetcher.Callback {

    public final RemoteConfig remoteConfig;
    public final RemoteConfig.UpdateListener listener;

    public UpdateCallback(RemoteConfig remoteConfig, RemoteConfig.UpdateListener listener) {
        this.remoteConfig = remoteConfig;
        this.listener = listener;
    }

    public void onResponse(String response) {
        remoteConfig.activity.runOnUiThread(new ApplyUpdateTask(this, response));
    }
}
