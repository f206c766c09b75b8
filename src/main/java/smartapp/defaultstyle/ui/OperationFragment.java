/*
 * Operation info page: it fills text views with the package name, the channel name from the shared
 * app config and the version code, then wires the button that hands these details to another app.
 */
package smartapp.defaultstyle.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lvapk.dogsound.R;

import app.ads.ttad.AppInfoUtils;
import smartapp.common.AppConfig;
import smartapp.common.SmartBaseFragment;

public class OperationFragment extends SmartBaseFragment {

    public OperationFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_operation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The version code goes through String.valueOf because setText with an int would be taken
        // as a string resource id.
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.package_name_content)).setText(requireContext().getPackageName());
        ((TextView) view.findViewById(R.id.channel_name_content)).setText(AppConfig.instance.channelName);
        ((TextView) view.findViewById(R.id.version_code_content)).setText(String.valueOf(AppInfoUtils.getVersionCode(requireContext())));

        // The listener keeps this fragment so it can reach the activity when clicked.
        view.findViewById(R.id.btn_open_operation_app).setOnClickListener(new OpenOperationListener(this));
    }
}
