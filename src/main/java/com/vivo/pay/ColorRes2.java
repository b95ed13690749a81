package com.vivo.pay;

/**
 * Colour resource ids that the pay settings screens (external/) read, from the R that aapt generates.
 */
public final class ColorRes2 {
  /**
   * These are copied from R once, when the class is first loaded.
   */
  public static int titleBarPlaceColor = R.color.titleBarPlaceColor;
  public static int pageBackgroundColor = R.color.pageBackgroundColor;
  public static int budgetAlertsDividerColor = R.color.budgetAlertsDividerColor;
  public static int card_colorItem = R.color.card_colorItem;
  public static int wallet_pay_summary_gene9 = R.color.wallet_pay_summary_gene9;
}
