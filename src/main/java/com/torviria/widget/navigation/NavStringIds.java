/*
 * Holds mutable string resource IDs; NavBarResolver returns them and matches inputs against
 * navSubtitleString and navDescString by value.
 */
package com.torviria.widget.navigation;

public final class NavStringIds {

    public static int navTitleString = 2131886427;
    public static int navSubtitleString = 2131887078;
    
    public static int navHoverString = 2131887079;
    
    public static int navDescString = 2131887083;
    public static int navContentDescString = 2131887084;
}
