package com.torviria.widget.sheet;

/**
 * Dimension resource ids; CORNER_RADIUS_LEVEL0 and CORNER_RADIUS_LEVEL1 lie outside the range the other ids share.
 */
public final class SheetDimenRes {
   public static int DIMEN_01 = 2131167392;
   public static int CORNER_RADIUS_LEVEL0 = 2131166077;
   public static int CORNER_RADIUS_LEVEL1 = 2131166524;
   public static int CORNER_RADIUS_LEVEL2 = 2131167376;
   public static int CORNER_RADIUS_LEVEL3 = 2131167378;
   public static int DIMEN_06 = 2131167381;
   public static int DIMEN_07 = 2131167380;
   public static int DIMEN_08 = 2131167390;
   public static int DIMEN_09 = 2131167391;
   public static int DIMEN_10 = 2131167394;
   public static int DIMEN_11 = 2131167396;
   public static int DIMEN_12 = 2131167397;
   public static int DIMEN_13 = 2131167398;
}
