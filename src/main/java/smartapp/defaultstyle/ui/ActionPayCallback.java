/*
 * Adapter that lets one object serve as the listener of three dialog types, wrapping the action to
 * run once the user has paid or unlocked.
 */
package smartapp.defaultstyle.ui;

import androidx.fragment.app.DialogFragment;

import smartapp.core.SmartActions;

/**
 * Callback of the pay and unlock dialogs: runs the action once the position is paid or unlocked.
 */
public final class ActionPayCallback implements PayDialogFragment.PayDialogListener,
        PayOrRewardDialog.PayOrRewardCallback, UnlockDialog.UnlockCallback {
    public final SmartActions.ActionCallback actionCallback;

    public ActionPayCallback(SmartActions.ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * Closes the dialog, then runs the action of its callback, which must be an ActionPayCallback.
     */
    public static void dismissAndRun(DialogFragment dialog, Object callback) {
        // The dialog closes even when there is no action to run.
        dialog.dismiss();
        if (callback != null) {
            // Any other non-null callback type throws ClassCastException here.
            SmartActions.ActionCallback actionCallback = ((ActionPayCallback) callback).actionCallback;
            if (actionCallback != null) {
                actionCallback.onAction();
            }
        }
    }
}
