/*
 * Holds a single public static int constant, badgeIcon, and nothing else.
 */
package com.torviria.widget.vbadgedrawable;

public final class DrawableRes2 {
    public static int badgeIcon = 2131231787;
}
