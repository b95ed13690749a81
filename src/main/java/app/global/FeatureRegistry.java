/*
 * Holds one process-wide RequestConfig in a static field that setInstance replaces and getInstance
 * returns; it is null until first set.
 */
package app.global;

import com.vivo.robust.ChangeQuickRedirect;

public class FeatureRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RequestConfig getInstance() {
        return instance;
    }

    public static void setInstance(RequestConfig requestConfig) {
        instance = requestConfig;
    }

    private static RequestConfig instance;
   
}
