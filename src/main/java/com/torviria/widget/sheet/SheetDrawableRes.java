/*
 * Seven drawable ids for the sheet's close button and handle bar, in regular, legacy, pad and
 * tintable variants.
 */
package com.torviria.widget.sheet;

public final class SheetDrawableRes {
   public static int CLOSE = 2131231795;
   public static int CLOSE_LEGACY = 2131231796;
   public static int CLOSE_PAD = 2131231797;
   public static int CLOSE_PAD_LEGACY = 2131231798;
   public static int HANDLE_BAR = 2131231800;
   public static int CLOSE_TINTABLE = 2131231799;
   public static int HANDLE_BAR_PAD = 2131231801;
}
