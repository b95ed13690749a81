/*
 * Weex module that forwards script log calls to WeexLog, either by numeric level through log or
 * through named overloads that take an explicit tag or fall back to this module's own TAG.
 */
package com.vivo.vmix.module;

import app.util3.WeexLog;

import app.annotations.JsMethod;

import org.apache.weex.common.WXModule;

public class LogModule extends WXModule {
    public static final String MODULE_NAME = "logModule";
    private static final String TAG = "LogModule";

    /**
     * The level numbers equal the android.util.Log priority constants, VERBOSE 2 through ERROR 6.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    /**
     * Runs off the UI thread; a level outside 2 to 6, such as 0 or 7, is logged at debug.
     */
    @JsMethod(uiThread = false)
    public void log(int level, String tag, String msg) {
        switch (level) {
            case VERBOSE:
                v(tag, msg);
                break;
            case DEBUG:
                d(tag, msg);
                break;
            case INFO:
                i(tag, msg);
                break;
            case WARN:
                w(tag, msg);
                break;
            case ERROR:
                e(tag, msg);
                break;
            default:
                d(tag, msg);
        }
    }


    /**
     * Two-argument overloads pass the script's own tag through unchanged.
     */
    @JsMethod(uiThread = false)
    public void v(String tag, String msg) {
        WeexLog.verbose(tag, msg);
    }

    @JsMethod(uiThread = false)
    public void d(String tag, String msg) {
        WeexLog.debug(tag, msg);
    }

    @JsMethod(uiThread = false)
    public void i(String tag, String msg) {
        WeexLog.info(tag, msg);
    }

    @JsMethod(uiThread = false)
    public void w(String tag, String msg) {
        WeexLog.warn(tag, msg);
    }

    @JsMethod(uiThread = false)
    public void e(String tag, String msg) {
        WeexLog.error(tag, msg);
    }


    /**
     * Tagless overloads log under "LogModule", so a script calling e("boom") gets an error line
     * with that tag.
     */
    @JsMethod(uiThread = false)
    public void v(String msg) {
        WeexLog.verbose(TAG, msg);
    }

    @JsMethod(uiThread = false)
    public void d(String msg) {
        WeexLog.debug(TAG, msg);
    }

    @JsMethod(uiThread = false)
    public void i(String msg) {
        WeexLog.info(TAG, msg);
    }

    @JsMethod(uiThread = false)
    public void w(String msg) {
        WeexLog.warn(TAG, msg);
    }

    @JsMethod(uiThread = false)
    public void e(String msg) {
        WeexLog.error(TAG, msg);
    }

}
