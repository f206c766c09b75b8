package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the Alipay SDK's PayTask (see README): a billing service that can't be had here.
 * It answers unpaid ("6001", cancelled by the user) unless a test's own call sets another status.
 */
public class PayTask {
    public static String resultStatus = "6001";
    // The last order string that was asked to be paid.
    public static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Returns the preset status at once; Alipay's payV2 opens its payment screen and waits for the
     * user.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "9000".equals(resultStatus) ? "" : "not paid");
        result.put("result", "");
        return result;
    }
}
