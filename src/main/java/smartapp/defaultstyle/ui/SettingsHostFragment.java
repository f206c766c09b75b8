/*
 * Settings page. The host fragment inflates its layout, adds the preference fragment to the
 * settings container on first creation, and shows a banner ad. The preference fragment loads its
 * preferences from XML and attaches a click listener to each known key, skipping keys the XML
 * lacks. The about entry also shows the version name, and the remove-ads entry is kept only when
 * ads are enabled and the payment check for that product passes.
 */
package smartapp.defaultstyle.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.lvapk.dogsound.R;

import payment.PayManager;
import app.ads.ttad.AppInfoUtils;
import smartapp.common.SmartBaseFragment;

public class SettingsHostFragment extends SmartBaseFragment {

    public SettingsHostFragment() {
        super(R.layout.smartapp_defaultstyle_settings_fragment);
    }

    /**
     * Every listener created here keeps a reference to this fragment and calls requireActivity on
     * it at click time.
     */
    public static class SettingsPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.smartapp_defaultstyle_settings_preferences, rootKey);

            // Each key is looked up separately and may be null, so leaving an entry out of the XML
            // only drops its listener.
            Preference pref = findPreference("privacy_policy");
            if (pref != null) {
                pref.setOnPreferenceClickListener(new PrivacyClickListener(this));
            }

            pref = findPreference("terms_service");
            if (pref != null) {
                pref.setOnPreferenceClickListener(new TermsClickListener(this));
            }

            pref = findPreference("feedback");
            if (pref != null) {
                pref.setOnPreferenceClickListener(new FeedbackClickListener(this));
            }

            pref = findPreference("about");
            if (pref != null) {
                // The summary is the app's version name formatted into a string resource.
                pref.setSummary(getString(R.string.smartapp_default_style_app_version, AppInfoUtils.getVersionName(requireContext())));
                pref.setOnPreferenceClickListener(new AboutClickListener(this));
            }

            pref = findPreference("remove_ads");
            if (pref != null) {
                FragmentActivity activity = requireActivity();
                // ads_enabled defaults to true, and because && stops at false, the pay call for
                // remove_ads runs only when ads are enabled.
                boolean showRemoveAds = CommonUtils.getBooleanPref(activity, "ads_enabled", true)
                        && PayManager.getInstance().pay(activity, "remove_ads");
                if (showRemoveAds) {
                    pref.setOnPreferenceClickListener(new RemoveAdsClickListener(this, pref));
                } else {
                    // Otherwise the entry is removed while the preferences are built, so it never
                    // appears on the screen.
                    getPreferenceScreen().removePreference(pref);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs only on a fresh creation. After recreation, the child fragment manager
        // restores the preference fragment itself, and replacing it again would discard the
        // restored one.
        if (savedInstanceState == null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.settings, new SettingsPreferenceFragment());
            transaction.commit();
        }

        // The banner is requested on every view creation, including after recreation.
        BannerAds.show("banner_default", view.findViewById(R.id.banner_container));
    }
}
