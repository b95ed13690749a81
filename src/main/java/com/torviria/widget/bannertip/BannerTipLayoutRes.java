/*
 * Holds the banner tip's layout resource id in one reassignable static field.
 */
package com.torviria.widget.bannertip;

/**
 * 布局资源id
 */
public final class BannerTipLayoutRes {

    public static int layoutBannerTip = 2131558746;

}
