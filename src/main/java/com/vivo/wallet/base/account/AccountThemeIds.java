/*
 * Holds theme resource ids as literal ints; UnLogonActivity applies themeDark and themeId06.
 */
package com.vivo.wallet.base.account;

/**
 * 账户模块使用的主题资源 id
 */
public final class AccountThemeIds {

    public static int themeId01 = 2131886373;
    public static int themeDark = 2131886391;
    public static int themeId03 = 2131887094;
    public static int themeId04 = 2131887535;
    public static int themeLight = 2131887539;
    public static int themeId06 = 2131887540;
}
