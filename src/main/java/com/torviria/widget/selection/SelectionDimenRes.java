/*
 * Two dimension resource ids; SelectionUtils picks one by device type.
 */
package com.torviria.widget.selection;

public final class SelectionDimenRes {
   public static int DIMEN_01 = 2131167513;
   public static int DIMEN_02 = 2131167514;
}
