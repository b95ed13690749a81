/*
 * Holds one public static int that is mutable, not final.
 */
package com.torviria.widget.about;

public final class AboutDrawableIds {
    public static int aboutDrawableIcon = 0x7f080428;
}
