/*
 * Holds four public static int values; they are not final, so any code may reassign them.
 */
package com.torviria.widget.about;

public final class AboutColorIds {
    public static int primaryColorId = 0x7f060582;
    public static int secondaryColorId = 0x7f060586;
    public static int tertiaryColorId = 0x7f06058a;
    public static int quaternaryColorId = 0x7f06058c;
}
