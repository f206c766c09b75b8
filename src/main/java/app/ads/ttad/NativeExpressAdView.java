/*
 * Wraps a native express ad so it can move between containers: attachTo renders it while no
 * container is held, puts its view into the given container and clears the old one, and a dislike
 * choice removes it for good.
 */
package app.ads.ttad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.NativeAdHolder;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class NativeExpressAdView extends NativeAdHolder {

    public final Activity activity;
    public final TTNativeExpressAd expressAd;

    public boolean dismissed = false;
    public ViewGroup container = null;

    public NativeExpressAdView(Activity activity, TTNativeExpressAd expressAd) {
        this.activity = activity;
        this.expressAd = expressAd;
    }

    @Override
    public void attachTo(ViewGroup container) {
        // Once the user has dismissed it through the dislike dialog, it is never attached again.
        if (dismissed) {
            return;
        }

        if (this.container == null) {
            expressAd.render();
            // 关闭回调
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s, boolean b) {
                    if (NativeExpressAdView.this.container != null) {
                        NativeExpressAdView.this.container.removeAllViews();
                    }
                    NativeExpressAdView.this.dismissed = true;
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
        }

        // Clearing the old container first detaches the ad view, since a view that still has a
        // parent cannot be added elsewhere.
        if (this.container != null) {
            this.container.removeAllViews();
        }

        this.container = container;
        // A null container only detaches the ad.
        if (this.container != null) {
            this.container.removeAllViews();
            View view = expressAd.getExpressAdView();
            this.container.addView(view);
        }
    }
}
