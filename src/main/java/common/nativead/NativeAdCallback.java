/*
 * Callback that a native ad load reports to, with its outcome and the ad holder.
 */
package common.nativead;

import app.ads.NativeAdHolder;

public interface NativeAdCallback {

    /**
     * holder is null when suc is false.
     */
    void onLoaded(boolean suc, NativeAdHolder holder);
}
