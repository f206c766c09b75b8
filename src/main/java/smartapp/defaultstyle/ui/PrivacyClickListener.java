/*
 * Opens the privacy policy from the settings screen. It launches the generic fragment-host
 * activity with the web fragment's class name and passes the privacy policy text from AppUtils as
 * the data extra.
 */
package smartapp.defaultstyle.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import com.qixinginc.module.smartapp.base.SmartFragmentActivity;

import smartapp.common.AppUtils;
import smartapp.common.SmartWebFragment;

public final class PrivacyClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsHostFragment.SettingsPreferenceFragment fragment;

    public PrivacyClickListener(SettingsHostFragment.SettingsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // requireActivity throws if the preference fragment is detached. Returning true marks the
        // click as handled, so the preference does no further default handling.
        Activity activity = fragment.requireActivity();
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", SmartWebFragment.class.getName());
        intent.putExtra("extra_data", AppUtils.getPrivacyPolicy(activity.getApplicationContext()));
        activity.startActivity(intent);
        return true;
    }
}
