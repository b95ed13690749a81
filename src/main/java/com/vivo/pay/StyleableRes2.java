package com.vivo.pay;

/**
 * Attribute arrays and indexes that the pay settings item view reads with obtainStyledAttributes.
 */
public final class StyleableRes2 {
  public static int[] PaySettingItemView = R.styleable.PaySettingItemView;
  /**
   * An index into the array above, for the TypedArray that obtainStyledAttributes returns.
   */
  public static int PaySettingItemView_setting_item_view_type = R.styleable.PaySettingItemView_setting_item_view_type;
}
