/*
 * Load results arrive here; only a success sets homeAdPending before asking the activity to show
 * the ad, and failures are dropped.
 */
package smartapp.defaultstyle.ui;

/**
 * Load result of the home-page popup: once loaded it is shown as soon as the activity allows.
 */
public class AdHomeCallback {
    public final AdActivity activity;

    public AdHomeCallback(AdActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(boolean suc) {
        if (suc) {
            activity.homeAdPending = true;
            activity.showHomeAd();
        }
    }
}
