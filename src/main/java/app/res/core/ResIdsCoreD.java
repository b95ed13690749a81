/*
 * Holds four int values set by the static block; the first three are consecutive.
 */
package app.res.core;

public final class ResIdsCoreD {
  public static int resId01;
  public static int resId02;
  public static int resId03;
  public static int resId04;

  static {
    resId01 = 2131558682;
    resId02 = 2131558683;
    resId03 = 2131558684;
    resId04 = 2131558712;
  }
}
