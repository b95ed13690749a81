package com.torviria.widget.sheet;

/**
 * Drawable resource ids for the sheet widget.
 */
public final class SheetDrawableRes {
   public static int DRAWABLE_01 = 2131231795;
   public static int DRAWABLE_02 = 2131231796;
   public static int DRAWABLE_03 = 2131231797;
   public static int DRAWABLE_04 = 2131231798;
   public static int DRAWABLE_05 = 2131231800;
   public static int DRAWABLE_06 = 2131231799;
   public static int DRAWABLE_07 = 2131231801;
}
