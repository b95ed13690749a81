/*
 * Holds one int value, set once by the static initializer.
 */
package app.ui.popup;

public final class ResIdsPopupF {
  public static int resId01;

  static {
    resId01 = 2131821762;
  }
}
