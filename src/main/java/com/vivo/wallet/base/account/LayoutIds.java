package com.vivo.wallet.base.account;

/**
 * Layout ids for the SMS code and warning dialogs.
 */
public final class LayoutIds {
    public static int account_sms_dialog_layout = R.layout.account_sms_dialog_layout;
    public static int account_warning_dialog_layout = R.layout.account_warning_dialog_layout;

    // Night backgrounds of the older SMS code dialog (drawables, read with getDrawable).
    public static int layoutId1 = R.drawable.wsms_content_bg_night;
    public static int layoutId2 = R.drawable.wsms_input_bg_night;
}
