/*
 * Keeps six resource ids as public, non-final static ints; idRes copies an id from R.
 */
package com.vivo.pay;

public final class ResIds {
  public static int drawableRes = 2131099693;

  public static int stringRes = 2131099696;

  public static int colorRes = 2131099910;

  public static int layoutRes = 2131100041;

  public static int idRes = R.id.fragment_container;

  public static int dimenRes = 2131100293;
}
