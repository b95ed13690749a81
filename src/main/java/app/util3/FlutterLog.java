/*
 * Sends Flutter-side messages to VLog at info, error and warn level with every tag prefixed
 * "VMIX_WEEX_FLUTTER_", so "Page" logs as "VMIX_WEEX_FLUTTER_Page".
 */
package app.util3;

import vivo.util.VLog;

public class FlutterLog {
    public static void info(String tag, String msg) {
        VLog.i("VMIX_WEEX_FLUTTER_" + tag, msg);
    }

    public static void error(String tag, String msg) {
        VLog.e("VMIX_WEEX_FLUTTER_" + tag, msg);
    }

    public static void warn(String tag, String msg) {
        VLog.w("VMIX_WEEX_FLUTTER_" + tag, msg);
    }
}
