package com.torviria.widget.toolbar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The built-in icon table, keyed by icon type and ROM version: registering a type again for the
 * same version replaces its drawable.
 */
public class VToolbarDefaultIconBaseUtils {
    protected final Map<String, VToolbarDefaultIconInfo> defaultIconMaps = new LinkedHashMap<>();

    public synchronized VToolbarDefaultIconInfo putDefaultIconInfos(int iconType, float romVer, int iconResId) {
        return defaultIconMaps.put(iconType + "@" + romVer, new VToolbarDefaultIconInfo(iconType, romVer, iconResId));
    }
}
