package com.vivo.wallet.base.account;

/**
 * Layout ids for the SMS code and warning dialogs.
 */
public final class LayoutIds {
    public static int account_sms_dialog_layout = R.layout.account_sms_dialog_layout;
    public static int account_warning_dialog_layout = R.layout.account_warning_dialog_layout;
}
