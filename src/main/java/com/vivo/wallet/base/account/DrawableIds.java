package com.vivo.wallet.base.account;

/**
 * Drawable resource ids re-exported as static fields for use within this package.
 */
public final class DrawableIds {
    public static int login_shape_hint_bg = R.drawable.login_shape_hint_bg;
    public static int task_route_line = R.drawable.task_route_line;
    public static int task_scan_robot_right_error_bg = R.drawable.task_scan_robot_right_error_bg;
    public static int recycler_addbtn_right_bg = R.drawable.recycler_addbtn_right_bg;
    public static int wallet_route_back_icon = R.drawable.wallet_route_back_icon;
    public static int order_follow_logo = R.drawable.order_follow_logo;
    public static int recycler_camera_white_icon_1_white_OV = R.drawable.recycler_camera_white_icon_1_white_OV;
}
