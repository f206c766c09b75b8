/*
 * Base activity that gives each screen a PopupManager bound to this activity.
 */
package smartapp.defaultstyle.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base that owns the popup ads of its screens.
 */
public class AdBaseActivity extends AppCompatActivity {

    public PopupManager popupManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so popupManager is null until onCreate has run.
        popupManager = new PopupManager(this);
    }
}
