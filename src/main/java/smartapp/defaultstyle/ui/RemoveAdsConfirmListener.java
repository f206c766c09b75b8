/*
 * Dialog callback that removes the stored remove-ads preference from the settings screen on
 * confirmation; a refusal leaves the screen unchanged.
 */
package smartapp.defaultstyle.ui;

import androidx.preference.Preference;

import java.util.Objects;

public final class RemoveAdsConfirmListener implements RemoveAdsDialog.RemoveAdsCallback {

    public final RemoveAdsTarget holder;

    public RemoveAdsConfirmListener(RemoveAdsTarget holder) {
        this.holder = holder;
    }

    @Override
    public final void onConfirmed(boolean confirmed) {
        if (holder != null) {
            // The cast expects the RemoveAdsTargetImpl built by RemoveAdsClickListener; any other
            // RemoveAdsTarget would throw ClassCastException here.
            RemoveAdsTargetImpl holderImpl = (RemoveAdsTargetImpl) holder;
            SettingsHostFragment.SettingsPreferenceFragment host = holderImpl.fragment;
            Preference pref = holderImpl.preference;
            // Throws NullPointerException when no fragment was stored, before the screen is
            // touched.
            Objects.requireNonNull(host);
            if (confirmed) {
                // Remove the "remove ads" entry from the preference screen.
                host.getPreferenceScreen().removePreference(pref);
            }
        }
    }
}
