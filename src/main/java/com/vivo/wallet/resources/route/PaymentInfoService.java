/*
 * ARouter provider that queries payment info by trace number, with an ignoreCache flag, reports
 * through PaymentInfoCallback, and returns the info as BankNumInfo.
 */
package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vivo.wallet.resources.bean.BankNumInfo;

public interface PaymentInfoService extends IProvider {

    public interface PaymentInfoCallback {
        void onError(Exception e);

        void onSuccess();
    }

    BankNumInfo getPaymentInfo();

    void queryPaymentInfo(String traceNo, PaymentInfoCallback callback, boolean ignoreCache);
}
