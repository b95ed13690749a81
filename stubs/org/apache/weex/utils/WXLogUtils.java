package org.apache.weex.utils;

/**
 * Stand-in for the Weex engine's log utilities (the engine is not served): the app installs the
 * watcher that the engine hands the pages' script log lines to.
 */
public class WXLogUtils {
    private static JsLogWatcher jsLogWatcher;

    public static void setJsLogWatcher(JsLogWatcher watcher) {
        jsLogWatcher = watcher;
    }

    public interface JsLogWatcher {
        void onJsLog(int level, String msg);
    }
}
