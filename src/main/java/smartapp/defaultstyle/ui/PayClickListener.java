/*
 * Click listener that starts a purchase on its PayProvider for the dialog's rewardPosition, read
 * at click time, and hands the outcome to a RewardResultListener bound to the same
 * PayDialogFragment.
 */
package smartapp.defaultstyle.ui;

import android.view.View;

import androidx.annotation.NonNull;

import payment.PayProvider;

public final class PayClickListener implements View.OnClickListener {
    public final PayDialogFragment dialog;
    public final PayProvider provider;

    public PayClickListener(@NonNull PayDialogFragment dialog, PayProvider provider) {
        this.dialog = dialog;
        this.provider = provider;
    }

    @Override
    public final void onClick(View v) {
        provider.pay(dialog.rewardPosition, new RewardResultListener(dialog));
    }
}
