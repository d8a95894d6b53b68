package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (the SDK is not served and no payment service is reachable here).
 * It never takes a payment: every call answers "payment failed" (resultStatus 4000), so the app's own
 * check of the result finds the order unpaid. Nothing else sets another answer.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and showPayLoading and returns at once, showing no payment screen.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available: no payment was made");
        return result;
    }
}
