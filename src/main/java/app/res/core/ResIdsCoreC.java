/*
 * Holds 26 distinct int values, assigned by the static initializer on the first access to the
 * class. They are public and not final, so any caller can overwrite them.
 */
package app.res.core;

public final class ResIdsCoreC {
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
  public static int resId12;
  public static int resId13;
  public static int resId14;
  public static int resId15;
  public static int resId16;
  public static int resId17;
  public static int resId18;
  public static int resId19;
  public static int resId20;
  public static int resId21;
  public static int resId22;
  public static int resId23;
  public static int resId24;
  public static int resId25;
  public static int resId26;

  static {
    // The values spread over a wide range, from …1833 in resId02 to …3445 in resId25. Only a few
    // runs are consecutive, such as resId03 to resId05, so no field can be computed from another.
    resId01 = 2131361941;
    resId02 = 2131361833;
    resId03 = 2131361934;
    resId04 = 2131361935;
    resId05 = 2131361936;
    resId06 = 2131361938;
    resId07 = 2131361937;
    resId08 = 2131361939;
    resId09 = 2131361940;
    resId10 = 2131361942;
    resId11 = 2131361943;
    resId12 = 2131361944;
    resId13 = 2131362079;
    resId14 = 2131361945;
    resId15 = 2131362096;
    resId16 = 2131362184;
    resId17 = 2131362926;
    resId18 = 2131362441;
    resId19 = 2131362971;
    resId20 = 2131363262;
    resId21 = 2131363259;
    resId22 = 2131363254;
    resId23 = 2131363260;
    resId24 = 2131363261;
    resId25 = 2131363445;
    resId26 = 2131363263;
  }
}
