/*
 * Holds nine distinct int values assigned by the static block. resId01 and resId09 are adjacent,
 * and resId06 and resId07 are swapped.
 */
package app.ui.popup;

public final class ResIdsPopupE {
  public static int resId01;
  public static int resId02;
  public static int resId03;
  public static int resId04;
  public static int resId05;
  public static int resId06;
  public static int resId07;
  public static int resId08;
  public static int resId09;

  static {
    resId01 = 2131886989;
    resId02 = 2131886454;
    resId03 = 2131886455;
    resId04 = 2131886456;
    resId05 = 2131886458;
    resId06 = 2131886460;
    resId07 = 2131886459;
    resId08 = 2131886461;
    resId09 = 2131886988;
  }
}
