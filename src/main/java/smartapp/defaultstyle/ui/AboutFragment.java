/*
 * About screen. It inflates its layout through SmartBaseFragment, then fills in the icon, name and
 * version from AppInfoUtils, which reads them from the package manager.
 */
package smartapp.defaultstyle.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lvapk.dogsound.R;

import app.ads.ttad.AppInfoUtils;
import smartapp.common.SmartBaseFragment;

/**
 * Shows the app's icon, name and version.
 */
public class AboutFragment extends SmartBaseFragment {

    public AboutFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_about);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The version line formats the version name into a string resource, so its wording is set
        // in resources.
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(AppInfoUtils.getAppIcon(requireContext()));
        ((TextView) view.findViewById(R.id.name)).setText(AppInfoUtils.getAppName(requireContext()));
        ((TextView) view.findViewById(R.id.version)).setText(getString(R.string.smartapp_default_style_app_version, AppInfoUtils.getVersionName(requireContext())));
    }
}
