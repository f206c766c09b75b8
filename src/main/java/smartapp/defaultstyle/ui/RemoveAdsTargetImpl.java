/*
 * Plain holder pairing the settings fragment with the remove-ads preference, so the confirm
 * listener can later remove that preference from that fragment's screen.
 */
package smartapp.defaultstyle.ui;

import androidx.preference.Preference;

public final class RemoveAdsTargetImpl implements RemoveAdsTarget {
    public final SettingsHostFragment.SettingsPreferenceFragment fragment;
    public final Preference preference;

    public RemoveAdsTargetImpl(SettingsHostFragment.SettingsPreferenceFragment fragment,
                               Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }
}
