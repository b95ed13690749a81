/*
 * Lists nine public static int constants named for badge views. Each has a distinct value, so no
 * two names share an identifier.
 */
package com.torviria.widget.vbadgedrawable;

public final class IdRes2 {
    public static int badgeAnchorId = 2131363006;
    public static int badgeContainerId = 2131363012;
    public static int badgeCountId = 2131363008;
    public static int badgeFrameId = 2131363010;
    public static int badgeIconId = 2131363004;
    public static int badgeLabelId = 2131363011;
    public static int badgeRootId = 2131363007;
    public static int badgeShapeId = 2131363009;
    public static int badgeTextId = 2131363005;
}
