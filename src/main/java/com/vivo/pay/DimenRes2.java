package com.vivo.pay;

/**
 * Dimension resource ids; the value must match the generated resource table.
 */
public final class DimenRes2 {
  public static int dimen_7f070054 = 2131165268;
  
  public static int dimen_7f0701fa = 2131165690;
  
  public static int dimen_7f070211 = 2131165713;
  
  public static int dimen_7f07021d = 2131165725;
  
  public static int dimen_7f07029a = 2131165850;

  // Read by the pay settings screens (external/), from the R that aapt generates.
  public static int dp_5 = R.dimen.dp_5;
  public static int upgrade_red_dot_margin_start = R.dimen.upgrade_red_dot_margin_start;
}
