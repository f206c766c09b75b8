/*
 * Entry point for banners: it makes a provider, binds it to the container's activity and asks for
 * the banner.
 */
package smartapp.defaultstyle.ui;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdManager;
import app.ads.AdProvider;

public final class BannerAds {

    // Shows the banner of pos in the container through a provider for the container's activity.
    public static void show(String pos, ViewGroup container) {
        AdProvider provider = AdManager.createProvider();
        // The cast needs the container's context to be a FragmentActivity; a wrapped context
        // throws ClassCastException.
        provider.setActivity((FragmentActivity) container.getContext());
        provider.showBanner(pos, container);
    }
}
