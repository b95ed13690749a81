package com.torviria.widget.toolbar;

/**
 * The one table of toolbar icons that are drawn from the symbol font, keyed by the drawable
 * resource each one replaces.
 */
public class VToolbarSymbolIconUtils extends VToolbarSymbolBaseUtils {
    private static volatile VToolbarSymbolIconUtils sInstance;

    private VToolbarSymbolIconUtils() {
    }

    public static VToolbarSymbolIconUtils get() {
        // Double-checked locking. The volatile field means a thread that sees the instance sees it
        // fully constructed.
        if (sInstance == null) {
            synchronized (VToolbarSymbolIconUtils.class) {
                if (sInstance == null) {
                    sInstance = new VToolbarSymbolIconUtils();
                }
            }
        }
        return sInstance;
    }

    /** The symbol registered for the drawable resource, or null when it has none. */
    public synchronized VToolbarSymbolIconInfo getSymbolIconInfo(int iconResId) {
        // The lookup key has only the resource set. Since equals and hashCode read nothing else,
        // it matches the registered info.
        return defaultIconMaps.get(new VToolbarSymbolIconInfo(0, null, null, iconResId));
    }
}
