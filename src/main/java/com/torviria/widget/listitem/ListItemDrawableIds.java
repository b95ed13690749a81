/*
 * Holds static int ids for drawable resources: thirteen numbered literals and four named fields
 * bound to the generated R.
 */
package com.torviria.widget.listitem;

public final class ListItemDrawableIds {

 public static int drawableRes1 = 2131231884;
 public static int drawableRes2 = 2131231865;
 public static int drawableRes3 = 2131231867;
 public static int drawableRes4 = 2131231869;
 public static int drawableRes5 = 2131231872;
 public static int drawableRes6 = 2131231877;
 public static int drawableRes7 = 2131231874;
 public static int drawableRes8 = 2131231878;
 public static int drawableRes9 = 2131231879;
 public static int drawableRes10 = 2131231885;
 public static int drawableRes11 = 2131231886;
 public static int drawableRes12 = 2131231888;
 public static int drawableRes13 = 2131231889;

    // Named drawables that VListContent reads, from the R that aapt generates.
    public static int arrowIcon = com.vivo.pay.R.drawable.vlistitem_arrow;
    /**
     * arrowIconFLayout and arrowIconVos6 start with the same drawable as arrowIcon, so all three
     * arrow variants draw one image until one of them is reassigned.
     */
    public static int arrowIconFLayout = com.vivo.pay.R.drawable.vlistitem_arrow;
    public static int arrowIconVos6 = com.vivo.pay.R.drawable.vlistitem_arrow;
    public static int badgeBackground = com.vivo.pay.R.drawable.vlistitem_badge;
}
