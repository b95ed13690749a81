/*
 * Holds one fixed style literal and the SettingHomeTheme style id read from R.style.
 */
package com.vivo.pay;

public final class StyleRes2 {
  public static int style_7f1205a1 = 2131887521;

  public static int settingHomeTheme = R.style.SettingHomeTheme;
}
