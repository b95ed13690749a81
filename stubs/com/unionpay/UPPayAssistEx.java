/*
 * Stand-in for UPPayAssistEx of the UnionPay SDK (a billing service, not served by any registry).
 * No UnionPay app is here: a payment starts nothing and stays unpaid.
 */
package com.unionpay;

import android.app.Activity;
import android.util.Log;

public final class UPPayAssistEx {
    /** What startSEPay answers when no UnionPay app can take the payment. */
    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    public static int startSEPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        Log.i("UPPayAssistEx", "no UnionPay app: order " + orderInfo + " stays unpaid");
        return PLUGIN_NOT_FOUND;
    }
}
