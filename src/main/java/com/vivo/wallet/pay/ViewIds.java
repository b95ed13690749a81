package com.vivo.wallet.pay;

/**
 * View ids of the red packet home's balance card and reminder bar that its click handler tells
 * apart; plain ints, not final.
 */
public final class ViewIds {
    public static int COLLAPSE_BUTTON_ID = R.id.reminderCloseButton;
    public static int RECORDS_BUTTON_ID = R.id.descriptionTextId;
    public static int SUBSCRIBE_BUTTON_ID = R.id.reminderActionButton;
    public static int TALKBACK_CLOSE_ID = R.id.reminderId;
    public static int WITHDRAW_BUTTON_ID = R.id.balanceActionButtonId;
}
