/*
 * Process-wide debug switch held in one static flag, which reads false until setDebugEnabled(true)
 * is called.
 */
package app.net3;

import com.vivo.robust.ChangeQuickRedirect;

public class DebugConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean debugEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean z) {
        debugEnabled = z;
    }
}
