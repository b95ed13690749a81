/*
 * Callback contracts for pay-type selection and switching, plus nested single-method callbacks for
 * dismissal and string results.
 */
package com.vivo.wallet.pay.util;

import com.vivo.wallet.resources.bean.PayType;

public interface PayCallback {
    void onPaySwitched(boolean isSwitched);

    void onPayTypeSelected(PayType payType);

    interface ActionCallback {
        void onDismiss();
    }

    interface StringCallback {
        void onResult(String result);
    }
}
