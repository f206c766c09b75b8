/*
 * Click handler for the privacy dialog's decline button; the host activity is reached only through
 * the dialog, so the dialog must still be attached when clicked.
 */
package smartapp.defaultstyle.ui;

import android.app.Activity;
import android.view.View;

/**
 * Declining the policy closes the dialog and the launch screen; nothing is stored.
 */
public final class PrivacyPolicyDeclineListener implements View.OnClickListener {
    public final PrivacyPolicyDialog dialog;

    public PrivacyPolicyDeclineListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The activity is taken before dismiss so it is in hand when finish runs.
        Activity activity = dialog.requireActivity();
        dialog.dismiss();
        activity.finish();
    }
}
