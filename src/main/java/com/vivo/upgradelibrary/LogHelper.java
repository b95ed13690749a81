/*
 * Logs an error under the given tag: the prefix plus the exception's string form, with the
 * throwable attached.
 */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

public abstract class LogHelper {
    public static void logWithException(String s, Exception e, String tag, Exception throwable) {
        UpgradeLog.errorWithThrowable(tag, new StringBuilder(s).append(e).toString(), (Throwable) throwable);
    }
}
