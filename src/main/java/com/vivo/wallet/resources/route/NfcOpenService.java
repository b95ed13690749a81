/*
 * ARouter provider that reports whether NFC is open and opens it from an activity; NfcOpenCallback
 * declares no methods.
 */
package com.vivo.wallet.resources.route;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NfcOpenService extends IProvider {

    public interface NfcOpenCallback {
    }

    boolean isNfcOpen();

    void openNfc(FragmentActivity activity, NfcOpenCallback callback);
}
