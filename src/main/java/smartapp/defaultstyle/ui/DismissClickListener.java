/*
 * Click listener that dismisses the PayDialogFragment it was built with, then reads that dialog's
 * callback and, when one is set, treats it as an ActionPayCallback.
 */
package smartapp.defaultstyle.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class DismissClickListener implements View.OnClickListener {
    public final PayDialogFragment dialog;

    public DismissClickListener(@NonNull PayDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        PayDialogFragment.PayDialogListener callback = dialog.callback;
        if (callback != null) {
            ActionPayCallback actionPayCallback = (ActionPayCallback) callback;
        }
    }
}
