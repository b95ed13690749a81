package com.torviria.widget.sheet;

/**
 * View ids; they are not in field order, so look each one up by name.
 */
public final class SheetIdRes {
   public static int ID_01 = 2131363507;
   public static int ID_02 = 2131362098;
   public static int ID_03 = 2131362318;
   public static int ID_04 = 2131362372;
   public static int ID_05 = 2131362409;
   public static int ID_06 = 2131363501;
   public static int ID_07 = 2131362423;
   public static int ID_08 = 2131363502;
   public static int ID_09 = 2131363506;
   public static int ID_10 = 2131363508;
   public static int ID_11 = 2131363509;
   public static int ID_12 = 2131363510;
   public static int ID_13 = 2131363512;
   public static int ID_14 = 2131363511;
   public static int ID_15 = 2131363513;
   public static int ID_16 = 2131363605;
   public static int ID_17 = 2131363766;
}
