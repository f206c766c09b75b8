/*
 * Click handler that dismisses the remove-ads dialog and then reports a declined purchase to the
 * dialog's callback.
 */
package smartapp.defaultstyle.ui;

import android.view.View;

/**
 * Closes the remove-ads dialog without buying.
 */
public final class RemoveAdsDismissListener implements View.OnClickListener {
    public final RemoveAdsDialog dialog;

    public RemoveAdsDismissListener(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The callback is optional; when unset the dialog just closes.
        if (dialog.callback != null) {
            dialog.callback.onConfirmed(false);
        }
    }
}
