/*
 * Wraps VLog so that messages carry the current process name and a sub-tag, formatted as
 * "process/subTag: message", e.g. "com.example/Upload: done". Debug and info output appear only
 * when SystemUtils.isDLoggable() is true, while warnings and errors are always passed on. Debug
 * lines are also sent to DebugManager while recording is switched on by forceRecordLog and off by
 * stopRecordLog. Overloads without a tag use TAG, and those without a sub-tag use an empty one.
 */
package com.vivo.warnsdk.utils;

import com.vivo.warnsdk.debug.DebugManager;

import vivo.util.VLog;

public class LogX {
    public static final String TAG = "warn_sdk";
    private static final String LOG_FORMATTER = "%s/%s: %s";

    /**
     * Off by default; it affects only the d methods.
     */
    private static boolean isRecordLog = false;

    public static void d(String log) {
        LogX.d(TAG, "", log);
    }

    public static void d(String subTag, String log) {
        LogX.d(TAG, subTag, log);
    }

    public static void d(String tag, String subTag, String log) {

        if (SystemUtils.isDLoggable()) {
            VLog.d(tag,
                    String.format(LOG_FORMATTER, BaseInfoUtils.getCurrentProcessName(), subTag, log));
        }

        // Recording does not depend on isDLoggable, so forced recording captures debug lines even
        // when they are not logged. Each recorded line is prefixed with epoch milliseconds and the
        // tag.
        if (isRecordLog) {
            DebugManager.getInstance().saveLogInfo(
                    System.currentTimeMillis() + "  " + tag +
                            "  " + String.format(LOG_FORMATTER, BaseInfoUtils.getCurrentProcessName(), subTag, log));
        }
    }

    public static void e(String subTag, Throwable e) {
        LogX.e(TAG, subTag, e);
    }

    /**
     * Passes subTag straight through as the message together with the throwable, without the
     * process-name prefix.
     */
    public static void e(String tag, String subTag, Throwable e) {
        VLog.e(tag, subTag, e);
    }

    public static void e(String msg) {
        LogX.e(TAG, "", msg);
    }

    public static void e(String subTag, String msg) {
        LogX.e(TAG, subTag, msg);
    }

    public static void e(String tag, String subTag, String msg) {
        VLog.e(tag, String.format(LOG_FORMATTER, BaseInfoUtils.getCurrentProcessName(), subTag, msg));
    }

    /**
     * 强制打开调试开关
     */
    public static void forceRecordLog() {
        isRecordLog = true;
    }

    public static void i(String msg) {
        LogX.i(TAG, "", msg);
    }

    public static void i(String subTag, String msg) {
        LogX.i(TAG, subTag, msg);
    }

    public static void i(String tag, String subTag, String msg) {
        if (SystemUtils.isDLoggable()) {
            VLog.i(tag, String.format(LOG_FORMATTER, BaseInfoUtils.getCurrentProcessName(), subTag, msg));
        }
    }

    public static boolean isRecordLog() {
        return isRecordLog;
    }

    /**
     * 关闭打开调试开关
     */
    public static void stopRecordLog() {
        isRecordLog = false;
    }

    public static void w(String msg) {
        LogX.w(TAG, "", msg);
    }

    public static void w(String subTag, String msg) {
        LogX.w(TAG, subTag, msg);
    }

    public static void w(String tag, String subTag, String msg) {
        VLog.w(tag, String.format(LOG_FORMATTER, BaseInfoUtils.getCurrentProcessName(), subTag, msg));
    }
}
