/*
 * Holds five consecutive int values in ascending field order, assigned once by the static block.
 */
package app.ui.popup;

public final class ResIdsPopupG {
  public static int resId01;
  public static int resId02;
  public static int resId03;
  public static int resId04;
  public static int resId05;

  static {
    resId01 = 2131558765;
    resId02 = 2131558766;
    resId03 = 2131558767;
    resId04 = 2131558768;
    resId05 = 2131558769;
  }
}
