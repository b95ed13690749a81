package com.torviria.widget.sheet;

/**
 * Color resource ids for the sheet widget.
 */
public final class SheetColorRes {
   public static int COLOR_01 = 2131101045;
   public static int COLOR_02 = 2131101046;
   public static int COLOR_03 = 2131101047;
   public static int COLOR_04 = 2131101049;
   public static int COLOR_05 = 2131101052;
   public static int COLOR_06 = 2131101051;
}
