/*
 * Holds eleven int values that the static block assigns once when the class initializes. The
 * fields are public and not final, so callers read them at run time instead of inlining them.
 */
package app.res.core;

public final class ResIdsCoreA {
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
  public static int resId11;

  static {
    // Field order does not follow value order: resId01 is larger than resId02 through resId09, and
    // resId06 and resId07 are swapped.
    resId01 = 2131100899;
    resId02 = 2131100889;
    resId03 = 2131100890;
    resId04 = 2131100891;
    resId05 = 2131100892;
    resId06 = 2131100894;
    resId07 = 2131100893;
    resId08 = 2131100895;
    resId09 = 2131100896;
    resId10 = 2131100900;
    resId11 = 2131100901;
  }
}
