/*
 * Holds layout resource IDs: one is taken from R, and the other four are fixed integer literals.
 */
package com.vivo.wallet.service.share;

public final class ShareLayoutIds {

    public static int shareLayout = R.layout.share_dialog_layout;

    public static int shareDialogLayout = 2131558908;
    public static int shareListLayout = 2131558909;
    public static int shareListItemLayout = 2131558910;
    public static int shareWechatLayout = 2131558911;
}
