// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): no Alipay here, so payV2 answers unpaid
// (resultStatus "6001", memo says why). Only a test may make it answer paid, through setPaidForTest.
// The result map has the keys resultStatus, result and memo.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes the next payments answer "9000" (paid). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Blocking like the real call, so callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", String.valueOf(orderInfo));
            result.put("memo", "支付成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "未支付：本环境没有支付宝");
        }
        return result;
    }
}
