/*
 * Holds two drawable resource ids as public static ints that callers may reassign.
 */
package com.torviria.widget.bannertip;

public final class BannerTipDrawableRes {

    public static int drawableBannerTipA = 2131231809;

    public static int drawableBannerTipB = 2131231810;

}
