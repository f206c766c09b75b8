/*
 * Remote-config update listener that keeps the ConfigUpdateWaiter of the launch screen it belongs
 * to.
 */
package smartapp.defaultstyle.ui;

import app.config.remote.RemoteConfig;

public final class ConfigUpdateListener implements RemoteConfig.UpdateListener {
    public final ConfigUpdateWaiter waiter;

    public ConfigUpdateListener(ConfigUpdateWaiter waiter) {
        this.waiter = waiter;
    }
}
