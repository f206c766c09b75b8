/*
 * Handles a click on the settings screen's about entry by opening the about page inside a generic
 * fragment-host activity, which reads the fragment's class name from an extra to pick what it
 * shows.
 */
package smartapp.defaultstyle.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import com.qixinginc.module.smartapp.base.SmartFragmentActivity;

public final class AboutClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsHostFragment.SettingsPreferenceFragment fragment;

    public AboutClickListener(SettingsHostFragment.SettingsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // requireActivity throws if the preference fragment is no longer attached, and returning
        // true marks the click as handled.
        Activity activity = fragment.requireActivity();
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", AboutFragment.class.getName());
        activity.startActivity(intent);
        return true;
    }
}
