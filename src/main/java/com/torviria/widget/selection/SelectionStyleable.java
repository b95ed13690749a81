/*
 * Holds two attribute-id arrays and index constants that name positions in them.
 */
package com.torviria.widget.selection;

public final class SelectionStyleable {
   /**
    * KEY_ZERO to KEY_SEVEN run from 0 to 7, covering the eight positions of ATTRS_PRIMARY.
    */
   public static int KEY_ZERO = 0;
   public static int KEY_ONE = 1;
   public static int KEY_TWO = 2;
   public static int KEY_THREE = 3;
   public static int KEY_FOUR = 4;
   public static int KEY_FIVE = 5;
   public static int KEY_SIX = 6;
   public static int KEY_SEVEN = 7;
   public static int[] ATTRS_PRIMARY = new int[]{16843699, 2130968599, 2130968600, 2130968601, 2130968834, 2130968835, 2130968836, 2130970349};
   public static int[] ATTRS_SECONDARY = new int[]{16843699, 2130968607, 2130968608, 2130969881, 2130969882};
   /**
    * The KEY_ALT_ values 0 to 4 cover the five positions of ATTRS_SECONDARY.
    */
   public static int KEY_ALT_ZERO = 0;
   public static int KEY_ALT_ONE = 1;
   public static int KEY_ALT_TWO = 2;
   public static int KEY_ALT_THREE = 3;
   public static int KEY_ALT_FOUR = 4;
}
