/*
 * Gathers the share module's dimension resource IDs from R into static, non-final int fields, so
 * other code can reach them through one class.
 */
package com.vivo.wallet.service.share;

public final class ShareDimenIds {

    public static int wechatLayoutLeft = R.dimen.share_wechat_layout_left;

    public static int wechatLayoutRight = R.dimen.share_wechat_layout_right;

    public static int layoutTop = R.dimen.share_layout_top;

    public static int layoutBottom = R.dimen.share_layout_bottom;

    public static int layoutBottomPadding = R.dimen.share_layout_bottom_padding;

    public static int dialogOffsetY = R.dimen.share_dialog_offset_y;

    public static int dialogWidth = R.dimen.share_dialog_width;
}
