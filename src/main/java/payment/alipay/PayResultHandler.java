/*
 * Runs on the UI thread with the status parsed from an Alipay result, and records or reports the
 * outcome. Only status "9000" counts as success: it stores true under the product key in the
 * pay_manager_pref preferences, then calls back with true. Any other status, including null, calls
 * back with false and logs the whole result.
 */
package payment.alipay;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import payment.PayCallback;
import payment.alipay.codec.PayResult;

public final class PayResultHandler implements Runnable {
    public final AlipayProvider provider;
    public final String resultStatus;
    public final String key;
    public final PayCallback callback;
    public final PayResult payResult;

    public PayResultHandler(AlipayProvider provider, String resultStatus, String key, PayCallback callback, PayResult payResult) {
        this.provider = provider;
        this.resultStatus = resultStatus;
        this.key = key;
        this.callback = callback;
        this.payResult = payResult;
    }

    public final void run() {
        if (TextUtils.equals(resultStatus, "9000")) {
            // 记录该商品已支付
            Context context = provider.activity.getApplicationContext();
            SharedPreferences.Editor editor = context.getApplicationContext()
                    .getSharedPreferences("pay_manager_pref", Context.MODE_PRIVATE).edit();
            // The key is the position passed in from pay, so each paid position gets its own flag.
            editor.putBoolean(key, true);
            // commit writes synchronously before the callback runs, so code that reads the
            // preference inside onResult already sees the flag.
            editor.commit();

            // 回调
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            // 回调
            if (callback != null) {
                callback.onResult(false);
            }

            String text = "pay failed, payResult: " + payResult;
            Log.e("alipay", text);
        }
    }
}
