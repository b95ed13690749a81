package com.vivo.pay;

/**
 * Layout resource ids; each name holds its value in hex, e.g. 0x7f0d001f is 2131558431.
 */
public final class LayoutRes2 {
  public static int layout_7f0d001f = 2131558431;

  public static int layout_7f0d0020 = 2131558432;

  public static int layout_7f0d0021 = 2131558433;

  public static int layout_7f0d0022 = 2131558434;

  public static int layout_7f0d0024 = 2131558436;

  public static int layout_7f0d0023 = 2131558435;

  public static int layout_7f0d0025 = 2131558437;

  public static int layout_7f0d0026 = 2131558438;
}
