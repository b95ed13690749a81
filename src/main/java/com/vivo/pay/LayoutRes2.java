/*
 * Gives layout resource numbers to the settings and pay screens, first as fixed literals and then
 * as values copied from R.layout.
 */
package com.vivo.pay;

public final class LayoutRes2 {
  /**
   * The literals match their hex names, e.g. 0x7f0d001f is 2131558431, and stay fixed when
   * R.layout is regenerated.
   */
  public static int layout_7f0d001f = 2131558431;

  public static int layout_7f0d0020 = 2131558432;

  public static int layout_7f0d0021 = 2131558433;

  public static int layout_7f0d0022 = 2131558434;

  public static int layout_7f0d0024 = 2131558436;

  public static int layout_7f0d0023 = 2131558435;

  public static int layout_7f0d0025 = 2131558437;

  public static int layout_7f0d0026 = 2131558438;

  /**
   * activitySettingHome and appSettingHomeMain hold the same layout, so inflating either one gives
   * the same view tree.
   */
  public static int activitySettingHome = R.layout.app_setting_home_main;
  public static int appSettingHomeMain = R.layout.app_setting_home_main;
  public static int appSecurityDialogMsgLayout = R.layout.app_security_dialog_msg_layout;
  public static int appSettingItemLayout = R.layout.app_setting_item_layout;
  public static int appWalletPaySecurityInfoLayout = R.layout.app_wallet_pay_security_info_layout;
  public static int appWalletPaySettingBagItemLayout = R.layout.app_wallet_pay_setting_bag_item_layout;
  /**
   * The snake_case fields keep the resource's own name, while the camelCase ones above rename it.
   */
  public static int app_wallet_pay_setting_home_layout = R.layout.app_wallet_pay_setting_home_layout;
  public static int app_wallet_pay_setting_normal_item_layout = R.layout.app_wallet_pay_setting_normal_item_layout;
  public static int app_wallet_pay_setting_update_info_layout = R.layout.app_wallet_pay_setting_update_info_layout;

  // The update row of the pay settings item view.
  public static int new_settings_layout_fill_upgrade_item_view = R.layout.new_settings_layout_fill_upgrade_item_view;
}
