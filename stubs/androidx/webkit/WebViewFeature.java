/*
 * Stand-in for androidx.webkit's WebViewFeature (the versions above 1.4.0 that the code calls are
 * not served). A feature counts as supported when the platform's WebSettings carries it.
 */
package androidx.webkit;

import android.os.Build;

public final class WebViewFeature {

    public static final String FORCE_DARK = "FORCE_DARK";
    public static final String ALGORITHMIC_DARKENING = "ALGORITHMIC_DARKENING";

    private WebViewFeature() {
    }

    public static boolean isFeatureSupported(String feature) {
        if (ALGORITHMIC_DARKENING.equals(feature)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }
        if (FORCE_DARK.equals(feature)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }
        // An unknown name gives false here; androidx throws.
        return false;
    }
}
