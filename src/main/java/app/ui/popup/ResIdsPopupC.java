/*
 * Holds two consecutive int values from the static block.
 */
package app.ui.popup;

public final class ResIdsPopupC {
  public static int resId01;
  public static int resId02;

  static {
    resId01 = 2131231895;
    resId02 = 2131231896;
  }
}
