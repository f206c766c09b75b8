/*
 * Passed to the ad provider when a PayOrRewardDialog shows a reward ad; on success it hands the
 * dialog and its callback to ActionPayCallback.dismissAndRun.
 */
package smartapp.defaultstyle.ui;

import app.ads.RewardCallback;

/**
 * Reward ad result for a PayOrRewardDialog: once rewarded it closes the dialog and runs the action.
 */
public final class RewardedAdListener implements RewardCallback {
    public final PayOrRewardDialog dialog;

    public RewardedAdListener(PayOrRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean suc) {
        // An ad that was not completed leaves the dialog open and the action unrun.
        if (suc) {
            ActionPayCallback.dismissAndRun(dialog, dialog.callback);
        }
    }
}
