/*
 * Receives whether a rewarded ad succeeded.
 */
package app.ads;

public interface RewardCallback {

    void onResult(boolean suc);
}
