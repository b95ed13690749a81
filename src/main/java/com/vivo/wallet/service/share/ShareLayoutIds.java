package com.vivo.wallet.service.share;

/**
 * Indirection to the module's layout id so callers do not reference R directly.
 */
public final class ShareLayoutIds {

    public static int shareLayout = R.layout.share_dialog_layout;

}
