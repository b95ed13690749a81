/*
 * Holds five int values from the static block. resId02 through resId05 are consecutive, and
 * resId01 is lower.
 */
package app.res.core;

public final class StringIdsCore {
  public static int resId01;
  public static int resId02;
  public static int resId03;
  public static int resId04;
  public static int resId05;

  static {
    resId01 = 2131886959;
    resId02 = 2131886997;
    resId03 = 2131886998;
    resId04 = 2131886999;
    resId05 = 2131887000;
  }
}
