package com.vivo.pay;

/**
 * Drawable resource ids; each value is the decimal form of the hex in its name.
 */
public final class DrawableRes2 {
  public static int drawable_7f080241 = 2131231297;
  
  public static int drawable_7f080593 = 2131232147;

  // Read by the pay settings item view, from the R that aapt generates.
  public static int ic_arrow = R.drawable.ic_arrow;
}
