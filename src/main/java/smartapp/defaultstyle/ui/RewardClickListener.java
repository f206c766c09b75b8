/*
 * Click listener for the reward button of PayOrRewardDialog: it asks the dialog's ad provider to
 * show a rewarded ad for its position. When that call returns false, it preloads a rewarded ad
 * instead.
 */
package smartapp.defaultstyle.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class RewardClickListener implements View.OnClickListener {
    public final PayOrRewardDialog dialog;

    public RewardClickListener(@NonNull PayOrRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final boolean result = dialog.adProvider.showRewardedAd(dialog.rewardPosition, new RewardedAdListener(dialog));
        if (!result) {
            dialog.adProvider.preloadReward();
        }
    }
}
