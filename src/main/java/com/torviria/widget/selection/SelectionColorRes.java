/*
 * Holds six color resource ids as mutable static ints. SelectionUtils returns them unresolved from
 * several of its getters.
 */
package com.torviria.widget.selection;

public final class SelectionColorRes {
   public static int COLOR_01 = 2131101027;
   public static int COLOR_02 = 2131101028;
   public static int COLOR_03 = 2131101032;
   public static int COLOR_04 = 2131101034;
   public static int COLOR_05 = 2131101038;
   public static int COLOR_06 = 2131101035;
}
