/*
 * Payment callback for a PayDialogFragment: on success it passes the dialog and its callback to
 * ActionPayCallback.dismissAndRun. A failed payment leaves the dialog as it is, and a null dialog
 * throws NullPointerException.
 */
package smartapp.defaultstyle.ui;

import java.util.Objects;

import payment.PayCallback;

public final class RewardResultListener implements PayCallback {
    public final PayDialogFragment dialog;

    public RewardResultListener(PayDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean success) {
        Objects.requireNonNull(dialog);
        if (success) {
            ActionPayCallback.dismissAndRun(dialog, dialog.callback);
        }
    }
}
