/*
 * Home screen that hosts the settings fragment in the content view and inherits its ad handling
 * from AdActivity.
 */
package com.lvapk.dogsound;

import android.os.Bundle;

import smartapp.defaultstyle.ui.AdActivity;
import smartapp.defaultstyle.ui.SettingsHostFragment;

/**
 * The home screen. It shows the settings; the app's own content is not part of this code.
 */
public class HomeActivity extends AdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the restored fragment stays, so no second copy
        // is added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsHostFragment())
                    .commit();
        }
    }
}
