package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vivo.wallet.base.component.activity.BaseFragmentActivity;

/**
 * Queries and refreshes NFC info through a callback.
 */
public interface NfcInfoService extends IProvider {

    public interface NfcInfoCallback {
    }

    void queryNfcInfo(BaseFragmentActivity context, NfcInfoCallback callback);

    void refreshNfcInfo();
}
