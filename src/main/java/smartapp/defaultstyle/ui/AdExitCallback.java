/*
 * RewardCallback used on back press; any result, success or not, calls handleBack(true) on the
 * activity.
 */
package smartapp.defaultstyle.ui;

import app.ads.RewardCallback;

/**
 * Ends the back press once the exit popup is done with; its listener is itself.
 */
public class AdExitCallback implements RewardCallback {
    public final AdActivity activity;
    public final RewardCallback listener;

    public AdExitCallback(AdActivity activity) {
        this.activity = activity;
        // listener lets callers that take a RewardCallback field, such as showReward and
        // PopupManager, reach onResult.
        this.listener = this;
    }

    @Override
    public void onResult(boolean suc) {
        activity.handleBack(true);
    }
}
