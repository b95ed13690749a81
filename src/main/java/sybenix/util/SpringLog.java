/*
 * Wraps android.util.Log, adding the tag prefix "SybeNix-". Error output is unconditional, while
 * verbose, info and debug-trace output depend on a flag computed once at class load from the build
 * type and two system properties.
 */
package sybenix.util;

import android.os.Build;
import android.os.Trace;
import android.util.Log;

public class SpringLog {
    private static boolean logControlEnabled;
    private static boolean verboseEnabled;
    /**
     * This is declared ahead of the static block, which runs in textual order, so its value is
     * already set when the block reads it.
     */
    public static final boolean debugEnabled = SystemPropertyUtils.getStringProperty("persist.debug.sybenix", "false").equals("true");
    public static final boolean engBuild = Build.TYPE.equals("eng") || Build.TYPE.equals("branddebug");

    static {
        // If reading the properties throws before verboseEnabled is assigned, verbose output stays
        // off.
        logControlEnabled = false;
        verboseEnabled = false;
        try {
            boolean z = false;
            logControlEnabled = SystemPropertyUtils.getStringProperty("persist.sys.log.ctrl", "no").equals("yes");
            // Verbose output on engineering builds, or when both log control and debug properties are set
            if (engBuild || (logControlEnabled && debugEnabled)) {
                z = true;
            }
            verboseEnabled = z;
        } catch (Exception e) {
            // The empty tag yields the bare prefix "SybeNix-".
            logError("", e.getMessage());
        }
    }

    public static void logVerbose(String tag, String txt) {
        if (verboseEnabled) {
            Log.v("SybeNix-" + tag, txt);
        }
    }

    public static void logError(String tag, String txt) {
        Log.e("SybeNix-" + tag, txt);
    }

    public static void logInfo(String tag, String txt) {
        if (verboseEnabled) {
            Log.i("SybeNix-" + tag, txt);
        }
    }

    public static void logDebugTrace(String tag, String txt) {
        if (verboseEnabled) {
            // Emits an empty trace section named after the tag and text, so the event shows up as
            // a marker in system traces alongside the debug log line.
            Trace.beginSection("SybeNix-" + tag + "_" + txt);
            Trace.endSection();
            Log.d("SybeNix-" + tag, txt);
        }
    }
}
