/*
 * Base for a loaded native ad that can place itself into a container view.
 */
package app.ads;

import android.view.ViewGroup;

public abstract class NativeAdHolder {
    public abstract void attachTo(ViewGroup container);
}
