/*
 * Ends the splash screen after the ad result: whether or not an ad was shown, it empties the
 * container and finishes the activity.
 */
package app.ads.ttad;

import android.view.ViewGroup;

import com.qixinginc.module.smartad.ttad.SplashActivity;

public final class SplashCloser implements TTAdProvider.SplashCallback {

    public final SplashActivity activity;
    public final ViewGroup container;

    public SplashCloser(SplashActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onResult(boolean adShown) {
        container.removeAllViews();
        activity.finish();
    }
}
