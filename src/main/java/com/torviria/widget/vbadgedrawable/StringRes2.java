/*
 * Holds two public static int constants, named for a badge description and a badge hint.
 */
package com.torviria.widget.vbadgedrawable;

public final class StringRes2 {
    public static int badgeDescription = 2131886435;
    public static int badgeHint = 2131886436;
}
