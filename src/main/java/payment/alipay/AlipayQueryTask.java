/*
 * Runs on a worker thread, hands the signed order to the Alipay SDK's PayTask and sends the
 * outcome to the UI thread. It reaches the attached activity through the provider, wraps the raw
 * result map in PayResult, and posts a PayResultHandler that carries the status, the product key
 * and the callback.
 */
package payment.alipay;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import payment.PayCallback;
import payment.alipay.codec.PayResult;

public final class AlipayQueryTask implements Runnable {
    public final AlipayProvider provider;
    public final String orderInfo;
    public final String key;
    public final PayCallback callback;

    public AlipayQueryTask(AlipayProvider provider, String orderInfo, String key, PayCallback callback) {
        this.provider = provider;
        this.orderInfo = orderInfo;
        this.key = key;
        this.callback = callback;
    }

    public final void run() {
        // 支付宝库的支付
        // this is thread
        Map<String, String> payResult = (new PayTask(provider.activity)).payV2(orderInfo, true);
        PayResult result = new PayResult(payResult);
        String status = result.status;
        provider.activity.runOnUiThread(new PayResultHandler(provider, status, key, callback, result));
    }
}
