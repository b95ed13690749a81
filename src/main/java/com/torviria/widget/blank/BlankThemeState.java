/*
 * Exposes a private static flag that starts false, the Java default for booleans.
 */
package com.torviria.widget.blank;

/**
 * Theme state
 *
 */
public class BlankThemeState {
    private static boolean globalThemeApplied;
    public static boolean isGlobalThemeApplied(){
        return globalThemeApplied;
    }
}
