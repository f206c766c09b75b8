/*
 * Plain fields with no logic: loadTime starts at 0 and both flags false, and code outside this
 * class has to update them.
 */
package com.qixinginc.module.smartad;

/**
 * State of the app-open ad: when it was loaded and whether it is loading or showing.
 */
public class AppOpenManager {
    public long loadTime = 0L;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;
}
