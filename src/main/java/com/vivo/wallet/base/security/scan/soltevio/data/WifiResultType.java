/*
 * Enumerates the result codes of a Wi-Fi scan component: initialization outcomes, network safety
 * verdicts, scan failure and stop-scan outcomes.
 */
package com.vivo.wallet.base.security.scan.soltevio.data;

import com.vivo.robust.ChangeQuickRedirect;

public enum WifiResultType {
    INIT_SUCCESS,
    INIT_VAL_FAILD,
    INIT_UNINIT,
    WIFI_UNKNOW,
    WIFI_SAFE,
    WIFI_DANGER,
    WIFI_SCAN_FAILD,
    STOP_SCAN_SUCCESS,
    STOP_SCAN_VAL_FAILD;

    public static ChangeQuickRedirect changeQuickRedirect;
}
