/*
 * Copies eight R.id view ids into public, non-final static fields when the class initializes. Code
 * that reads these fields sees whatever value was last assigned here.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class IdResIds {
    public static int viewIdRes01 = R.id.vorigin_break_point_dp;
    public static int viewIdRes02 = R.id.vorigin_titleTextView;
    public static int viewIdRes03 = R.id.vorigin_subTitleTextView;
    public static int viewIdRes04 = R.id.vorigin_title_small_layout;
    public static int viewIdRes05 = R.id.vorigin_title_small_view;
    public static int viewIdRes06 = R.id.vorigin_title_small_top_view;
    public static int viewIdRes07 = R.id.vorigin_titleButtonText;
    public static int viewIdRes08 = R.id.vorigin_titleButtonLayoutId;
}
