/*
 * Acts as both the pay button's click handler and the payment callback: a click starts the
 * purchase, and the provider later calls onResult on this same object.
 */
package smartapp.defaultstyle.ui;

import android.content.Context;
import android.view.View;

import app.ads.AdManager;
import payment.PayCallback;
import payment.PayProvider;

/**
 * Pays for "remove_ads"; once paid, ads are turned off for good and the dialog closes.
 */
public final class RemoveAdsPayClickListener implements View.OnClickListener, PayCallback {
    public final RemoveAdsDialog dialog;
    public final PayProvider provider;

    public RemoveAdsPayClickListener(RemoveAdsDialog dialog, PayProvider provider) {
        this.dialog = dialog;
        this.provider = provider;
    }

    @Override
    public final void onClick(View v) {
        // Only starts the payment; nothing changes until the provider calls onResult.
        provider.pay("remove_ads", this);
    }

    @Override
    public final void onResult(boolean isSucceed) {
        // A failed or cancelled payment does nothing, so the dialog stays open for another try or
        // a close.
        if (isSucceed) {
            // The context is needed while the dialog is still attached, so both ad switches run
            // before dismiss.
            Context context = dialog.requireContext();
            CommonUtils.putBooleanPref(context, "ads_enabled", false);
            AdManager.removeAds(context);
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onConfirmed(true);
            }
        }
    }
}
