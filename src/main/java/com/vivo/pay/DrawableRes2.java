package com.vivo.pay;

/**
 * Drawable resource ids; each value is the decimal form of the hex in its name.
 */
public final class DrawableRes2 {
  public static int drawable_7f080241 = 2131231297;
  
  public static int drawable_7f080593 = 2131232147;
}
