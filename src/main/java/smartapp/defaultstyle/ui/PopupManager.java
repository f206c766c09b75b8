/*
 * Per-activity popup helper. Its provider comes from AdManager when the manager is built and is
 * bound to the activity; registerPopup starts a load that reports to an AdHomeCallback, and
 * showPopup plays a loaded popup.
 */
package smartapp.defaultstyle.ui;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdManager;
import app.ads.AdProvider;

/**
 * Loads and shows the popup ads of one activity through the configured provider.
 */
public final class PopupManager {
    public final FragmentActivity activity;
    /**
     * Field initialisers run before the constructor body, so the provider already exists when
     * setActivity is called on it.
     */
    public final AdProvider provider = AdManager.createProvider();

    public PopupManager(FragmentActivity activity) {
        this.activity = activity;
        provider.setActivity(activity);
    }

    public void registerPopup(String pos, AdHomeCallback callback) {
        provider.loadInterstitial(pos, callback);
    }

    /**
     * Shows the popup loaded for pos; once shown the exit callback, if any, is told.
     */
    public boolean showPopup(String pos, AdExitCallback callback) {
        boolean shown = provider.show(pos, activity);
        if (shown && callback != null) {
            // The exit callback hears true only when a popup was shown; on a false return the
            // caller has to handle the exit itself.
            callback.listener.onResult(true);
        }
        return shown;
    }
}
