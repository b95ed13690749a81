/*
 * Holds the banner tip's style resource id in one reassignable static field.
 */
package com.torviria.widget.bannertip;

public final class BannerTipStyleRes {

    public static int styleBannerTip = 2132082703;

}
