/*
 * Holds one public static int constant, badgeStyle, and nothing else.
 */
package com.torviria.widget.vbadgedrawable;

public final class StyleRes2 {
    public static int badgeStyle = 2131821912;
}
