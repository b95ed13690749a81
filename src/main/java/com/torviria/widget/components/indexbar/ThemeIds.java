/*
 * Holds light, dark and default index bar theme ids as public static, reassignable ints.
 */
package com.torviria.widget.components.indexbar;

public final class ThemeIds {
    public static int indexBarThemeLight = 2131821924;
    public static int indexBarThemeDark = 2131821925;
    public static int indexBarThemeDefault = 2131821926;
}
