/*
 * Close button handler for an UnlockDialog: it only dismisses, so the unlock action never runs.
 */
package smartapp.defaultstyle.ui;

import android.view.View;

public final class UnlockDismissListener implements View.OnClickListener {
    public final UnlockDialog dialog;

    public UnlockDismissListener(UnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
