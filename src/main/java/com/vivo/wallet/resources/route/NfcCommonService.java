/*
 * ARouter provider that takes a callback reporting a boolean result together with a message
 * string.
 */
package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NfcCommonService extends IProvider {

    public interface NfcCommonCallback {
        void onResult(boolean result, String message);
    }

    void registerNfcCallback(NfcCommonCallback callback);
}
