/*
 * Maps names to string resource numbers for the settings home, the search titles and the pay
 * settings screens. A block of fixed literals named by their hex value comes first, then fields
 * copied from R.string. Several of those fields use names unlike the resource they point at, so
 * check the right-hand side before changing one.
 */
package com.vivo.pay;

public final class StringRes2 {
  /**
   * The literals match their hex names, e.g. 0x7f110355 is 2131821397. This first one is out of
   * numeric order with the rest, and none of them change when R.string is regenerated.
   */
  public static int string_7f110355 = 2131821397;

  public static int string_7f110022 = 2131820578;

  public static int string_7f110023 = 2131820579;

  public static int string_7f110024 = 2131820580;

  public static int string_7f110025 = 2131820581;

  public static int string_7f110042 = 2131820610;

  public static int string_7f110027 = 2131820583;

  public static int string_7f110043 = 2131820611;

  public static int string_7f110241 = 2131821121;

  public static int string_7f11057c = 2131821948;

  public static int string_7f11057f = 2131821951;

  public static int string_7f1107bd = 2131822525;

  public static int string_7f1107bf = 2131822527;

  public static int string_7f1107be = 2131822526;

  public static int string_7f1107c0 = 2131822528;

  public static int string_7f1107ce = 2131822542;

  public static int string_7f1107d0 = 2131822544;

  public static int string_7f1107cf = 2131822543;

  public static int string_7f1107d2 = 2131822546;

  public static int string_7f1107ea = 2131822570;

  public static int string_7f1107e7 = 2131822567;

  public static int string_7f1107d3 = 2131822547;

  public static int string_7f1107e8 = 2131822568;

  public static int string_7f1107e9 = 2131822569;

  public static int string_7f1107ee = 2131822574;

  public static int string_7f1107eb = 2131822571;

  public static int string_7f1107f3 = 2131822579;

  public static int string_7f1107ff = 2131822591;

  public static int string_7f1107fc = 2131822588;

  public static int string_7f110800 = 2131822592;

  public static int string_7f110808 = 2131822600;

  public static int string_7f11080f = 2131822607;

  public static int string_7f11080a = 2131822602;

  public static int string_7f11080c = 2131822604;

  public static int string_7f11080e = 2131822606;

  public static int string_7f110810 = 2131822608;

  public static int string_7f110812 = 2131822610;

  public static int string_7f110817 = 2131822615;

  public static int string_7f110816 = 2131822614;

  /**
   * The field names differ from the resource names: settingTitle reads setting_home_title,
   * raldadorButtonName reads setting_home_raldador, and so on through the search titles.
   */
  public static int settingTitle = R.string.setting_home_title;
  public static int raldadorButtonName = R.string.setting_home_raldador;
  public static int bankCardButtonName = R.string.setting_home_bank_card;
  public static int bankCardCountSuffix = R.string.setting_home_card_count_suffix;
  public static int fingerprintButtonName = R.string.setting_home_fingerprint;
  public static int webButtonName = R.string.setting_home_web;
  public static int versionButtonName = R.string.setting_home_version;
  public static int walletPayTypeTitle = R.string.search_wallet_pay_type;
  public static int raldadorTitle = R.string.search_raldador;
  public static int redPacketTitle = R.string.search_red_packet;
  public static int transactionRecordTitle = R.string.search_transaction_record;
  public static int bookKeepTitle = R.string.search_book_keep;

  // Read by the pay settings screens (external/), from the R that aapt generates.
  public static int titleRes = R.string.wallet_pay_security_info_title;
  public static int navigationDescRes = R.string.back_description;
  /**
   * ERROR_NETWORK and install_wallet_tip point at normal_net_error_txt and wallet_install_message,
   * so searching the resources by field name finds nothing.
   */
  public static int ERROR_NETWORK = R.string.normal_net_error_txt;
  /**
   * Among the fields read from R.string, this is the only one whose name matches its resource.
   */
  public static int download_has_new_version_text = R.string.download_has_new_version_text;
  public static int install_wallet_tip = R.string.wallet_install_message;
}
