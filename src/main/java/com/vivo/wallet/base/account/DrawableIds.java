/*
 * Republishes resource ids as non-final static int fields: the named fields hold R.drawable ids,
 * but every numbered drawableId field holds an R.dimen id despite the class name.
 */
package com.vivo.wallet.base.account;

public final class DrawableIds {
    public static int login_shape_hint_bg = R.drawable.login_shape_hint_bg;
    public static int task_route_line = R.drawable.task_route_line;
    public static int task_scan_robot_right_error_bg = R.drawable.task_scan_robot_right_error_bg;
    public static int recycler_addbtn_right_bg = R.drawable.recycler_addbtn_right_bg;
    public static int wallet_route_back_icon = R.drawable.wallet_route_back_icon;
    public static int order_follow_logo = R.drawable.order_follow_logo;
    public static int recycler_camera_white_icon_1_white_OV = R.drawable.recycler_camera_white_icon_1_white_OV;

    // Sizes of the SMS code dialog (read with getDimensionPixelSize).
    public static int drawableId1 = R.dimen.wsms_margin_free_form;
    public static int drawableId2 = R.dimen.wsms_phone_hint_top_margin;
    public static int drawableId3 = R.dimen.wsms_margin_split_screen;
    public static int drawableId5 = R.dimen.wsms_error_tip_end_margin;
    public static int drawableId6 = R.dimen.wsms_submit_wide_width;
    public static int drawableId7 = R.dimen.wsms_margin_bottom;

    /**
     * drawableId4 is also a dimension, the title's bottom margin, so read it with
     * getDimensionPixelSize like the group above; a drawable lookup would be given a dimension id.
     */
    public static int drawableId4 = R.dimen.wsms_title_bottom_margin;
}
