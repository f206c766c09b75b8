/*
 * Click listener for the pay button of PayOrRewardDialog: it asks its PayProvider to pay for the
 * dialog's rewardPosition, read at click time, and routes the result to a PayOrRewardPayCallback
 * for that dialog.
 */
package smartapp.defaultstyle.ui;

import android.view.View;

import androidx.annotation.NonNull;

import payment.PayProvider;

public final class PayOrRewardPayClickListener implements View.OnClickListener {
    public final PayOrRewardDialog dialog;
    public final PayProvider provider;

    public PayOrRewardPayClickListener(@NonNull PayOrRewardDialog dialog, PayProvider provider) {
        this.dialog = dialog;
        this.provider = provider;
    }

    @Override
    public final void onClick(View v) {
        provider.pay(dialog.rewardPosition, new PayOrRewardPayCallback(dialog));
    }
}
