package com.vivo.wallet.service.share;

/**
 * Layout resource ids used by the share dialog and its bindings; these are mutable statics, not
 * constants.
 */
public final class ShareLayoutIds2 {
    public static int shareDialogLayout = 2131558908;
    public static int shareListLayout = 2131558909;
    public static int shareListItemLayout = 2131558910;
    public static int shareWechatLayout = 2131558911;
}
