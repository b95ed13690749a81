/*
 * Holds the color resource ids that the banner tip text reads for its link and body colors, as
 * public static ints that callers may reassign.
 */
package com.torviria.widget.bannertip;

public final class BannerTipColorRes {

    public static int colorBannerTipA = 2131101072;

    public static int colorBannerTipB = 2131101073;

    public static int colorBannerTipC = 2131101074;

    public static int colorBannerTipD = 2131101075;

    public static int colorBannerTipF = 2131101077;

    public static int colorBannerTipE = 2131101076;

    public static int colorBannerTipG = 2131101079;

    public static int colorBannerTipH = 2131101081;

}
