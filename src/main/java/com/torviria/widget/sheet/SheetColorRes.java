/*
 * Six color resource ids for the sheet, held as public static ints that code may reassign.
 */
package com.torviria.widget.sheet;

public final class SheetColorRes {
   public static int BACKGROUND = 2131101045;
   public static int CARD_BACKGROUND = 2131101046;
   public static int SHADOW = 2131101047;
   public static int SUBTITLE = 2131101049;
   public static int TITLE = 2131101052;
   public static int SUBTITLE_NEW_STYLE = 2131101051;
}
