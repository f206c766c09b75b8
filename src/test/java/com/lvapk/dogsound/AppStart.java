/*
 * Launches the app's first screen under Robolectric with native graphics, so drawing produces real
 * pixels, and waits up to ten seconds for the remote config fetch to fill the ad_config cache
 * entry. It then draws the window, and the privacy dialog on top when one is shown, into one
 * bitmap that is written as a PNG. printTexts walks the view tree depth first and prints every
 * visible, non-empty TextView, so the console lists what a user would read on each layer.
 */
package com.lvapk.dogsound;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.config.remote.RemoteConfig;
import smartapp.defaultstyle.ui.MainActivity;
import stubserver.StubServer;

/**
 * The README's start command (scripts/start.sh), not a test: starts the stub server from stubs/ on
 * 127.0.0.1:8089 as the app's settings name it, launches the launcher activity as the manifest
 * declares it, saves the screen to target/launch-screen.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The returned server is neither kept nor stopped here, and the app's URLs are left as
        // configured, so this port must match them.
        StubServer.start(8089, new File("stubs/config"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10_000;
        // The loop ends on timeout without failing, so the screen is still captured if the fetch
        // never finishes.
        while (RemoteConfig.getCachedValue(activity, "ad_config") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("== launch screen:");
        printTexts(screen);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacyPolicy");
        if (dialog != null) {
            // The dialog has its own window, so its decor view is drawn separately onto the same
            // canvas, over the activity.
            View dialogView = dialog.getDialog().getWindow().getDecorView();
            dialogView.draw(canvas);
            System.out.println("== privacy dialog:");
            printTexts(dialogView);
        }
        File png = new File("target/launch-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A TextView is treated as a leaf; ViewGroups are recursed into, and other views are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
