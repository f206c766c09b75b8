/*
 * Created by UnlockRewardClickListener for each show; it mirrors RewardedAdListener but works on
 * an UnlockDialog and that dialog's callback.
 */
package smartapp.defaultstyle.ui;

import app.ads.RewardCallback;

/**
 * Reward ad result for an UnlockDialog: once rewarded it closes the dialog and runs the action.
 */
public final class UnlockRewardListener implements RewardCallback {
    public final UnlockDialog dialog;

    public UnlockRewardListener(UnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean suc) {
        // Without a reward the dialog stays open.
        if (suc) {
            ActionPayCallback.dismissAndRun(dialog, dialog.callback);
        }
    }
}
