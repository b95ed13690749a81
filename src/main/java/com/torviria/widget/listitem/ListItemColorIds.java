/*
 * Holds static int ids for color resources: thirteen numbered literals, then named fields bound to
 * the generated R. The fields are non-final, so any code can reassign them and none is a
 * compile-time constant.
 */
package com.torviria.widget.listitem;

public final class ListItemColorIds {

 public static int colorRes1 = 2131101252;
 public static int colorRes2 = 2131101239;
 public static int colorRes3 = 2131101240;
 public static int colorRes4 = 2131101244;
 public static int colorRes5 = 2131101246;
 public static int colorRes6 = 2131101249;
 public static int colorRes7 = 2131101247;
 public static int colorRes8 = 2131101250;
 public static int colorRes9 = 2131101251;
 public static int colorRes10 = 2131101254;
 public static int colorRes11 = 2131101256;
 public static int colorRes12 = 2131101257;
 public static int colorRes13 = 2131101260;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int primaryTextColor = com.vivo.pay.R.color.primaryTextColor;
    public static int summaryTextColor = com.vivo.pay.R.color.features_summaryTextColor;
    public static int titleTextColor = com.vivo.pay.R.color.vlistitem_title_text_color;
    /**
     * Starts with the same resource as titleTextColor, so the two match until one is reassigned.
     */
    public static int titleTextColorPad = com.vivo.pay.R.color.vlistitem_title_text_color;
    public static int subtitleTextColor = com.vivo.pay.R.color.vlistitem_subtitle_text_color;
    /**
     * summaryTextColorPad and summaryTextColorVos6 both start with the same resource as
     * subtitleTextColor.
     */
    public static int summaryTextColorPad = com.vivo.pay.R.color.vlistitem_subtitle_text_color;
    public static int summaryTextColorVos6 = com.vivo.pay.R.color.vlistitem_subtitle_text_color;
    public static int arrowTintColor = com.vivo.pay.R.color.vlistitem_arrow_color;
    public static int badgeColor = com.vivo.pay.R.color.vlistitem_badge_color;
}
