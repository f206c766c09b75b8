/*
 * Reads two legal-document URLs from string resources, so they can differ per build and locale.
 */
package smartapp.common;

import android.content.Context;

import com.lvapk.dogsound.R;

public final class AppUtils {

    // URL of the privacy policy document.
    public static String getPrivacyPolicy(Context context) {
        return context.getString(R.string.smartapp_privacy_policy_url);
    }

    // URL of the terms of service document.
    public static String getTermsOfService(Context context) {
        return context.getString(R.string.smartapp_terms_of_service_url);
    }
}
