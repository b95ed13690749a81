/*
 * Groups five public static int constants named for badge colors: background, border, fill, shadow
 * and text; the class has no methods.
 */
package com.torviria.widget.vbadgedrawable;

public final class ColorRes2 {
    public static int badgeBackgroundColor = 2131100908;
    public static int badgeBorderColor = 2131100907;
    public static int badgeColor = 2131100905;
    public static int badgeShadowColor = 2131100910;
    public static int badgeTextColor = 2131100906;
}
