/*
 * Holds ten distinct int values in public static fields, filled when the class initializes. The
 * values are out of field order: resId01 is larger than resId09.
 */
package app.ui.popup;

public final class ResIdsPopupD {
  public static int resId01;
  public static int resId02;
  public static int resId03;
  public static int resId04;
  public static int resId05;
  public static int resId06;
  public static int resId07;
  public static int resId08;
  public static int resId09;
  public static int resId10;

  static {
    resId01 = 2131363372;
    resId02 = 2131362412;
    resId03 = 2131362654;
    resId04 = 2131362656;
    resId05 = 2131362657;
    resId06 = 2131362674;
    resId07 = 2131362666;
    resId08 = 2131362717;
    resId09 = 2131363366;
    resId10 = 2131364096;
  }
}
