/*
 * Supplies a single-row style table to selection widgets: one row of four drawable ids and six
 * one-row flag tables of two booleans each. The static initializer builds them once, and every
 * getter returns the same shared array, so all instances read identical data.
 */
package com.torviria.widget.selection;

public class AlternateSelectionStyleProvider implements SelectionStyleProvider {
   public static final int[][] LAYOUT_INDEXES;
   public static final boolean[][] SELECTED_FLAGS;
   public static final boolean[][] PRESSED_FLAGS;
   public static final boolean[][] HOVER_FLAGS;
   public static final boolean[][] ENABLED_FLAGS;
   public static final boolean[][] DISABLED_FLAGS;
   public static final boolean[][] FOCUS_FLAGS;

   @Override
   public boolean[][] getSelectedFlags() {
      return SELECTED_FLAGS;
   }

   @Override
   public boolean[][] getPressedFlags() {
      return PRESSED_FLAGS;
   }

   @Override
   public boolean[][] getHoverFlags() {
      return HOVER_FLAGS;
   }

   @Override
   public boolean[][] getEnabledFlags() {
      return ENABLED_FLAGS;
   }

   @Override
   public boolean[][] getFocusFlags() {
      return FOCUS_FLAGS;
   }

   @Override
   public int[][] getLayoutIndexes() {
      return LAYOUT_INDEXES;
   }

   @Override
   public boolean[][] getDisabledFlags() {
      return DISABLED_FLAGS;
   }

   static {
      // Unlike the flag rows, which hold two entries, this row holds four ids. The ICON_ values
      // are read when this class initializes, so later changes to those non-final fields do not
      // reach this array.
      LAYOUT_INDEXES = new int[][]{{SelectionDrawableRes.ICON_48, SelectionDrawableRes.ICON_47, SelectionDrawableRes.ICON_43, SelectionDrawableRes.ICON_46}};
      ENABLED_FLAGS = new boolean[][]{{true, false}};
      PRESSED_FLAGS = new boolean[][]{{false, true}};
      HOVER_FLAGS = new boolean[][]{{false, true}};
      DISABLED_FLAGS = new boolean[][]{{true, true}};
      FOCUS_FLAGS = new boolean[][]{{true, false}};
      SELECTED_FLAGS = new boolean[][]{{true, true}};
   }
}
