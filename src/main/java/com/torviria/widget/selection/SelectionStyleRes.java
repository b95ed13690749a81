/*
 * Two style resource ids held as mutable static ints.
 */
package com.torviria.widget.selection;

public final class SelectionStyleRes {
   public static int STYLE_01 = 2131886960;
   public static int STYLE_02 = 2131887002;
}
