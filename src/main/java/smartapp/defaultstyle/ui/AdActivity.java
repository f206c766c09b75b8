/*
 * Base activity that shows ad popups through the inherited popup manager: an exit popup when back
 * is pressed and a home-page popup when the activity resumes.
 */
package smartapp.defaultstyle.ui;

import android.os.Bundle;

public class AdActivity extends AdBaseActivity {

    public boolean resumed;
    public boolean homeAdPending;

    public void handleBack(boolean quitApp) {
        super.onBackPressed();
    }

    public final void showHomeAd() {
        if (isFinishing()) {
            return;
        }

        // The home popup shows only while the activity is resumed and a home ad is flagged as
        // pending; onResume sets resumed before calling here, and onPause clears it.
        if (resumed && homeAdPending) {
            popupManager.showPopup("ad_popup_home_page", null);
        }
    }

    @Override
    public void onBackPressed() {
        // If the exit popup is shown, the back press is consumed and the activity stays open;
        // otherwise the default back handling runs.
        if (popupManager.showPopup("ad_popup_exit_app", new AdExitCallback(this))) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both popup keys are registered in onCreate, so they exist before onResume or a back
        // press asks for them.
        popupManager.registerPopup("ad_popup_exit_app", null);
        popupManager.registerPopup("ad_popup_home_page", new AdHomeCallback(this));
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        showHomeAd();
    }
}
