/*
 * Writes network log messages to AppLog at error level under the OkHttp tag, but only while
 * debugEnabled is true.
 */
package com.vivo.wallet.base.network.utils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.AppLog;

/**
 * 网络请求日志
 *
 */
public class HttpLogger {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to false, which keeps log() silent.
     */
    private static boolean debugEnabled;

    public static void log(String message) {
        if (PatchProxy.proxy(new Object[]{message}, (Object) null, changeQuickRedirect, true, 4775, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugEnabled) {
            AppLog.e("OkHttp", message);
        }
    }
}
