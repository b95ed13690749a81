/*
 * Holds view id resource values as public static ints that callers may reassign; ColorResolver's
 * getters return these fields, and two getters return the same G entry.
 */
package com.torviria.widget.bannertip;

public final class BannerTipIdRes {

    public static int idBannerTipI = 2131167505;

    public static int idBannerTipA = 2131167496;

    public static int idBannerTipB = 2131167497;

    public static int idBannerTipC = 2131167498;

    public static int idBannerTipD = 2131167499;

    public static int idBannerTipF = 2131167501;

    public static int idBannerTipE = 2131167500;

    public static int idBannerTipG = 2131167503;

    public static int idBannerTipH = 2131167504;

}
