/*
 * Wraps the map returned by a pay call, copying three known keys into fields; toString joins them
 * for logging.
 */
package payment.alipay.codec;

import java.util.Map;

/**
 * The answer of PayTask.payV2: "9000" in status means paid.
 */
public class PayResult {
    public String status;
    public String result;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so callers cannot assume status is set.
        if (rawResult == null) {
            return;
        }
        status = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    @Override
    public String toString() {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
