/*
 * Two string resource ids held as mutable static ints.
 */
package com.torviria.widget.selection;

public final class SelectionStringRes {
   public static int STRING_01 = 2131821889;
   public static int STRING_02 = 2131821890;
}
