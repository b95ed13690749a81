/*
 * Holds 46 ids that PopupMetrics resolves through VResUtils into pixel sizes or raw dimension
 * values. They are assigned once by the static block, and since they are not final, callers read
 * the current field value.
 */
package app.ui.popup;

public final class ResIdsPopupB {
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
  public static int resId27;
  public static int resId28;
  public static int resId29;
  public static int resId30;
  public static int resId31;
  public static int resId32;
  public static int resId33;
  public static int resId34;
  public static int resId35;
  public static int resId36;
  public static int resId37;
  public static int resId38;
  public static int resId39;
  public static int resId40;
  public static int resId41;
  public static int resId42;
  public static int resId43;
  public static int resId44;
  public static int resId45;
  public static int resId46;

  static {
    resId01 = 2131167786;
    // resId02 through resId05 are passed together, in this order, to
    // VThemeIconUtils.getSystemFilletRadiusResIdByLevel by getSystemCornerResId.
    resId02 = 2131167776;
    resId03 = 2131167777;
    resId04 = 2131167778;
    resId05 = 2131167779;
    // getSizeResIds returns these two as {resId07, resId06}, in that order.
    resId06 = 2131167782;
    resId07 = 2131167780;
    resId08 = 2131167784;
    resId09 = 2131167785;
    resId10 = 2131167787;
    resId11 = 2131167788;
    resId12 = 2131167789;
    resId13 = 2131167791;
    resId14 = 2131167790;
    resId15 = 2131167792;
    resId16 = 2131167793;
    resId17 = 2131167797;
    resId18 = 2131167796;
    resId19 = 2131167798;
    resId20 = 2131167803;
    resId21 = 2131167800;
    resId22 = 2131167799;
    resId23 = 2131167801;
    resId24 = 2131167802;
    resId25 = 2131167805;
    resId26 = 2131167804;
    resId27 = 2131167806;
    resId28 = 2131167808;
    resId29 = 2131167807;
    resId30 = 2131167809;
    resId31 = 2131167810;
    // In getClampedSizePx, resId32 is the upper limit when configInfo.device is 2, and resId36 is
    // the limit otherwise. Example: with a limit of 500 px and windowClassSize of 640, the result
    // is 500.
    resId32 = 2131167822;
    // resId33 and resId45 are read without density scaling and compared to scaledDpDensity by
    // getClampedSizePx. Clamping applies only on an exact match; any other density returns
    // windowClassSize unchanged.
    resId33 = 2131167814;
    resId34 = 2131167811;
    resId35 = 2131167812;
    resId36 = 2131167813;
    resId37 = 2131167815;
    resId38 = 2131167816;
    resId39 = 2131167818;
    resId40 = 2131167817;
    resId41 = 2131167819;
    resId42 = 2131167821;
    // getLayoutSizes uses resId43 as the minimum width for the non-dropdown modes 0, 1 and 2
    // whenever isInfinite is true.
    resId43 = 2131167826;
    resId44 = 2131167824;
    resId45 = 2131167823;
    resId46 = 2131167825;
  }
}
