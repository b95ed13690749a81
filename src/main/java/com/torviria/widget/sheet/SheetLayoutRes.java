package com.torviria.widget.sheet;

/**
 * Layout resource ids for the sheet widget.
 */
public final class SheetLayoutRes {
   public static int LAYOUT_01 = 2131558726;
   public static int LAYOUT_02 = 2131558718;
   public static int HANDLE_BAR = 2131558719;
   public static int LAYOUT_04 = 2131558720;
   public static int LAYOUT_05 = 2131558721;
   public static int LAYOUT_06 = 2131558723;
   public static int LAYOUT_07 = 2131558722;
   public static int LAYOUT_08 = 2131558724;
   public static int LAYOUT_09 = 2131558725;
   public static int LAYOUT_10 = 2131558727;
   public static int LAYOUT_11 = 2131558728;
   public static int HOTSPOT_BUTTON = 2131558729;
}
