/*
 * Pay callback for the pay-or-reward dialog; a failed payment does nothing and leaves the dialog
 * open.
 */
package smartapp.defaultstyle.ui;

import payment.PayCallback;

/**
 * Pay result for a PayOrRewardDialog: on success it closes the dialog and runs the action.
 */
public final class PayOrRewardPayCallback implements PayCallback {
    public final PayOrRewardDialog dialog;

    public PayOrRewardPayCallback(PayOrRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            // dialog.callback must be an ActionPayCallback, since dismissAndRun casts it.
            ActionPayCallback.dismissAndRun(dialog, dialog.callback);
        }
    }
}
