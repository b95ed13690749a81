/*
 * Single style resource id, kept as a reassignable static int.
 */
package com.torviria.widget.sheet;

public final class SheetStyleRes {
   public static int DIALOG_THEME = 2131886367;
}
