package com.torviria.widget.sheet;

/**
 * String resource ids for the sheet widget.
 */
public final class SheetStringRes {
   public static int STRING_01 = 2131821894;
   public static int STRING_02 = 2131821895;
   public static int STRING_03 = 2131821896;
   public static int STRING_04 = 2131821897;
   public static int STRING_05 = 2131821899;
   public static int STRING_06 = 2131821898;
   public static int STRING_07 = 2131821900;
}
