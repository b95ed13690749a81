/*
 * Public, non-final int ids that VCoordinatorLayoutUtils passes to
 * VResUtils.getDimensionPixelSize, choosing between pairs by region and ROM version checks.
 * Because none is final, reassigning one changes the size every later lookup returns.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class DimenResIds {
    /**
     * getTitleTextSizePx picks this for a non-overseas major version of 16 or more, and
     * dimenTitleSizeSmall below that.
     */
    public static int dimenTitleSizeLarge = 2131167580;
    public static int dimenCollapsedHeightLegacy = 2131167571;
    public static int dimenCollapsedHeight = 2131167572;
    public static int dimenCollapsedWidthLegacy = 2131167573;
    public static int dimenCollapsedWidth = 2131167574;
    public static int dimenMarginStartOverseas = 2131167576;
    public static int dimenMarginStart = 2131167575;
    public static int dimenDomesticPadding = 2131167578;

    public static int dimenTitleSizeSmall = 2131167579;
    public static int dimenTitleSizeOverseasSmall = 2131167581;
    public static int dimenTitleSizeOverseas = 2131167582;
    public static int dimenExpandedWidth = 2131167583;
    public static int dimenExpandedWidthAar = 2131167584;
    public static int dimenExpandedHeight = 2131167585;
    public static int dimenExpandedHeightAar = 2131167586;
}
