/*
 * View id resources for the parts of a sheet layout, from header, title and icons to buttons,
 * divider and the outside area. They are kept as reassignable static ints, so readers get the
 * current value.
 */
package com.torviria.widget.sheet;

public final class SheetIdRes {
   public static int HEADER_CONTAINER = 2131363507;
   public static int CLOSE_BUTTON = 2131362098;
   public static int CONTENT_GROUP = 2131362318;
   public static int COORDINATOR = 2131362372;
   public static int DIVIDER = 2131362409;
   public static int FOOTER_CONTAINER = 2131363501;
   public static int DOUBLE_LINE_SUBTITLE = 2131362423;
   public static int HANDLE_BAR = 2131363502;
   public static int HANDLE_BAR_ICON = 2131363506;
   public static int HOTSPOT_ICON = 2131363508;
   public static int ICON = 2131363509;
   public static int ICON_SUBTITLE = 2131363510;
   public static int PRIMARY_BUTTON = 2131363512;
   public static int OUTSIDE = 2131363511;
   public static int SECONDARY_BUTTON = 2131363513;
   public static int SHEET = 2131363605;
   public static int TITLE = 2131363766;
}
