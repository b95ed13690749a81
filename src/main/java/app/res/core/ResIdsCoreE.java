/*
 * Holds one int value, assigned once by the static initializer.
 */
package app.res.core;

public final class ResIdsCoreE {
  public static int resId01;

  static {
    resId01 = 2131821875;
  }
}
