package com.evmerel.account.base.utils;

/**
 * The log that the login presenters write to; it hands on to AccountLog.
 */
public final class LogOut {
    private LogOut() {
    }

    public static void debug(String tag, String msg) {
        AccountLog.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        AccountLog.info(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        AccountLog.info(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        AccountLog.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        AccountLog.error(tag, msg, tr);
    }
}
