package org.apache.weex.utils;

/** Stand-in for the Weex engine's box shadow switch (the engine is not served; no shadow is drawn here). */
public class BoxShadowUtil {
    private static boolean enabled = true;

    public static void setBoxShadowEnabled(boolean enable) {
        enabled = enable;
    }
}
