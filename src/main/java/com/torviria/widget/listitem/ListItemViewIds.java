/*
 * Holds static int view ids taken from this package's generated R: numbered fields first, then
 * named ones.
 */
package com.torviria.widget.listitem;

public final class ListItemViewIds {

 public static int viewIdRes1 = R.id.item_loading;
 public static int viewIdRes2 = R.id.drawer_layout;
 public static int viewIdRes3 = R.id.imageview;
 public static int viewIdRes4 = R.id.text;
 public static int viewIdRes5 = R.id.v_content;
 public static int viewIdRes6 = R.id.title_view;
 public static int viewIdRes7 = R.id.title;
 public static int viewIdRes8 = R.id.subtitle_view;
 public static int viewIdRes9 = R.id.subtitle;

    // Named view ids that VListContent gives its child views.
    public static int titleId = R.id.title;
    /**
     * Like titleId with viewIdRes7, subtitleId holds the same id as viewIdRes9, so both names find
     * the same child view.
     */
    public static int subtitleId = R.id.subtitle;
    public static int summaryId = R.id.summary;
    public static int arrowId = R.id.arrow_view;
    public static int badgeId = R.id.badge_view;
}
