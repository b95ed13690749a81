/*
 * Holds thirteen ids. PopupMetrics passes most of them to VResUtils.getColor for stroke, text,
 * icon tint and divider colours. It returns resId01 and resId10 as background ids and resId02,
 * resId08 and resId09 as theme ids.
 */
package app.ui.popup;

public final class ResIdsPopupA {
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

  static {
    resId01 = 2131101272;
    resId02 = 2131101006;
    resId03 = 2131101264;
    resId04 = 2131101265;
    resId05 = 2131101266;
    resId06 = 2131101268;
    resId07 = 2131101267;
    resId08 = 2131101270;
    resId09 = 2131101271;
    resId10 = 2131101273;
    resId11 = 2131101274;
    resId12 = 2131101275;
    resId13 = 2131101276;
  }
}
