/*
 * Contract for style tables: one int table of drawable ids plus six boolean state-flag tables.
 */
package com.torviria.widget.selection;

public interface SelectionStyleProvider {
   boolean[][] getSelectedFlags();

   boolean[][] getPressedFlags();

   boolean[][] getHoverFlags();

   boolean[][] getEnabledFlags();

   boolean[][] getFocusFlags();

   int[][] getLayoutIndexes();

   boolean[][] getDisabledFlags();
}
