/*
 * Generic host screen. The caller names a fragment class in the intent, and the activity builds
 * that fragment through the fragment factory and places it in the content view.
 */
package com.qixinginc.module.smartapp.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Shows the fragment named by the extra "extra_fragment_class_name", with the intent's extras as
 * its arguments.
 */
public class SmartFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            String className = getIntent().getStringExtra("extra_fragment_class_name");
            // The factory needs a class with a public no-argument constructor; a missing or null
            // class name fails here, while the screen is being created.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
            // All extras, the class name included, become the fragment's arguments, so a
            // SmartWebFragment reads its "extra_data" from the same intent.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
