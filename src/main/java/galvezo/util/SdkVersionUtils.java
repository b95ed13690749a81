package galvezo.util;

import android.os.Build;

/**
 * Android SDK level checks for the galvezo utilities.
 */
public class SdkVersionUtils {

    /**
     * True on Android 10 (API 29) and later.
     */
    public static boolean isAtLeastQ() {
        // Q is 29, so API 28 gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
