/*
 * Layout resource ids for the sheet container, handle bar, header variants and a hotspot button,
 * held as reassignable static ints.
 */
package com.torviria.widget.sheet;

public final class SheetLayoutRes {
   public static int HEADER_PAD_START = 2131558726;
   public static int CONTAINER = 2131558718;
   public static int HANDLE_BAR = 2131558719;
   public static int HEADER_DEFAULT = 2131558720;
   public static int HEADER_DOUBLE_LINE = 2131558721;
   public static int HEADER_ICON_PAD = 2131558723;
   public static int HEADER_ICON = 2131558722;
   public static int HEADER_LEGACY = 2131558724;
   public static int HEADER_PAD_CENTER = 2131558725;
   public static int HEADER_WITH_FOOTER = 2131558727;
   public static int LAYOUT_11 = 2131558728;
   public static int HOTSPOT_BUTTON = 2131558729;
}
