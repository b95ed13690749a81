/*
 * Keeps one Named provider in a static field. setProvider replaces it, and getProvider returns it,
 * or null before any call to setProvider.
 */
package app.provider;

import com.vivo.robust.ChangeQuickRedirect;

public class ProviderRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Named provider;

    public static Named getProvider() {
        return provider;
    }

    public static void setProvider(Named named) {
        provider = named;
    }
}
