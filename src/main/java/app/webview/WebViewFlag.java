/*
 * Process-wide on/off switch in a static field, off until setEnabled(true) is called.
 */
package app.webview;

public class WebViewFlag {

    private static boolean sEnable;

    public static boolean isEnabled() {
        return sEnable;
    }

    public static void setEnabled(boolean enabled) {
        sEnable = enabled;
    }
}
