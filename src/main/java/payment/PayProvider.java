/*
 * Base type for one payment method. attach stores the host activity, which subclasses use for
 * configuration and UI, and it must run before pay, hasProduct or getPrice.
 */
package payment;

import androidx.fragment.app.FragmentActivity;

public abstract class PayProvider {
    public FragmentActivity activity;
    public void attach(FragmentActivity act) {
        activity = act;
    }
    public abstract boolean pay(String position, PayCallback callback);
    public abstract boolean hasProduct(String position);   // 是否有这个商品ID、该处意指该商品ID支持本方式pay
    public abstract double getPrice(String position);
}
