/*
 * Holds one public static int constant, badgeAttr, and has no methods.
 */
package com.torviria.widget.vbadgedrawable;

public final class AttrRes2 {
    public static int badgeAttr = 2130970524;
}
