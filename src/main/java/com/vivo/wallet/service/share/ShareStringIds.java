/*
 * Gathers the share module's string resource IDs from R into static, non-final int fields.
 */
package com.vivo.wallet.service.share;

public final class ShareStringIds {

    /**
     * SdkShareUtils shows this as a toast when WeChat is not installed.
     */
    public static int shareWxNotInstalled = R.string.share_wx_not_installed;

    public static int shareWxInstallTip = R.string.share_wx_install_tip;

    public static int shareTipsTitle = R.string.share_tips_title;

    public static int shareToSinaTitle = R.string.share_to_sina_title;

    public static int shareToWechatTitle = R.string.share_to_wechat_title;

    public static int shareToFriendsTitle = R.string.share_to_friends_title;

    /**
     * Shown as a toast when an image share has no bitmap.
     */
    public static int noImage = R.string.no_image;

    public static int shareNoPlatform = R.string.share_no_platform;

    public static int wechatAuthFailed = R.string.share_wechat_auth_failed;

    /**
     * Points at the same string resource as shareWxNotInstalled.
     */
    public static int wechatNotInstalled = R.string.share_wx_not_installed;
}
