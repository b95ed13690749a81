/*
 * String resource ids for accessibility text: announcements for the collapsed, expanded and
 * half-expanded states, a role description, and one description per state.
 */
package com.torviria.widget.sheet;

public final class SheetStringRes {
   public static int ANNOUNCE_COLLAPSED = 2131821894;
   public static int ANNOUNCE_EXPANDED = 2131821895;
   public static int ANNOUNCE_HALF_EXPANDED = 2131821896;
   public static int ROLE_DESCRIPTION = 2131821897;
   public static int STATE_EXPANDED_DESCRIPTION = 2131821899;
   public static int STATE_COLLAPSED_DESCRIPTION = 2131821898;
   public static int STATE_HALF_EXPANDED_DESCRIPTION = 2131821900;
}
