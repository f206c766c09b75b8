/*
 * Ties the config fetch to MainActivity: proceed marks the config as loaded, then asks the
 * activity for the install report.
 */
package smartapp.defaultstyle.ui;

/**
 * Waits on the launch screen's config fetch; once it has ended the install report may go.
 */
public final class ConfigUpdateWaiter {
    public final MainActivity activity;
    public boolean finished = false;

    public ConfigUpdateWaiter(MainActivity activity) {
        this.activity = activity;
    }

    public final void proceed() {
        activity.configLoaded = true;
        activity.reportInstall();
    }
}
