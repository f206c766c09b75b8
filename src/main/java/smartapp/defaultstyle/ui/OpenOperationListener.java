/*
 * Click handler on the operation page that starts an external activity by a custom action. It
 * passes the app's company and package names, channel, version code, ad platform name, remote
 * config URL and privacy policy text as extras.
 */
package smartapp.defaultstyle.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.ads.ttad.AppInfoUtils;
import smartapp.common.AppConfig;
import smartapp.common.AppUtils;

public final class OpenOperationListener implements View.OnClickListener {

    public final OperationFragment fragment;

    public OpenOperationListener(OperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = fragment.requireActivity();
        // The intent names an action rather than a class, so startActivity throws when no
        // installed app handles it. The catch swallows that, and the click then does nothing.
        try {
            Intent intent = new Intent("com.qixinginc.operation.action.Details");
            intent.putExtra("extra_smartapp_version", "1.1-alpha61");
            intent.putExtra("extra_company_name", AppConfig.instance.companyName);
            intent.putExtra("extra_package_name", activity.getPackageName());
            intent.putExtra("extra_channel_name", AppConfig.instance.channelName);
            intent.putExtra("extra_version_code", AppInfoUtils.getVersionCode(activity));
            // A new ad provider is created only to read its name for this extra.
            intent.putExtra("extra_ads_platform", AdManager.createProvider().getName());
            intent.putExtra("extra_remote_config_url", AppConfig.instance.remoteConfigUrl);
            intent.putExtra("extra_privacy_policy_text", AppUtils.getPrivacyPolicy(activity.getApplicationContext()));
            activity.startActivity(intent);
        } catch (Exception e) {
            // ignore exception.
        }
    }
}
