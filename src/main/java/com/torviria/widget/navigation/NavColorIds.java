/*
 * Holds mutable static color resource IDs for the bottom navigation bar. NavBarResolver returns
 * these as resource IDs and compares one input against navSelectedColor with ==, so reassigning a
 * field changes both what is returned and what gets matched.
 */
package com.torviria.widget.navigation;

/**
 * 底部导航栏颜色资源ID聚合类
 */
public final class NavColorIds {
    
    public static int navIconTint = 2131100922;
    
    public static int navBgColor = 2131100298;
    public static int navTextColor = 2131100909;
    
    public static int navSelectedColor = 2131100911;
    
    public static int navUnselectedColor = 2131100913;
    
    public static int navPressedColor = 2131100916;
    
    public static int navRippleColor = 2131100915;
    
    public static int navDisabledColor = 2131100917;
    
    public static int navDividerColor = 2131100918;
    
    public static int navBadgeColor = 2131100923;
    
    public static int navHoverColor = 2131100924;
    
    public static int navHoverTextColor = 2131100925;
    
    public static int navShadowColor = 2131100929;
    
    public static int navLightColor = 2131100927;
    public static int navDarkColor = 2131100931;
    
}
