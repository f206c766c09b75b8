/*
 * Contract through which a payment attempt reports success or failure.
 */
package payment;

public interface PayCallback {
    void onResult(boolean isSucceed);
}
