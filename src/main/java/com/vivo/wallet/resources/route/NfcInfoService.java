package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vivo.wallet.base.component.activity.BaseFragmentActivity;

/**
 * Queries and refreshes NFC info through a callback.
 */
public interface NfcInfoService extends IProvider {

    /** The user's NFC pay state that a query answers with, in onRes's errorCode. */
    int NFC_INFO_STATUS_USER_RESPONSE_CODE_SUCCESS = 0;
    int NFC_INFO_STATUS_USER_RESPONSE_CODE_SWITCH_EMPTY = 1;
    int NFC_INFO_STATUS_USER_RESPONSE_CODE_EXPIRE = 2;
    int NFC_INFO_STATUS_USER_RESPONSE_CODE_NO_CARD = 3;
    int NFC_INFO_STATUS_USER_RESPONSE_CODE_CLOSE = 4;
    int NFC_INFO_STATUS_USER_RESPONSE_CODE_MMC_FAIL = 5;
    int NFC_INFO_STATUS_USER_RESPONSE_CODE_CONTACT_FAIL = 6;

    public interface NfcInfoCallback {
        /** The query's answer; a caller that only starts the query keeps this empty. */
        default void onRes(boolean success, int errorCode, String errorMsg) {
        }
    }

    void queryNfcInfo(BaseFragmentActivity context, NfcInfoCallback callback);

    void refreshNfcInfo();
}
