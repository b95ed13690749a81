/*
 * Keeps process-wide settings in static fields: a replaceable config string, an enabled flag that
 * starts true, and a log-control flag.
 */
package app.pay.result;

import com.vivo.ic.SystemUtils;
import com.vivo.robust.ChangeQuickRedirect;

public class SecurityKeyConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setConfig(String config) {
        SecurityKeyConfig.config = config;
    }
    private static boolean enabled = true;
    public static String config = "AAAAewAAAAAEe35qAAEAAAABDmZvckNvbnN0cnVjdG9yD2NvbS52aXZvLndhbGxldBBVZHgzUkdtZ2g1OGFPY2V1CUVuZm9yY2luZy17InByb3RlY3Rpb25UaHJlYWRNb2RlIjoyLCJzZWN1cml0eU1vZGUiOjI1NX0A";
    public static boolean isEnabled() {
        return enabled;
    }
    public static void setEnabled(boolean enabled) {
        SecurityKeyConfig.enabled = enabled;
    }
    /**
     * Read once at class load: true only when the system property persist.sys.log.ctrl equals yes,
     * with no as the default. Later changes to the property are not seen.
     */
    public static boolean logControlEnabled  = "yes"
            .equals(SystemUtils.getSystemProperties("persist.sys.log.ctrl","no"));
}
