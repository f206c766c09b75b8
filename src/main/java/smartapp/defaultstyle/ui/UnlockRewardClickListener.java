/*
 * Reward button handler for an UnlockDialog: it asks the dialog's ad provider to show a rewarded
 * ad at the dialog's reward position, and an UnlockRewardListener receives the outcome.
 */
package smartapp.defaultstyle.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class UnlockRewardClickListener implements View.OnClickListener {
    public final UnlockDialog dialog;

    public UnlockRewardClickListener(@NonNull UnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // When no ad could be shown, one is preloaded so that a later tap may show it.
        final boolean result = dialog.adProvider.showRewardedAd(dialog.rewardPosition, new UnlockRewardListener(dialog));
        if (!result) {
            dialog.adProvider.preloadReward();
        }
    }
}
