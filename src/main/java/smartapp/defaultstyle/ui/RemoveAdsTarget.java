package smartapp.defaultstyle.ui;

/**
 * Target of a remove-ads confirmation.
 */
public interface RemoveAdsTarget {
}
