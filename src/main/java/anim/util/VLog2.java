/*
 * Gates Android logging by build type and system properties, prefixing every tag with
 * "VAnimation-".
 */
package anim.util;

import android.os.Build;
import android.util.Log;

public class VLog2 {
    public static final boolean DEBUG_ENABLED = DisplayUtils.getSystemProperty("persist.debug.vanimtion", "false").equals("true");
    public static final boolean ENG_BUILD = Build.TYPE.equals("eng") || Build.TYPE.equals("branddebug");

    private static boolean sLogCtrlEnabled = false;
    private static boolean sDebugLogEnabled = false;
    private static boolean sInfoLogEnabled = false;
    /**
     * Error logging starts enabled, and field initializers run before the static block, so a
     * failure in that block can still be reported.
     */
    private static boolean sErrorLogEnabled = true;

    static {
        try {
            sLogCtrlEnabled = DisplayUtils.getSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
            // Debug output needs an eng or branddebug build, or else log control set to "yes"
            // together with the debug property set to "true". Info and warn need only the build
            // type or log control.
            sDebugLogEnabled = ENG_BUILD || (sLogCtrlEnabled && DEBUG_ENABLED);
            sInfoLogEnabled = ENG_BUILD || sLogCtrlEnabled;
        } catch (Exception e) {
            VLog2.error("", e.getMessage());
        }
    }

    public static void debug(String tag, String msg) {
        if (sDebugLogEnabled) {
            Log.d("VAnimation-" + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (sErrorLogEnabled) {
            Log.e("VAnimation-" + tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (sInfoLogEnabled) {
            Log.i("VAnimation-" + tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (sInfoLogEnabled) {
            Log.w("VAnimation-" + tag, msg);
        }
    }
}
