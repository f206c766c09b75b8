/*
 * Accept button of the privacy dialog; the dialog must sit in a MainActivity, because its activity
 * is cast to one.
 */
package smartapp.defaultstyle.ui;

import android.view.View;

/**
 * Accepting the policy stores it, then goes on as a returning launch does: install report, home,
 * finish.
 */
public final class PrivacyPolicyAcceptListener implements View.OnClickListener {
    public final PrivacyPolicyDialog dialog;

    public PrivacyPolicyAcceptListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = (MainActivity) dialog.requireActivity();
        // Written before startHome, so the flag is stored before the screen moves on.
        CommonUtils.putBooleanPref(activity, "first_install_versioncode", true);
        dialog.dismiss();
        activity.startHome();
    }
}
