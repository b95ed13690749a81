/*
 * Dimension resource ids for sheet width, corner radius, peek height and shadow margin, kept as
 * reassignable static ints.
 */
package com.torviria.widget.sheet;

/**
 * Dimension resource ids; CORNER_RADIUS_LEVEL0 and CORNER_RADIUS_LEVEL1 lie outside the range the other ids share.
 */
public final class SheetDimenRes {
   public static int MAX_WIDTH_OVERSEAS = 2131167392;
   public static int CORNER_RADIUS_LEVEL0 = 2131166077;
   public static int CORNER_RADIUS_LEVEL1 = 2131166524;
   public static int CORNER_RADIUS_LEVEL2 = 2131167376;
   public static int CORNER_RADIUS_LEVEL3 = 2131167378;
   /**
    * MAX_WIDTH_DEFAULT's value sits just below MAX_WIDTH_FALLBACK's even though it is declared
    * after it, so declaration order says nothing about value order.
    */
   public static int MAX_WIDTH_FALLBACK = 2131167381;
   public static int MAX_WIDTH_DEFAULT = 2131167380;
   public static int MAX_WIDTH_INTERMEDIATE = 2131167390;
   public static int MAX_WIDTH_NEW_OS = 2131167391;
   public static int MAX_WIDTH_PAD_DOCKED = 2131167394;
   public static int MAX_WIDTH_SPECIAL = 2131167396;
   public static int PEEK_HEIGHT_MIN = 2131167397;
   public static int SHADOW_MARGIN = 2131167398;
}
