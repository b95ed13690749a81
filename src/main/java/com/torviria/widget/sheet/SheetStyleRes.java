package com.torviria.widget.sheet;

/**
 * Style resource id for the sheet widget.
 */
public final class SheetStyleRes {
   public static int STYLE_01 = 2131886367;
}
