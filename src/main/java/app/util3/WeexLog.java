/*
 * Wraps VLog under tags prefixed "VMIX_WEEX_" for native callers. bindJsLogWatcher additionally
 * forwards Weex JavaScript log lines into VLog under the fixed tag "VMIX_WEEX_JS". The
 * watcherRegistered flag limits that registration through WXLogUtils to once per process.
 */
package app.util3;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.weex.utils.WXLogUtils;

import vivo.util.VLog;

public class WeexLog {

    public static void info(String tag, String msg) {
        VLog.i("VMIX_WEEX_" + tag, msg);
    }

    public static void debug(String tag, String msg) {
        VLog.d("VMIX_WEEX_" + tag, msg);
    }

    public static void error(String tag, String msg) {
        VLog.e("VMIX_WEEX_" + tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        VLog.e("VMIX_WEEX_" + tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        VLog.w("VMIX_WEEX_" + tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        VLog.d("VMIX_WEEX_" + tag, msg, t);
    }

    public static void verbose(String tag, String msg) {
        VLog.v("VMIX_WEEX_" + tag, msg);
    }

    /**
     * Set on the first bind and never cleared in this class, so later calls return early.
     */
    private static final AtomicBoolean watcherRegistered = new AtomicBoolean(false);

    public static void bindJsLogWatcher() {
        // getAndSet does the check and the claim in one atomic step, so two threads calling at
        // once register only one watcher.
        if (watcherRegistered.getAndSet(true)) {
            return;
        }
        WXLogUtils.setJsLogWatcher(new WXLogUtils.JsLogWatcher() {
            @Override
            public void onJsLog(int level, String msg) {

                // Levels are compared with android.util.Log constants; a level outside the five
                // known ones is logged as verbose.
                if (level == Log.DEBUG) {
                    VLog.d("VMIX_WEEX_JS", msg);
                } else if (level == Log.INFO) {
                    VLog.i("VMIX_WEEX_JS", msg);
                } else if (level == Log.WARN) {
                    VLog.w("VMIX_WEEX_JS", msg);
                } else if (level == Log.ERROR) {
                    VLog.e("VMIX_WEEX_JS", msg);
                } else if (level == Log.VERBOSE) {
                    VLog.v("VMIX_WEEX_JS", msg);
                }else{
                    VLog.v("VMIX_WEEX_JS", msg);
                }
            }
        });
    }
}
