/*
 * On a click of the remove-ads preference, shows the remove-ads dialog. The dialog gets a confirm
 * listener that carries this settings fragment and the stored preference, so that entry can be
 * removed after confirmation.
 */
package smartapp.defaultstyle.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

public final class RemoveAdsClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsHostFragment.SettingsPreferenceFragment fragment;
    /**
     * This preference is stored at construction and is the one used, rather than the clicked
     * preference passed to onPreferenceClick.
     */
    public final Preference preference;

    public RemoveAdsClickListener(SettingsHostFragment.SettingsPreferenceFragment fragment,
                                  Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsHostFragment.SettingsPreferenceFragment host = fragment;
        Preference pref = this.preference;
        FragmentActivity activity = host.requireActivity();

        // The fragment and preference are bundled in a target so the confirm listener can find
        // them when the dialog answers.
        RemoveAdsTarget holder = new RemoveAdsTargetImpl(host, pref);
        RemoveAdsDialog dialog = new RemoveAdsDialog();
        dialog.callback = new RemoveAdsConfirmListener(holder);
        // The dialog is shown through the activity's fragment manager under a fixed tag.
        dialog.show(activity.getSupportFragmentManager(), "removeAdsDialog");
        return true;
    }
}
