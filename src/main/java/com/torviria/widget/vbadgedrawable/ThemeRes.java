/*
 * Holds five public static int constants named for badge theme variants: default, compact, dark,
 * light and overlay.
 */
package com.torviria.widget.vbadgedrawable;

public final class ThemeRes {
    public static int badgeTheme = 2132082706;
    public static int badgeThemeCompact = 2132082709;
    public static int badgeThemeDark = 2132082707;
    public static int badgeThemeLight = 2132082708;
    public static int badgeThemeOverlay = 2132082710;
}
