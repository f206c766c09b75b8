/*
 * Reads the running app's own package data: version code and name come from a package-manager
 * lookup of its own package name, while label and icon come from its ApplicationInfo. Nothing is
 * cached, so each call queries the package manager again.
 */
package app.ads.ttad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * The app's own version, name and icon, as the package manager has them.
 */
public final class AppInfoUtils {

    /**
     * Flag 0 asks for no extra sections such as activities or signatures, only the base
     * PackageInfo that the version getters read.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // loadLabel returns a CharSequence that may carry styling; toString drops it so callers
        // get plain text.
        return info.loadLabel(context.getPackageManager()).toString();
    }

    public static Drawable getAppIcon(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info.loadIcon(context.getPackageManager());
    }
}
