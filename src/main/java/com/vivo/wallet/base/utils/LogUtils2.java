package com.vivo.wallet.base.utils;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import vivo.util.VLog;

public class LogUtils2 {

    /**
     * Passed as the redirect argument of every PatchProxy.proxy call here; public and non-final,
     * so code outside this class may assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logInfo(String logTag, String msg) {
        // If the proxy reports the call as supported, the method returns before printLog. The
        // Object and Class arrays list the parameters in the same order.
        if (PatchProxy.proxy(new Object[]{logTag, msg}, null, changeQuickRedirect, true, 6152, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two-argument logInfo, logDebug and logError each run two PatchProxy checks: this one
        // and the one in printLog.
        printLog(2, logTag, msg);
    }

    public static void logDebug(String logTag, String msg) {
        if (PatchProxy.proxy(new Object[]{logTag, msg}, null, changeQuickRedirect, true, 6151, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        printLog(1, logTag, msg);
    }

    public static void logError(String logTag, String msg) {
        if (PatchProxy.proxy(new Object[]{logTag, msg}, null, changeQuickRedirect, true, 6153, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        printLog(3, logTag, msg);
    }

    /**
     * Unlike logInfo, logDebug and logError, these overloads call the four-argument printLog
     * directly, so no PatchProxy check runs on this path.
     */
    public static void v(String logTag, String msg) {
        printLog(0, logTag, msg, null);
    }

    public static void verbose(String logTag, String msg) {
        printLog(0, logTag, msg, null);
    }

    public static void d(String logTag, String msg) {
        printLog(1, logTag, msg, null);
    }

    public static void debug(String logTag, String msg) {
        printLog(1, logTag, msg, null);
    }

    public static void i(String logTag, String msg) {
        printLog(2, logTag, msg, null);
    }

    public static void info(String logTag, String msg) {
        printLog(2, logTag, msg, null);
    }

    public static void log(String logTag, String msg) {
        printLog(2, logTag, msg, null);
    }

    public static void logMessage(String logTag, String msg) {
        printLog(2, logTag, msg, null);
    }

    public static void e(String logTag, String msg) {
        printLog(3, logTag, msg, null);
    }

    public static void error(String logTag, String msg) {
        printLog(3, logTag, msg, null);
    }

    public static void errorWithDetail(String logTag, String msg) {
        printLog(3, logTag, msg, null);
    }

    public static void w(String logTag, String msg) {
        printLog(4, logTag, msg, null);
    }

    public static void warn(String logTag, String msg) {
        printLog(4, logTag, msg, null);
    }

    public static void warning(String logTag, String msg) {
        printLog(4, logTag, msg, null);
    }

    public static void logWarn(String logTag, String msg) {
        printLog(4, logTag, msg, null);
    }

    public static void logWarning(String logTag, String msg) {
        printLog(4, logTag, msg, null);
    }

    /**
     * The three-argument overloads pass tr through. None of them uses level 0, so a verbose
     * message cannot carry a Throwable through this class.
     */
    public static void d(String logTag, String msg, Throwable tr) {
        printLog(1, logTag, msg, tr);
    }

    public static void debug(String logTag, String msg, Throwable tr) {
        printLog(1, logTag, msg, tr);
    }

    public static void i(String logTag, String msg, Throwable tr) {
        printLog(2, logTag, msg, tr);
    }

    public static void info(String logTag, String msg, Throwable tr) {
        printLog(2, logTag, msg, tr);
    }

    public static void infoWithThrowable(String logTag, String msg, Throwable tr) {
        printLog(2, logTag, msg, tr);
    }

    public static void e(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void error(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void eWithThrowable(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void errorStack(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void errorWithCause(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void errorWithError(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void errorWithThrowable(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void exception(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void logError(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void logErrorWithThrowable(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void logException(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void logStackTrace(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void printError(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void printException(String logTag, String msg, Throwable tr) {
        printLog(3, logTag, msg, tr);
    }

    public static void w(String logTag, String msg, Throwable tr) {
        printLog(4, logTag, msg, tr);
    }

    public static void warn(String logTag, String msg, Throwable tr) {
        printLog(4, logTag, msg, tr);
    }

    public static void logWarning(String logTag, String msg, Throwable tr) {
        printLog(4, logTag, msg, tr);
    }

    public static void warnWithCause(String logTag, String msg, Throwable tr) {
        printLog(4, logTag, msg, tr);
    }

    /**
     * Levels: 0 verbose, 1 debug, 2 info, 3 error, 4 warn, and any other value logs at info. Every
     * tag gets the "VSP_" prefix, which is used alone when the tag is empty. A null message is
     * logged as "".
     */
    private static void printLog(int level, String logTag, String msg) {
        // The int level is boxed for the Object array, while Integer.TYPE records it as a
        // primitive int in the Class array.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(level), logTag, msg}, null, changeQuickRedirect, true, 6157, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        printLog(level, logTag, msg, null);
    }

    /** As above, handing a Throwable, when there is one, on with the message. */
    private static void printLog(int level, String logTag, String msg, Throwable tr) {
        // TextUtils.isEmpty covers null, so a null tag yields "VSP_" rather than "VSP_null"; "pay"
        // yields "VSP_pay".
        String Tag = TextUtils.isEmpty(logTag) ? "VSP_" : "VSP_" + logTag;
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        // The codes don't rise with severity: 3 is error and 4 is warn, so comparing levels
        // numerically ranks warn above error.
        switch (level) {
            case 0:
                // tr is null for every two-argument entry and is passed through unchanged.
                VLog.v(Tag, msg, tr);
                break;
            case 1:
                VLog.d(Tag, msg, tr);
                break;
            case 2:
                VLog.i(Tag, msg, tr);
                break;
            case 3:
                VLog.e(Tag, msg, tr);
                break;
            case 4:
                VLog.w(Tag, msg, tr);
                break;
            // Negative and out-of-range levels also end here.
            default:
                VLog.i(Tag, msg, tr);
        }
    }
}
