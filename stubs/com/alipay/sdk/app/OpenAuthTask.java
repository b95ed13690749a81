/*
 * Stand-in for OpenAuthTask of the Alipay SDK (the signing of a deduct agreement, a billing
 * service). No Alipay app is here: every request answers unsigned (code 4001, app missing) unless
 * a test sets the next code with setNextResultForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class OpenAuthTask {
    private static int nextCode = 4001;

    public OpenAuthTask(Activity activity) {
    }

    public static void setNextResultForTest(int resultCode) {
        nextCode = resultCode;
    }

    /**
     * Answers at once; the real task awaits Alipay.
     */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean showLoading) {
        int code = nextCode;
        nextCode = 4001;
        callback.onResult(code, "", new Bundle());
    }

    public enum BizType {
        Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle extraData);
    }
}
