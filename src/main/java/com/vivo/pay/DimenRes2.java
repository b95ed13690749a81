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
}
