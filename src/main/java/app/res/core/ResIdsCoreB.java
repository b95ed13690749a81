/*
 * Holds 42 distinct int values in public, non-final static fields, filled by the static block on
 * first access to the class. Since the fields are not compile-time constants, code that reads them
 * picks up whatever value the field holds when it runs.
 */
package app.res.core;

public final class ResIdsCoreB {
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

  static {
    // Fields cannot be derived from one another by offset. resId01 (…681) is twelve above resId02
    // (…669), and several neighbours are swapped, such as resId06/resId07 and resId13/resId14.
    resId01 = 2131166681;
    resId02 = 2131166669;
    resId03 = 2131166670;
    resId04 = 2131166671;
    resId05 = 2131166672;
    resId06 = 2131166674;
    resId07 = 2131166673;
    resId08 = 2131166675;
    resId09 = 2131166680;
    resId10 = 2131166682;
    resId11 = 2131166684;
    resId12 = 2131166685;
    resId13 = 2131166687;
    resId14 = 2131166686;
    resId15 = 2131166688;
    resId16 = 2131166689;
    resId17 = 2131166691;
    resId18 = 2131166690;
    resId19 = 2131166692;
    resId20 = 2131166697;
    resId21 = 2131166694;
    resId22 = 2131166693;
    resId23 = 2131166695;
    resId24 = 2131166696;
    resId25 = 2131166699;
    resId26 = 2131166698;
    resId27 = 2131166702;
    resId28 = 2131166708;
    resId29 = 2131166705;
    resId30 = 2131166709;
    resId31 = 2131166711;
    // resId32 holds the largest value in the class (…724), although it sits in the middle of the
    // fields. Anything that assumes ascending order would break on this entry.
    resId32 = 2131166724;
    resId33 = 2131166715;
    resId34 = 2131166712;
    resId35 = 2131166713;
    resId36 = 2131166714;
    resId37 = 2131166716;
    resId38 = 2131166717;
    resId39 = 2131166719;
    resId40 = 2131166718;
    resId41 = 2131166722;
    resId42 = 2131166723;
  }
}
