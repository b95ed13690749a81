/*
 * Static log helpers that pass every call to VLog, prefix each tag with "icupgrade_v: " and
 * replace a null message with "".
 */
package com.vivo.upgradelibrary.common.log;

import vivo.util.VLog;

public abstract class UpgradeLog {
    public static void debug(String tag, String msg) {
        if (msg == null)
            msg = "";
        // String.concat throws NullPointerException for a null tag, while the + used in error and
        // info gives "icupgrade_v: null".
        VLog.d("icupgrade_v: ".concat(tag), msg);
    }

    public static void error(String tag, String msg) {
        if (msg == null)
            msg = "";
        VLog.e("icupgrade_v: " + tag, msg);
    }

    public static void info(String tag, String msg) {
        if (msg == null)
            msg = "";
        VLog.i("icupgrade_v: " + tag, msg);
    }

    public static void debugWithException(String tag, String msg, Exception e) {
        if (msg == null)
            msg = "";
        VLog.d("icupgrade_v: ".concat(tag), msg, e);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable e) {
        if (msg == null)
            msg = "";
        VLog.e("icupgrade_v: ".concat(tag), msg, e);
    }
}
