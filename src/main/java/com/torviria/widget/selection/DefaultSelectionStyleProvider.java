/*
 * Supplies the fallback style tables for selection widgets. The static initializer builds seven
 * tables of seven rows each: one of drawable ids and six of boolean flags, so one row index
 * reaches the matching entry in every table. Each getter returns the shared static array itself.
 * Because final fixes only the reference, a caller that writes into a returned row changes it for
 * every instance.
 */
package com.torviria.widget.selection;

public class DefaultSelectionStyleProvider implements SelectionStyleProvider {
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
      // Each row holds four drawable ids, copied from SelectionDrawableRes when this class
      // initializes. Some ids repeat across rows; for example, ICON_27 appears in rows 0 and 1,
      // and ICON_38 in rows 1 and 2.
      LAYOUT_INDEXES = new int[][]{{SelectionDrawableRes.ICON_27, SelectionDrawableRes.ICON_26, SelectionDrawableRes.ICON_04, SelectionDrawableRes.ICON_02}, {SelectionDrawableRes.ICON_27, SelectionDrawableRes.ICON_38, SelectionDrawableRes.ICON_15, SelectionDrawableRes.ICON_14}, {SelectionDrawableRes.ICON_38, SelectionDrawableRes.ICON_26, SelectionDrawableRes.ICON_31, SelectionDrawableRes.ICON_28}, {SelectionDrawableRes.ICON_42, SelectionDrawableRes.ICON_39, SelectionDrawableRes.ICON_11, SelectionDrawableRes.ICON_01}, {SelectionDrawableRes.ICON_42, SelectionDrawableRes.ICON_45, SelectionDrawableRes.ICON_19, SelectionDrawableRes.ICON_18}, {SelectionDrawableRes.ICON_45, SelectionDrawableRes.ICON_39, SelectionDrawableRes.ICON_33, SelectionDrawableRes.ICON_35}, {SelectionDrawableRes.ICON_24, SelectionDrawableRes.ICON_21, SelectionDrawableRes.ICON_08, SelectionDrawableRes.ICON_07}};
      // Rows 3, 4 and 5 (counting from 0) are null, so any reader must check a row before indexing
      // into it.
      SELECTED_FLAGS = new boolean[][]{{true, false, false, false}, {false, false, true, false}, {true, false, false, false}, null, null, null, {true, false, false, false}};
      PRESSED_FLAGS = new boolean[][]{{false, true, false, false}, {true, false, true, false}, {false, true, false, false}, {false, false, false, false}, {true, false, true, false}, {false, false, false, false}, {false, true, false, false}};
      HOVER_FLAGS = new boolean[][]{{false, true, true, false}, {true, false, true, true}, {false, true, true, false}, {true, false, true, false}, {true, false, true, true}, {true, false, true, false}, {false, true, true, false}};
      // Every row has the same pattern: true, false, true, false.
      ENABLED_FLAGS = new boolean[][]{{true, false, true, false}, {true, false, true, false}, {true, false, true, false}, {true, false, true, false}, {true, false, true, false}, {true, false, true, false}, {true, false, true, false}};
      // Only rows 0, 2 and 6 are non-null here; rows 1, 3, 4 and 5 are null.
      DISABLED_FLAGS = new boolean[][]{{false, true, true, false}, null, {false, true, false, false}, null, null, null, {false, true, true, false}};
      FOCUS_FLAGS = new boolean[][]{{false, false, true, false}, {true, false, true, true}, {true, false, true, false}, {true, false, true, false}, {true, false, true, true}, {true, false, true, false}, {true, false, true, false}};
   }
}
