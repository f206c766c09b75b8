package smartapp.defaultstyle.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.lvapk.dogsound.R;

import payment.PayManager;
import app.ads.ttad.AppInfoUtils;
import smartapp.common.SmartBaseFragment;

/**
 * Settings screen hosting the preference fragment and a banner ad.
 */
public class SettingsHostFragment extends SmartBaseFragment {

    public SettingsHostFragment() {
        super(R.layout.smartapp_defaultstyle_settings_fragment);
    }

    /**
     * Preference fragment inflated from the settings XML, then wired with click handlers by key.
     */
    public static class SettingsPreferenceFragment extends a.r.f_2 {

        @Override
        public void b(Bundle savedInstanceState, String rootKey) {
            final a.r.j preferenceManager = b_4;
            // Must run after super.onCreate; a null here throws instead of inflating.
            if (preferenceManager != null) {
                Context context = getContext();
                preferenceManager.e = true;
                a.r.i inflater = new a.r.i(context, preferenceManager);
                XmlResourceParser parser = inflater.getContext().getResources().getXml(R.xml.smartapp_defaultstyle_settings_preferences);
                Preference root;
                // The parser is closed even when inflation throws.
                try {
                    root = inflater.c(parser, null);
                } finally {
                    parser.close();
                }
                PreferenceScreen screen = (PreferenceScreen) root;
                screen.p(preferenceManager);
                SharedPreferences.Editor editor = preferenceManager.d;
                if (editor != null) {
                    editor.apply();
                }
                preferenceManager.e = false;
                // A non-null rootKey must name a nested PreferenceScreen in the inflated tree, or
                // IllegalArgumentException is thrown.
                if (rootKey != null) {
                    Preference preference = screen.I(rootKey);
                    if (!(preference instanceof PreferenceScreen)) {
                        throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                    } else {
                        screen = (PreferenceScreen) preference;
                    }
                }
                PreferenceGroup oldScreen = b_4.g;
                // Setting the same screen again does nothing.
                if (screen != oldScreen) {
                    boolean needsInflate = true;
                    if (oldScreen != null) {
                        oldScreen.t();
                    }

                    b_4.g = screen;

                    if (needsInflate && screen != null) {
                        d = true;
                        if (e && !g.hasMessages(1)) {
                            g.obtainMessage(1).sendToTarget();
                        }
                    }
                }

                // Each lookup returns null when the XML has no such key, and that entry is
                // skipped.
                Preference pref = a("privacy_policy");
                if (pref != null) {
                    pref.e = new PrivacyClickListener(this);
                }

                pref = a("terms_service");
                if (pref != null) {
                    pref.e = new TermsClickListener(this);
                }

                pref = a("feedback");
                if (pref != null) {
                    pref.e = new FeedbackClickListener(this);
                }

                pref = a("about");
                if (pref != null) {
                    // The about entry's summary is the version name put into the app-version
                    // string.
                    pref.E(getString(R.string.smartapp_default_style_app_version, AppInfoUtils.getVersionName(requireContext())));
                    pref.e = new AboutClickListener(this);
                }

                pref = a("remove_ads");
                if (pref != null) {
                    FragmentActivity activity = requireActivity();
                    // Remove ads stays only if ads are enabled (true when unset) and the pay call
                    // for "remove_ads" returns true. Otherwise the entry is dropped.
                    boolean showRemoveAds = CommonUtils.getBoolean(activity, "ads_enabled", true)
                            && PayManager.getInstance().pay(activity, "remove_ads");
                    if (showRemoveAds) {
                        pref.e = new RemoveAdsClickListener(this, pref);
                    } else {
                        b_4.g.L(pref);
                    }
                }
            } else {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Added only on first creation. After recreation the fragment manager restores the child,
        // and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            a.m.b.x childFragmentManager = getChildFragmentManager();
            a.m.b.f0 transaction = new a.m.b.a_2(childFragmentManager);
            transaction.f(R.id.settings, new SettingsPreferenceFragment());
            transaction.c();
        }

        // The banner is requested on every view creation, recreation included.
        BannerAds.show("banner_default", view.findViewById(R.id.banner_container));
    }
}
