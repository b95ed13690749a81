/*
 * Holds mutable static view ID constants for the navigation bar's root, menu, icon, label, badge,
 * title, container and hover views. Each is a non-final int, so any code can reassign it.
 */
package com.torviria.widget.navigation;

public final class NavViewIds {

    public static int navRootView = 2131363633;
    public static int navMenuView = 2131364058;
    public static int navIconView = 2131364059;
    public static int navLabelView = 2131364060;
    public static int navBadgeView = 2131364062;
    public static int navTitleView = 2131364061;
    /** 导航容器视图。 */
    public static int navContainerView = 2131364063;
    /** 导航悬停视图。 */
    public static int navHoverView = 2131364064;
}
