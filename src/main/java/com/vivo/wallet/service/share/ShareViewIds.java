/*
 * Gathers the share module's view resource IDs from R into static, non-final int fields. Each
 * value is copied from R when this class is initialized, and since none is final, any field can be
 * reassigned later.
 */
package com.vivo.wallet.service.share;

public final class ShareViewIds {

    public static int dialogRl = R.id.dialog_rl;

    public static int cancelTv = R.id.cancel_tv;

    public static int shareTitleLinePanel = R.id.share_title_line_panel;

    public static int shareToSinaBtn = R.id.share_to_sina_btn;

    public static int shareToWechatBtn = R.id.share_to_wechat_btn;

    public static int shareToFriendsBtn = R.id.share_to_friends_btn;

    public static int shareTipsTitle = R.id.share_tips_title;

    public static int closeButton = R.id.close_button;

    public static int shareContainer = R.id.share_container;

    public static int shareGrid = R.id.share_grid;

    public static int shareTitle = R.id.share_title;

    public static int itemIcon = R.id.item_icon;

    public static int itemLabel = R.id.item_label;

    public static int wechatEntryRoot = R.id.wechat_entry_root;
}
