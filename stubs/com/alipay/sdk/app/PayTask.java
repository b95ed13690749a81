/*
 * Stand-in for PayTask of the Alipay SDK (a billing service, not served by any registry). No
 * Alipay app is here: every payment answers unpaid (resultStatus "6001", cancelled by the user)
 * unless a test sets the next result with setNextResultForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus = "6001";
    private static String nextResult = "";

    public PayTask(Activity activity) {
    }

    /** Sets what the next payV2 answers (e.g. "9000" for paid); afterwards it answers unpaid again. */
    public static void setNextResultForTest(String resultStatus, String result) {
        nextStatus = resultStatus;
        nextResult = result;
    }

    /**
     * orderInfo is ignored; the real payV2 blocks until payment ends.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", nextStatus);
        answer.put("result", nextResult);
        answer.put("memo", "");
        nextStatus = "6001";
        nextResult = "";
        return answer;
    }
}
