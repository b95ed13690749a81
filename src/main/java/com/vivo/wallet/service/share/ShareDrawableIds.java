/*
 * Gathers the share module's drawable resource IDs from R into static, non-final int fields.
 */
package com.vivo.wallet.service.share;

public final class ShareDrawableIds {

    public static int iconShareVivo = R.drawable.icon_share_vivo;

    public static int sharePyqNew = R.drawable.share_pyq_new;

    public static int shareSinaNew = R.drawable.share_sina_new;

    public static int shareWechatNew = R.drawable.share_wechat_new;

    public static int shareWeiboBgSelector = R.drawable.share_weibo_bg_selector;

    public static int shareWechatBgSelector = R.drawable.share_wechat_bg_selector;

    /**
     * SdkShareUtils uses this as the default thumbnail for shares that supply no bitmap.
     */
    public static int shareIcLauncher = R.drawable.share_ic_launcher;

    public static int dialogBackground = R.drawable.share_dialog_background;
}
