package com.torviria.widget.navigation;

/**
 * Holds the background drawable resource ID for the bar.
 */
public final class NavDrawableIds {

    /** 导航栏背景 Drawable 资源 ID。 */
    public static int navBarBackgroundDrawable = 2131231761;
}
